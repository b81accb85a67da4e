/*
 * Stores generated report records and their file content, searches them, and builds statistics
 * beans for paperwork and one-gate reports. Most report methods bind a date range, plus any extra
 * filters, to a named JPA query or a Hibernate Criteria, run it through the inherited load, query
 * or count helpers, and wrap the raw rows in an R...Bean that shapes the result. The bean uses two
 * collaborators: contentSL, resolved in initialize, stores report bytes and returns a UUID;
 * reportMDB and its producer manager, injected through setLocal, carry exportReport's asynchronous
 * generation request. Methods that write data run with REQUIRED transactions and read-only reports
 * run with SUPPORTS, overriding the class-level NOT_SUPPORTED default.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.service.Assert;
import com.inet.base.service.StringService;
import com.inet.documentum.ejb.session.doc.DocumentContentSL;
import com.inet.documentum.ejb.session.permission.UserSL;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.business.base.ISearch;
import com.inet.wfe.business.report.BaseXLSTReport;
import com.inet.wfe.data.onegate.report.RAnalytic;
import com.inet.wfe.data.onegate.report.RAnalyticBean;
import com.inet.wfe.data.onegate.report.RReceivingRecordBean;
import com.inet.wfe.data.paperwork.report.RClassifyEDBean;
import com.inet.wfe.data.paperwork.report.RElectDocReceiveBean;
import com.inet.wfe.data.paperwork.report.RElectronicDocumentBean;
import com.inet.wfe.data.paperwork.report.RHightPriority;
import com.inet.wfe.data.paperwork.report.RNotificationEDBean;
import com.inet.wfe.data.paperwork.report.ROverseeInfoBean;
import com.inet.wfe.data.paperwork.report.RProcessDWBean;
import com.inet.wfe.data.paperwork.report.RProcessDetailEDBean;
import com.inet.wfe.data.paperwork.report.RProcessEDSituation;
import com.inet.wfe.data.paperwork.report.RProcessEDSituationBean;
import com.inet.wfe.data.paperwork.report.RSpecialistStatusBean;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.paperwork.DocumentReportBean;
import com.inet.wfe.persistence.onegate.ReceivingRecord;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.OverseeInfo;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;
import com.inet.wfe.persistence.paperwork.ReportInfo;

import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.jms.JMSException;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.jboss.annotation.JndiInject;
import org.jboss.ejb3.mdb.ProducerManager;
import org.jboss.ejb3.mdb.ProducerObject;

@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)// disable transaction for all methods<br><b>Note:</b> Transaction is setting for every method otherwise.
public class DocumentReportSLBean extends BaseWFEBusinessBean<ReportInfo> implements DocumentReportSL, DocumentReportRemoteSL
{

    protected static final Logger LOG = Logger.getLogger(DocumentReportSLBean.class);

    /**
     * Producer manager taken from the reportMDB proxy in setLocal; exportReport opens and closes a
     * connection on it around each send, so it is null until setLocal has run.
     */
    protected ProducerManager manager;

    /**
     * Local producer proxy for the report message bean; a call such as generateDocumentReport goes
     * out as a message instead of running in this bean.
     */
    protected DocumentReportMDBSL reportMDB;

    /**
     * Content store used to save report bytes; each save returns the UUID that ReportInfo keeps as
     * its content reference.
     */
    private DocumentContentSL contentSL;

    @PostConstruct
    protected void initialize()
    {
        // The lookup runs only when nothing has set the field yet, so an existing value is not
        // replaced.
        if (this.contentSL == null)
        {
            this.contentSL = (DocumentContentSL)lookupLocal("DocumentContentSLBean", DocumentContentSL.class);
        }
    }

    /** {@inheritDoc} */
    @JndiInject(jndiName="com.inet.wfe.business.paperwork.DocumentReportMDBSL")
    public void setLocal(DocumentReportMDBSL reportMDB)
    {
        this.reportMDB = reportMDB;
        // The injected object must also implement ProducerObject, or this cast throws
        // ClassCastException; exportReport depends on both fields set here.
        this.manager = ((ProducerObject)reportMDB).getProducerManager();
    }

    /**
     * Build query for get list of all report.<br>
     * {@inheritDoc}
     */
    @Override
    protected Criteria buildQuery(ReportInfo info) throws EJBException
    {
        // The info argument adds no restriction, so the criteria covers every ReportInfo row,
        // whatever its status.
        return super.getCriteria(ReportInfo.class);
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(long id) throws EJBException
    {
        // Soft delete: the row stays in the table with status RP_DELETED, and the stored content
        // is not removed; createCriteriaAND hides such rows unless a caller asks for that status
        // explicitly.
        ReportInfo info = load(id);
        info.setStatus(PaperWorkStatus.RP_DELETED);
        super.update(info);// save only
    }

    /**
     * Load report information with out content.
     * @param id Document report identifier, can not be <code>null</code>.
     * @return Document report link with the given identifier.
     * @throws EJBException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public ReportInfo load(long id) throws EJBException
    {
        // Only the metadata row is read; the report bytes stay in the content store, reachable
        // through the row's content UUID.
        return (ReportInfo)super.load(id, ReportInfo.class);
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ReportInfo addNewReport(final ReportInfo info, byte[] content) throws EJBException
    {
        // The content is stored first so that its UUID is already on info when the row is saved,
        // making the persisted record point at its file; the file extension comes from info, so it
        // must be set before the call.
        final String uuid = contentSL.saveWithoutEncrypt(content, info.getExtension());
        info.setContentUUID(uuid);
        return super.save(info);
    }

    /**
     * Stores new bytes for an existing report and points the row at the new UUID; the earlier UUID
     * is overwritten on the row and this method does not delete its content.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ReportInfo addNewReportContent(long id, byte[] content) throws EJBException
    {
        ReportInfo info = load(id);
        info.setContentUUID(contentSL.saveWithoutEncrypt(content, info.getExtension()));
        return update(info);
    }

    /**
     * Advanced search report. If field of <code>DocumentReportBean</code> is <code>null</code> or empty will be ignored. 
     * -<li>Type of search is <b>AND</b>. </li>
     * @return List of documents according to the search field. 
     * @throws EJBException if couldn't load document reports or the given search object is <code>null</code>.
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public SearchWrapper<ReportInfo> advancedSearch(final DocumentReportBean search) throws EJBException
    {
        // The anonymous ISearch callback lets the inherited search build the same AND filter
        // either as a row count (bCount true) or as an ordered result list, so paging totals and
        // rows use identical conditions.
        return search(new ISearch()
        {
            /** {@inheritDoc} */
            public Criteria createCriteria(boolean bCount) throws EJBException
            {
                return DocumentReportSLBean.this.createCriteriaAND(search, bCount);
            }
        }, search);
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public RElectronicDocumentBean reportEDIN(Date fromDate, Date toDate, List<String> docBooks) throws EJBException
    {
        // reportEDIN and reportEDOUT run the same named query and differ only in the docType value
        // bound here.
        Query query = this.getEntityManager().createNamedQuery("ReportInfo.reportEDocumentINOUT");
        query.setParameter("docType", PaperWorkType.ED_IN_COMING);
        // The whole list of document books is bound as one parameter.
        query.setParameter("docBook", docBooks);
        query.setParameter("fromDate", fromDate);
        query.setParameter("toDate", toDate);
        List resultList = query.getResultList();
        return new RElectronicDocumentBean(resultList);
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public RElectronicDocumentBean reportEDOUT(Date fromDate, Date toDate, List<String> docBooks) throws EJBException
    {
        Query query = this.getEntityManager().createNamedQuery("ReportInfo.reportEDocumentINOUT");
        query.setParameter("docType", PaperWorkType.ED_OUT_GOING);
        query.setParameter("docBook", docBooks);
        query.setParameter("fromDate", fromDate);
        query.setParameter("toDate", toDate);
        List resultList = query.getResultList();
        return new RElectronicDocumentBean(resultList);
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public RElectDocReceiveBean reportElectDocReceive(Date fromDate, Date toDate, String docBook) throws EJBException
    {
        // Only the date range is bound to the query; docBook is passed to the result bean instead
        // of filtering the rows in the database.
        Query query = this.getEntityManager().createNamedQuery("ReportInfo.reportElecDocReceive");
        query.setParameter("fromDate", fromDate);
        query.setParameter("toDate", toDate);
        List resultList = query.getResultList();
        return new RElectDocReceiveBean(resultList, docBook);
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public RProcessDetailEDBean reportProcessDetailED(Date fromDate, Date toDate) throws EJBException
    {
        // Uses the helper overload that binds the range under the parameter names "from" and "to".
        List resultList = load("ReportInfo.processDetailED", fromDate, toDate);
        return new RProcessDetailEDBean(resultList);
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public RProcessEDSituationBean reportProcessEDSituation(Date fromDate, Date toDate, String processDepartment, String processSpeacialistCode, int processType, List<ProcessingStatus> status) throws EJBException
    {
        // Joining processingInfos under alias pi turns each result row into one processing step of
        // one document, so a document with three steps yields three rows.
        Criteria criteria = super.getCriteria(ElectronicDocument.class, "ed");
        criteria.createAlias("processingInfos", "pi");
        ProjectionList projection = Projections.projectionList();
        // Each projected column is aliased with its bare property name, which the
        // AliasToBeanResultTransformer below uses to fill the RProcessEDSituation property of the
        // same name; for example "pi.receiverName" fills receiverName.
        projection(projection, "ed.", "id", //
                "docCode", //
                "subject", //
                "field");
        projection(projection, "pi.", "senderName", //
                "receiverCode", //
                "receiverName", //
                "createDate", //
                "endDate", //
                "responsibility", //
                "status");

        criteria.setProjection(projection);
        criteria.setResultTransformer(new AliasToBeanResultTransformer(RProcessEDSituation.class));
        // specify search object is document container type
        criteria.add(Property.forName("ed.docType").ne(PaperWorkType.ED_NONE));
        criteria.add(Property.forName("ed.edocType").eq(PaperWorkType.EDR_NORMAL));
        criteria.add(Property.forName("ed.status").ne(PaperWorkStatus.ED_DELETED));
        // Hibernate's between is inclusive at both ends, so steps created exactly at fromDate or
        // toDate are included.
        criteria.add(Property.forName("pi.createDate").between(fromDate, toDate));
        criteria.add(Property.forName("pi.status").in(status));
        // Department and specialist filters are optional: a null or empty code adds no
        // restriction.
        if (StringService.hasLength(processDepartment))
        {
            criteria.add(Property.forName("pi.senderCode").eq(processDepartment));
        }
        if (StringService.hasLength(processSpeacialistCode))
        {
            criteria.add(Property.forName("pi.receiverCode").eq(processSpeacialistCode));
        }
        // A negative processType disables the responsibility filter; -1 returns every
        // responsibility, while 0 keeps only steps whose responsibility is 0.
        if (processType >= 0)
        {
            criteria.add(Property.forName("pi.responsibility").eq(processType));
        }
        // Ordering by document id and then step id keeps every step of a document together, in
        // step order, for the result bean.
        criteria.addOrder(Order.asc(Property.forName("ed.id").getPropertyName()))//
            .addOrder(Order.asc(Property.forName("pi.id").getPropertyName()));

        List resultList = query(criteria);
        return new RProcessEDSituationBean(resultList);
    }

    /**
     * Adds one column per field, reading alias plus field and naming the column with the bare
     * field; the alias must include its trailing dot, so "ed." and "docCode" give property
     * "ed.docCode" named "docCode". It returns the same list it was given.
     */
    protected Projection projection(ProjectionList list, String alias, String... fields)
    {
        for (String field : fields)
        {
            list.add(Projections.property(alias + field), field);
        }
        return list;
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public RNotificationEDBean reportNotificationED(Date fromDate, Date toDate) throws EJBException
    {
        List resultList = load("ReportInfo.notificationEDOUT", fromDate, toDate);
        return new RNotificationEDBean(resultList);
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public RClassifyEDBean reportClassifyED(Date fromDate, Date toDate) throws EJBException
    {
        // The classification report needs two result sets, one for electronic documents and one
        // for the DW query, over the same range.
        List edResult = load("ReportInfo.classifyED", fromDate, toDate);
        List dwResult = load("ReportInfo.classifyDW", fromDate, toDate);
        return new RClassifyEDBean(edResult, dwResult);
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public RProcessDWBean reportProcessDW(Date fromDate, Date toDate) throws EJBException
    {
        List resultList = load("ReportInfo.reportProcessDW", fromDate, toDate);
        return new RProcessDWBean(resultList);
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public RHightPriority reportHighPriority(Date fromDate, Date toDate) throws EJBException
    {
        // All three queries get the same priority value and the same date range; their results are
        // kept apart in the report bean.
        List edin = load("ReportInfo.highPriorityInED", 2, fromDate, toDate);
        List edout = load("ReportInfo.highPriorityOutED", 2, fromDate, toDate);
        List dw = load("ReportInfo.highPriorityDW", 2, fromDate, toDate);
        return new RHightPriority(edin, edout, dw);
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public RSpecialistStatusBean reportSpecialistStatus(Date fromDate, Date toDate, String author) throws EJBException
    {
        // The user service is looked up on each call rather than kept in a field like contentSL.
        UserSL userSL = (UserSL)lookupLocal("UserSLBean", UserSL.class);
        // The report header is built from the user found for the author code together with the
        // requested range.
        RSpecialistStatusBean report = new RSpecialistStatusBean(userSL.getUserByCode(author), fromDate, toDate);

        // EDIN
        report.updateEDIN((List)load("ReportInfo.specialistEDIN", author, fromDate, toDate));

        // EDOUT
        Query countEDOUTQuery = createQuery("ReportInfo.specialistEDOUTCount", author, fromDate, toDate);
        // updateEDOUT is called twice, first with the count from the separate count query and then
        // with the row list, and this order is kept as written.
        report.updateEDOUT(count(countEDOUTQuery));// init
        report.updateEDOUT((List)load("ReportInfo.specialistEDOUT", author, fromDate, toDate));

        // DW
        report.updateDW((List)load("ReportInfo.specialistDW", author, fromDate, toDate));

        return report;
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public ROverseeInfoBean reportOverseeED(Date fromDate, Date toDate, String overseeType, String speacailistCodes) throws EJBException
    {
        // Oversee records are filtered on their document date, inclusive at both ends.
        Criteria criteria = super.getCriteria(OverseeInfo.class, "o");
        criteria.add(Property.forName("o.documentDate").between(fromDate, toDate));
        if (StringService.hasLength(overseeType))
        {
            criteria.add(Property.forName("o.docCode").eq(overseeType));
        }
        if (StringService.hasLength(speacailistCodes))
        {
            // The codes arrive as one comma-separated string and are split without trimming, so
            // "A,B" matches receivers A and B, while "A, B" looks for " B" with a leading space.
            criteria.add(Property.forName("o.receiverCode").in(speacailistCodes.split(",")));
        }
        // Results are ordered by document date, then by document code within the same date.
        criteria.addOrder(Order.asc(Property.forName("o.documentDate").getPropertyName()))//
            .addOrder(Order.asc(Property.forName("o.docCode").getPropertyName()));
        List resultList = query(criteria);
        return new ROverseeInfoBean(resultList);
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public RReceivingRecordBean reportOnegate(Date fromDate, Date toDate, long procedure) throws EJBException
    {
        // The procedure identifier is bound as "apId", alongside the range.
        Query query = this.getEntityManager().createNamedQuery("ReportInfo.reportOnegate");
        query.setParameter("apId", procedure);
        query.setParameter("fromDate", fromDate);
        query.setParameter("toDate", toDate);
        List resultList = query.getResultList();
        return new RReceivingRecordBean(resultList);
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public RAnalyticBean reportOGAnalytic(Date fromDate, Date toDate) throws EJBException
    {
        // Each listed type runs its own grouped count query, and the report bean collects the
        // results under that type.
        RAnalyticBean report = new RAnalyticBean();
        // monitoring types included in the analytic report
        int[] types = new int[]{1, 3, 5, 6, 7, 8, 10, 11, 12, 13, 15};
        for (int i = 0; i < types.length; i++)
        {
            Criteria criteria = createCriteriaMonitoringCount(fromDate, toDate, types[i]);
            // The aliases total, apid, agency, field and apname set on the projection become the
            // RAnalytic properties of those names.
            criteria.setResultTransformer(new AliasToBeanResultTransformer(RAnalytic.class));
            report.update(criteria.list(), types[i]);
        }
        return report;
    }

    /**
     * Builds a per-procedure count of receiving records: rows are grouped by procedure id, each
     * result row carries the procedure's agency, field and name and a row count named total, and
     * the monitoring type chooses which records are counted.
     */
    protected Criteria createCriteriaMonitoringCount(Date fromDate, Date toDate, int monitoringType) throws EJBException
    {
        Criteria criteria = getCriteria(ReceivingRecord.class, "rr");
        criteria.createAlias("amProcedure", "ap");
        // specify projection
        criteria.setProjection(Projections.projectionList().add(Projections.rowCount(), "total")//
            .add(Projections.groupProperty("ap.id"), "apid")//
            .add(Projections.property("ap.agency"), "agency")//
            .add(Projections.property("ap.field"), "field")//
            .add(Projections.property("ap.name"), "apname"));
        // Only procedures whose deleted flag is 'N' are counted, whatever the monitoring type.
        criteria.add(Property.forName("ap.deleted").eq('N'));
        // the monitoring type selects the receiving record filter
        switch (monitoringType)
        {
            // All records received up to toDate, with no lower bound.
            case 0:
                criteria.add(Property.forName("rr.receivedDate").le(toDate));
                break;
            // Accepted records received before the period and still without a reply at query time.
            case 1:
                criteria.add(Property.forName("rr.receivedDate").lt(fromDate));
                criteria.add(Property.forName("rr.replyDate").isNull());
                criteria.add(Property.forName("rr.accept").eq('Y'));
                break;
            // Accepted records received before the period and replied to within it.
            case 2:
                criteria.add(Property.forName("rr.receivedDate").lt(fromDate));
                criteria.add(Property.forName("rr.replyDate").between(fromDate, toDate));
                criteria.add(Property.forName("rr.accept").eq('Y'));
                break;
            // Every record received within the period, accepted or not.
            case 3:
                criteria.add(Property.forName("rr.receivedDate").between(fromDate, toDate));
                break;
            // Accepted records received within the period that already have a reply.
            case 4:
                criteria.add(Property.forName("rr.receivedDate").between(fromDate, toDate));
                criteria.add(Property.forName("rr.replyDate").isNotNull());
                criteria.add(Property.forName("rr.accept").eq('Y'));
                break;
            // Replied, accepted records flagged on time whose reply falls after the point one day
            // before the appointment.
            case 5:
                criteria.add(Property.forName("rr.receivedDate").between(fromDate, toDate));
                criteria.add(Property.forName("rr.replyDate").isNotNull());
                // This raw SQL uses unqualified column names and the SUBDATE function rather than
                // mapped properties. Example: an appointment on day 10 at 08:00 gives day 9 at
                // 08:00; a reply on day 9 at 15:00 is later, so it counts here, while a reply on
                // day 8 would fall under case 15.
                criteria.add(Expression.sql("SUBDATE(appointment, INTERVAL 1 DAY) < replyDate"));
                criteria.add(Property.forName("rr.ontime").eq('Y'));
                criteria.add(Property.forName("rr.accept").eq('Y'));
                break;
            // Replied, accepted records received within the period whose on-time flag is 'N'.
            case 6:
                criteria.add(Property.forName("rr.receivedDate").between(fromDate, toDate));
                criteria.add(Property.forName("rr.replyDate").isNotNull());
                criteria.add(Property.forName("rr.ontime").eq('N'));
                criteria.add(Property.forName("rr.accept").eq('Y'));
                break;
            // Replied, accepted records that also have a feedback date; case 8 counts the same
            // records without one.
            case 7:
                criteria.add(Property.forName("rr.receivedDate").between(fromDate, toDate));
                criteria.add(Property.forName("rr.replyDate").isNotNull());
                criteria.add(Property.forName("rr.feedbackDate").isNotNull());
                criteria.add(Property.forName("rr.accept").eq('Y'));
                break;
            case 8:
                criteria.add(Property.forName("rr.receivedDate").between(fromDate, toDate));
                criteria.add(Property.forName("rr.replyDate").isNotNull());
                criteria.add(Property.forName("rr.feedbackDate").isNull());
                criteria.add(Property.forName("rr.accept").eq('Y'));
                break;
            // Accepted records received within the period that have no reply.
            case 9:
                criteria.add(Property.forName("rr.receivedDate").between(fromDate, toDate));
                criteria.add(Property.forName("rr.replyDate").isNull());
                criteria.add(Property.forName("rr.accept").eq('Y'));
                break;
            // Unreplied, accepted records received before toDate whose appointment is not yet past
            // or that carry the exceptionLate flag.
            case 10:
                criteria.add(Property.forName("rr.receivedDate").lt(toDate));
                criteria.add(Property.forName("rr.replyDate").isNull());
                criteria.add(Restrictions.or(//
                    Property.forName("rr.appointment").ge(new Date()), //
                    Property.forName("rr.exceptionLate").eq('Y')));
                criteria.add(Property.forName("rr.accept").eq('Y'));
                break;
            // Unreplied, accepted records received before toDate whose appointment is already past
            // and that have no exceptionLate flag.
            case 11:
                criteria.add(Property.forName("rr.receivedDate").lt(toDate));
                criteria.add(Property.forName("rr.replyDate").isNull());
                criteria.add(Property.forName("rr.appointment").lt(new Date()));
                criteria.add(Property.forName("rr.exceptionLate").eq('N'));
                criteria.add(Property.forName("rr.accept").eq('Y'));
                break;
            // Records received within the period whose accept flag is 'N'.
            case 12:
                criteria.add(Property.forName("rr.receivedDate").between(fromDate, toDate));
                criteria.add(Property.forName("rr.accept").eq('N'));
                break;
            // Records received within the period that carry the saturday flag.
            case 13:
                criteria.add(Property.forName("rr.receivedDate").between(fromDate, toDate));
                criteria.add(Property.forName("rr.saturday").eq('Y'));
                break;
            // Unreplied records whose appointment falls within the period, whatever their received
            // date or accept flag.
            case 14:
                criteria.add(Property.forName("rr.replyDate").isNull());
                criteria.add(Property.forName("rr.appointment").between(fromDate, toDate));
                break;
            // Replied, accepted, on-time records whose reply came at least one day before the
            // appointment, the counterpart of case 5.
            case 15:
                criteria.add(Property.forName("rr.receivedDate").between(fromDate, toDate));
                criteria.add(Property.forName("rr.replyDate").isNotNull());
                criteria.add(Expression.sql("SUBDATE(appointment, INTERVAL 1 DAY) >= replyDate"));
                criteria.add(Property.forName("rr.ontime").eq('Y'));
                criteria.add(Property.forName("rr.accept").eq('Y'));
                break;
            // Any other type adds no record filter, so every record of each non-deleted procedure
            // is counted.
            default:
                break;
        }

        return criteria;
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ReportInfo exportReport(final BaseXLSTReport report) throws EJBException
    {
        try
        {
            // The record is saved first so the report carries the id of the persisted row before
            // it is sent for generation.
            ReportInfo info = save(report.getReportInfo());
            report.setId(info.getId());

            // The connection is closed in finally, so it is released even when sending the request
            // throws.
            manager.connect();
            try
            {
                reportMDB.generateDocumentReport(report);
            }
            finally
            {
                manager.close();
            }

            return info;
        }
        catch (JMSException ex)
        {
            // Both handlers wrap the failure in EJBException with the same message; the Throwable
            // handler also catches failures from save.
            throw new EJBException("could not generate report from template and data", ex);
        }
        catch (Throwable ex)
        {
            throw new EJBException("could not generate report from template and data", ex);
        }
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void handOver(String currentCode, String newCode) throws EJBException
    {
        // A bulk update through a named query: it returns nothing to the caller, and the number of
        // changed rows is discarded.
        Query query = this.getEntityManager().createNamedQuery("ReportInfo.handOver");
        query.setParameter("currentCode", currentCode);
        query.setParameter("newCode", newCode);
        query.executeUpdate();
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void handOverByType(String currentCode, String newCode, List<PaperWorkType> types) throws EJBException
    {

        // Same as handOver, but the named query also receives the list of paperwork types to limit
        // which reports change.
        Query query = this.getEntityManager().createNamedQuery("ReportInfo.handOverByType");
        query.setParameter("currentCode", currentCode);
        query.setParameter("newCode", newCode);
        query.setParameter("types", types);
        query.executeUpdate();
    }

    protected Criteria createCriteriaAND(DocumentReportBean search, boolean isCount) throws EJBException
    {
        // A null search is rejected here, before any criteria is built.
        Assert.isNotNull(search, "The given search information must be not null.");
        Criteria criteria = getCriteria(ReportInfo.class);
        if (isCount)
        {
            // In count mode the criteria returns a single row count, and ordering is skipped
            // further down because it has no meaning for a count.
            criteria.setProjection(Projections.rowCount());
        }
        // add date range
        if (search.getDateFrom() != null)
        {
            // Both date bounds are optional and inclusive; a search with only dateFrom returns
            // every report from that point on.
            criteria.add(Property.forName("createdDate").ge(search.getDateFrom()));
        }
        if (search.getDateTo() != null)
        {
            criteria.add(Property.forName("createdDate").le(search.getDateTo()));
        }

        if (search.getType() != null)
        {
            criteria.add(Property.forName("type").eq(search.getType()));
        }

        if (StringService.hasLength(search.getOwnerCode()))
        {
            // A substring match on the author code that also accepts reports with no author, so
            // owner "AB" matches "XABY" and null authors alike.
            criteria.add(Restrictions.or(Property.forName("authorCode").isNull(),
                                         Property.forName("authorCode").like(search.getOwnerCode(), MatchMode.ANYWHERE)));
        }

        // add status filter
        if (search.getStatuses() != null && search.getStatuses().size() > 0)
        {
            // An explicit status list replaces the default filter, so deleted reports are returned
            // only when RP_DELETED is in the list.
            criteria.add(Property.forName("status").in(search.getStatuses()));
        }
        else
        {
            // With no statuses given, everything except soft-deleted reports is returned.
            criteria.add(Property.forName("status").ne(PaperWorkStatus.RP_DELETED));
        }

        if (!isCount)
        {
            // Newest reports come first in list mode.
            criteria.addOrder(Order.desc(Property.forName("createdDate").getPropertyName()));
        }

        return criteria;
    }

    /**
     * Every query run through this helper must declare parameters named "from" and "to"; the rows
     * come from the inherited load(Query).
     */
    protected List<?> load(String queryName, Date fromDate, Date toDate) throws EJBException
    {
        Query query = this.getEntityManager().createNamedQuery(queryName);
        query.setParameter("from", fromDate);
        query.setParameter("to", toDate);
        return load(query);
    }

    /**
     * Adds an "author" parameter for the specialist queries, with the same range names.
     */
    protected List<?> load(String queryName, String author, Date fromDate, Date toDate) throws EJBException
    {
        Query query = this.getEntityManager().createNamedQuery(queryName);
        query.setParameter("author", author);
        query.setParameter("from", fromDate);
        query.setParameter("to", toDate);
        return load(query);
    }

    /**
     * Binds the priority as an int parameter named "priority" next to the range.
     */
    protected List<?> load(String queryName, int priority, Date fromDate, Date toDate) throws EJBException
    {
        Query query = this.getEntityManager().createNamedQuery(queryName);
        query.setParameter("priority", priority);
        query.setParameter("from", fromDate);
        query.setParameter("to", toDate);
        return load(query);
    }

    /**
     * Binds the same parameters as the author overload of load but returns the query without
     * running it, so the caller can count its result instead.
     */
    protected Query createQuery(String queryName, String author, Date fromDate, Date toDate) throws EJBException
    {
        Query query = this.getEntityManager().createNamedQuery(queryName);
        query.setParameter("author", author);
        query.setParameter("from", fromDate);
        query.setParameter("to", toDate);
        return query;
    }

}
