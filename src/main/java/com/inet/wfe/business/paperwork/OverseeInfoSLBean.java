/*
 * Maintains OverseeInfo rows linking receiver codes to an electronic document, through JPA named
 * queries and Hibernate criteria. The component-based add and update calls split a comma-separated
 * code string into receivers. Adds take each row's status and dates from loadStatus, which asks
 * the document's status query, then the processing query, and otherwise falls back to processing
 * defaults. The event methods copy values from the loaded ElectronicDocument onto existing rows in
 * bulk. monitor and analytics share appendMonitoringCriteria, where the search type picks a
 * date-window filter; analytics merges per-type grouped counts into one summary per receiver code,
 * ordered by an oversee component's codes.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.service.Assert;
import com.inet.base.service.CommonService;
import com.inet.base.service.StringService;
import com.inet.documentum.ejb.persistence.permission.User;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.business.base.ISearch;
import com.inet.wfe.data.paperwork.Component;
import com.inet.wfe.data.paperwork.DocumentWorkDTO;
import com.inet.wfe.data.paperwork.SummaryOverseeInfo;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.paperwork.EDMonitoringBean;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.OverseeInfo;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.AliasToBeanResultTransformer;

/**
 * Businessklasse zur Verwaltung von {@link OverseeInfo}
 * Local Interface: Remote & Local.
 */
@TransactionManagement( TransactionManagementType.CONTAINER )
@TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED )
@Stateless
public class OverseeInfoSLBean extends BaseWFEBusinessBean<OverseeInfo>
        implements
            OverseeInfoRemoteSL,
            OverseeInfoSL
{
    /**
     * Loads the ElectronicDocument whose subject, status, codes and dates are copied onto rows or
     * used to pick their status.
     */
    @EJB( beanName = "ElectronicDocumentSLBean" )
    private ElectronicDocumentSL docElectSL;

    /**
     * Returns criteria over all OverseeInfo rows; params is not consulted.
     */
    protected Criteria buildQuery( OverseeInfo params ) throws EJBException
    {
        return super.getCriteria( OverseeInfo.class );
    }

    /**
     * The class default is NOT_SUPPORTED, so only methods marked REQUIRED start or join a
     * transaction. Calls between methods of this bean go through this, not the container, so the
     * callee's own attribute is not applied to them.
     */
    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void delete( long id ) throws EJBException
    {
        super.remove( id, OverseeInfo.class );
    }

    @TransactionAttribute( TransactionAttributeType.SUPPORTS )
    public OverseeInfo load( long id ) throws EJBException
    {
        return super.load( id, OverseeInfo.class );
    }

    /**
     * Upserts one row per receiver code of the component. An existing row with the same document,
     * code and component name is reused; otherwise a new one is built from the document. Returns
     * the rows in code order, or an empty list when the component has no codes.
     */
    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public List<OverseeInfo> addOverseeInfo( long edId, Component component ) throws EJBException
    {
        List<OverseeInfo> list = new ArrayList<OverseeInfo>();
        List<String> authors = convert( component.getCodes() );
        if( authors == null || authors.size() == 0 )
            return list;
        ElectronicDocument ed = docElectSL.load( edId );
        // Computed once before the loop, so every code shares the same tuple: index 0 status, 1
        // created date, 2 process end date, 3 complete date.
        Object[] status = loadStatus( ed, authors );
        // The current time in milliseconds marks all rows written by this one call as one group.
        long group = new Date().getTime();
        for( String code : authors )
        {
            OverseeInfo oi = loadByEdCodeName( edId, code, component.getName() );
            if( oi == null )
                oi = new OverseeInfo( ed );
            oi.setReceiverCode( code );
            oi.setReceiverName( component.getName() );
            oi.setEdId( edId );
            oi.setGroupValue( group );
            oi.setStatus( (PaperWorkStatus)status[0] );
            oi.setCreatedDate( (Date)status[1] );
            oi.setProcessEndDate( (Date)status[2] );
            oi.setCompleteDate( (Date)status[3] );
            // A null id means the row was built above rather than loaded, so it must be inserted
            // instead of updated.
            if( oi.getId() == null )
                save( oi );
            else
                update( oi );
            list.add( oi );
        }//end for
        return list;
    }

    /**
     * Each component is upserted separately and takes its own clock reading for the group value;
     * the rows are concatenated in component order.
     */
    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public List<OverseeInfo> addOverseeInfo( long edId, List<Component> components ) throws EJBException
    {
        List<OverseeInfo> list = new ArrayList<OverseeInfo>();
        for( Component component : components )
        {
            list.addAll( addOverseeInfo( edId, component ) );
        }
        return list;
    }

    /**
     * Inserts one copy of the template row per receiver code, changing only code, component name
     * and group. Unlike the edId overload, it never looks up existing rows or recomputes status,
     * so repeating the call inserts further rows.
     */
    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public List<OverseeInfo> addOverseeInfo( OverseeInfo oi, Component component ) throws EJBException
    {
        List<OverseeInfo> list = new ArrayList<OverseeInfo>();
        List<String> authors = convert( component.getCodes() );
        if( authors == null || authors.size() == 0 )
            return list;
        long group = new Date().getTime();
        OverseeInfo clone = null;
        for( String code : authors )
        {
            // A new instance per code, so each save inserts a separate row rather than updating
            // the previous clone.
            clone = new OverseeInfo( oi );
            clone.setReceiverCode( code );
            clone.setReceiverName( component.getName() );
            clone.setGroupValue( group );
            super.save( clone );
            list.add( clone );
        }//end for
        return list;
    }

    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public List<OverseeInfo> addOverseeInfo( OverseeInfo oi, List<Component> components ) throws EJBException
    {
        List<OverseeInfo> list = new ArrayList<OverseeInfo>();
        for( Component component : components )
        {
            list.addAll( addOverseeInfo( oi, component ) );
        }
        return list;
    }

    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void removeOverseeInfo( long edId, String code ) throws EJBException
    {
        // The code string is split on commas and bound as a list parameter, so a caller can pass
        // several codes as one comma-separated value.
        String sql = "OverseeInfo.delete";
        Query query = getEntityManager().createNamedQuery( sql );
        query.setParameter( "edId", edId );
        query.setParameter( "receiverCode", convert( code ) );
        query.executeUpdate();
    }

    /**
     * Bulk-writes the component's name, status, start, deadline, completion and auto flag through
     * the named statement, for the document and the component's codes bound as a list. Does
     * nothing when there are no codes.
     */
    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void updateOverseeInfo( long edId, Component component ) throws EJBException
    {
        List<String> authors = convert( component.getCodes() );
        if( authors == null || authors.size() == 0 )
            return;
        String sql = "OverseeInfo.update";
        Query query = getEntityManager().createNamedQuery( sql );
        query.setParameter( "edId", edId );
        query.setParameter( "receiverCode", authors );
        query.setParameter( "receiverName", component.getName() );
        query.setParameter( "status", component.getStatus() );
        query.setParameter( "start", component.getStart() );
        query.setParameter( "deadline", component.getDeadline() );
        Date complete = component.getCompleted();
        // A completed status without a completion date is stamped with the current time, so the
        // monitoring filters on completeDate can find the row.
        if( PaperWorkStatus.ED_COMPLETED.equals( component.getStatus() ) && complete == null )
            complete = new Date();
        query.setParameter( "completed", complete );
        query.setParameter( "auto", CommonService.getAnswer( component.isAuto() ) );
        query.executeUpdate();
    }

    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void updateOverseeInfo( long edId, List<Component> components ) throws EJBException
    {
        // Each component runs its own bulk statement; an exception from one stops the remaining
        // ones.
        for( Component component : components )
        {
            updateOverseeInfo( edId, component );
        }
    }

    /**
     * Copies the document's subject, publisher, status, code and dates onto its rows in one bulk
     * statement. This keeps the copies on OverseeInfo, which monitor reads through projection(),
     * in step with the document.
     */
    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void fireEventUpdateED( long edId ) throws EJBException
    {
        ElectronicDocument ed = docElectSL.load( edId );
        String sql = "OverseeInfo.updateED";
        Query query = getEntityManager().createNamedQuery( sql );
        query.setParameter( "subject", ed.getSubject() );
        query.setParameter( "publisherName", ed.getPublisherName() );
        query.setParameter( "status", ed.getStatus() );
        query.setParameter( "docCode", ed.getDocCode() );
        query.setParameter( "documentDate", ed.getDocumentDate() );
        query.setParameter( "completeDate", ed.getCompleteDate() );
        query.setParameter( "processEndDate", ed.getProcessEndDate() );
        query.setParameter( "edId", edId );
        query.executeUpdate();
    }

    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void fireEventChangeStatusED( long edId ) throws EJBException
    {
        ElectronicDocument ed = docElectSL.load( edId );
        // Only documents accepted by isEDNormal or isEDPublisher propagate; any other document
        // returns without touching a row.
        if( !DocumentWorkDTO.isEDNormal( ed ) && !DocumentWorkDTO.isEDPublisher( ed ) )
            return;
        // The current user's code is bound as receiverCode, next to the document's status,
        // completion date, code and document date.
        String currentUser = getUser().getCode();
        String sql = "OverseeInfo.autoUpdate";
        Query query = getEntityManager().createNamedQuery( sql );
        query.setParameter( "status", ed.getStatus() );
        query.setParameter( "completeDate", ed.getCompleteDate() );
        query.setParameter( "docCode", ed.getDocCode() );
        query.setParameter( "documentDate", ed.getDocumentDate() );
        query.setParameter( "receiverCode", currentUser );
        query.executeUpdate();
    }

    /**
     * Pushes a task status onto the current user's rows of the document. completeDate is the
     * current time for ED_COMPLETED and null for any other status, so a reopened status also binds
     * a null completion date.
     */
    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void fireEventChangeStatusTask( long edId, PaperWorkStatus status ) throws EJBException
    {
        String currentUser = getUser().getCode();
        String sql = "OverseeInfo.autoUpdateStatus";
        Query query = getEntityManager().createNamedQuery( sql );
        Date completeDate = null;
        if( PaperWorkStatus.ED_COMPLETED == status )
            completeDate = new Date();
        query.setParameter( "status", status );
        query.setParameter( "completeDate", completeDate );
        query.setParameter( "edId", edId );
        query.setParameter( "receiverCode", currentUser );
        query.executeUpdate();
    }

    /**
     * Works like fireEventChangeStatusED, but for the given user: the status and completion date
     * come from loadStatus for that user alone, not from the document.
     */
    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void fireEventChangeStatusPI( long edId, String user ) throws EJBException
    {
        ElectronicDocument ed = docElectSL.load( edId );
        if( !DocumentWorkDTO.isEDNormal( ed ) && !DocumentWorkDTO.isEDPublisher( ed ) )
            return;
        // convert splits user on commas. From the returned tuple, index 0 is bound as the status
        // and index 3 as the completion date.
        Object[] status = loadStatus( ed, convert( user ) );
        String sql = "OverseeInfo.autoUpdate";
        Query query = getEntityManager().createNamedQuery( sql );
        query.setParameter( "status", status[0] );
        query.setParameter( "completeDate", status[3] );
        query.setParameter( "docCode", ed.getDocCode() );
        query.setParameter( "documentDate", ed.getDocumentDate() );
        query.setParameter( "receiverCode", user );
        query.executeUpdate();
    }

    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void deleteByCode( String currentCode ) throws EJBException
    {
        // Runs the named bulk statement bound to the given code only.
        String sql = "OverseeInfo.deleteByCode";
        Query query = getEntityManager().createNamedQuery( sql );
        query.setParameter( "code", currentCode );
        query.executeUpdate();
    }

    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void handOver( String currentCode, User user ) throws EJBException
    {
        // Writes the target user's code and full name through the named statement; handOverByType
        // binds the type as a further parameter.
        String sql = "OverseeInfo.handOver";
        Query query = getEntityManager().createNamedQuery( sql );
        query.setParameter( "currentCode", currentCode );
        query.setParameter( "newCode", user.getCode() );
        query.setParameter( "newFullName", user.getFullName() );
        query.executeUpdate();
    }

    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void handOverByType( String currentCode, User user, int type ) throws EJBException
    {
        String sql = "OverseeInfo.handOverByType";
        Query query = getEntityManager().createNamedQuery( sql );
        query.setParameter( "currentCode", currentCode );
        query.setParameter( "newCode", user.getCode() );
        query.setParameter( "newFullName", user.getFullName() );
        query.setParameter( "type", type );
        query.executeUpdate();
    }

    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void handOverEDByType( String currentCode, User user, int type, boolean window ) throws EJBException
    {
        // Built as JPQL text because the document filter depends on window. True takes documents
        // that are drafts or approved outgoing documents; false takes the negated condition.
        // Either way, one call moves only one of the two sets of rows.
        String sql = "UPDATE OverseeInfo SET receiverCode = :newCode, receiverName = :newFullName WHERE receiverCode = :currentCode AND type = :type";
        if( window )
            sql += " AND edId IN (SELECT e.id FROM ElectronicDocument e WHERE (e.edocType = 'EDR_DRAFT' OR (e.docType = 'ED_OUT_GOING' AND e.status = 'ED_APPROVED')))";
        else
            sql += " AND edId IN (SELECT e.id FROM ElectronicDocument e WHERE e.edocType <> 'EDR_DRAFT' AND NOT(e.docType = 'ED_OUT_GOING' AND e.status = 'ED_APPROVED')) ";
        Query query = getEntityManager().createQuery( sql );
        query.setParameter( "type", type );
        query.setParameter( "currentCode", currentCode );
        query.setParameter( "newCode", user.getCode() );
        query.setParameter( "newFullName", user.getFullName() );
        query.executeUpdate();
    }

    @TransactionAttribute( TransactionAttributeType.SUPPORTS )
    public List<OverseeInfo> loadByED( long edId ) throws EJBException
    {
        // Runs in the caller's transaction if there is one; rows are returned through the base
        // class load(Query).
        String sql = "OverseeInfo.loadByED";
        Query query = getEntityManager().createNamedQuery( sql );
        query.setParameter( "edId", edId );
        return load( query );
    }

    /**
     * Splits a comma-separated string into a list without trimming: "a,b" gives [a, b] and "a, b"
     * gives [a, " b"]. String.split drops trailing empty items, so "a,b," also gives [a, b].
     * Returns null for null, which callers treat like having no codes.
     */
    public List<String> convert( String data )
    {
        if( data == null )
            return null;
        String[] array = data.split( "," );
        List<String> list = new ArrayList<String>();
        for( String str : array )
            list.add( str );
        return list;
    }

    /**
     * Joins codes with commas by appending one after each code and cutting the last, e.g. [a, b]
     * gives "a,b". Null or empty input gives null, which appendMonitoringCriteria reads back as
     * having no codes.
     */
    public String convert( List<String> codes )
    {
        if( codes == null || codes.size() == 0 )
            return null;
        StringBuffer buffer = new StringBuffer();
        for( String code : codes )
            buffer.append( code ).append( "," );
        return buffer.substring( 0, buffer.length() - 1 );
    }

    /**
     * Finds the row for this document, receiver code and component name, so addOverseeInfo can
     * update it instead of inserting another; addOverseeInfo treats null as no such row.
     */
    private OverseeInfo loadByEdCodeName( long edId, String code, String name ) throws EJBException
    {
        String sql = "OverseeInfo.loadByEdCodeName";
        Query query = getEntityManager().createNamedQuery( sql );
        query.setParameter( "edId", edId );
        query.setParameter( "code", code );
        query.setParameter( "name", name );
        return loadSingle( query );
    }

    /**
     * Returns [status, createdDate, processEndDate, completeDate]. Without a document code, the
     * result is ED_PROCESSING with the document's created and process-end dates and no completion
     * date. Otherwise the lowest-ranked ElectronicDocument.loadStatus row is used, and if there is
     * none, the lowest-ranked ProcessingInfo row. If both are empty, the same processing default
     * is returned.
     */
    private Object[] loadStatus( ElectronicDocument ed, List<String> authors )
    {
        if( StringService.hasLength( ed.getDocCode() ) == false )
        {
            return new Object[]{
                    PaperWorkStatus.ED_PROCESSING, ed.getCreatedDate(), ed.getProcessEndDate(), null
            };
        }//end if
        Object[] status = loadStatusofElectronicDocument( ed, authors );
        if( status == null )
        {
            // A ProcessingInfo status is replaced in place by a PaperWorkStatus because callers
            // cast index 0 to PaperWorkStatus. ED_SAVED and ED_COMPLETED become completed; any
            // other value becomes processing.
            status = loadStatusofProcessingInfo( ed, authors );
            if( status == null )
            {
                return new Object[]{
                        PaperWorkStatus.ED_PROCESSING, ed.getCreatedDate(), ed.getProcessEndDate(), null
                };
            }
            else if( ProcessingStatus.ED_SAVED.equals( status[0] ) || ProcessingStatus.ED_COMPLETED.equals( status[0] ) )
                status[0] = PaperWorkStatus.ED_COMPLETED;
            else
                status[0] = PaperWorkStatus.ED_PROCESSING;
        }//end if
        return status;
    }

    /**
     * Keeps the row whose PaperWorkStatus is smallest by compareTo. With statuses ranked 2, 0 and
     * 1, the second row wins; on a tie the earlier row stays. Returns null when the query finds
     * nothing for the document code, document date and authors.
     */
    private Object[] loadStatusofElectronicDocument( ElectronicDocument ed, List<String> authors )
    {
        Query query = getEntityManager().createNamedQuery( "ElectronicDocument.loadStatus" );
        query.setParameter( "docCode", ed.getDocCode() );
        query.setParameter( "documentDate", ed.getDocumentDate() );
        query.setParameter( "authors", authors );
        List<Object[]> status = query.getResultList();
        if( status == null || status.size() == 0 )
            return null;
        Object[] temp = status.get( 0 );
        for( Object[] item : status )
        {
            if( ( (PaperWorkStatus)temp[0] ).compareTo( (PaperWorkStatus)item[0] ) > 0 )
                temp = item;
        }
        return temp;
    }

    /**
     * Applies the same smallest-by-compareTo selection to ProcessingStatus rows; returns null when
     * there are none.
     */
    private Object[] loadStatusofProcessingInfo( ElectronicDocument ed, List<String> authors )
    {
        Query query = getEntityManager().createNamedQuery( "ProcessingInfo.loadStatus" );
        query.setParameter( "docCode", ed.getDocCode() );
        query.setParameter( "documentDate", ed.getDocumentDate() );
        query.setParameter( "authors", authors );
        List<Object[]> status = query.getResultList();
        if( status == null || status.size() == 0 )
            return null;
        Object[] temp = status.get( 0 );
        for( Object[] item : status )
        {
            if( ( (ProcessingStatus)temp[0] ).compareTo( (ProcessingStatus)item[0] ) > 0 )
                temp = item;
        }
        return temp;
    }

    /**
     * Receiver codes of the oversee component ocode; analytics uses them both as the search filter
     * and as the output order.
     */
    private List<String> loadCodes( String ocode )
    {
        Query query = getEntityManager().createNamedQuery( "OverseeComponent.loadCodes" );
        query.setParameter( "ocode", ocode );
        return query.getResultList();
    }

    @TransactionAttribute( TransactionAttributeType.SUPPORTS )
    public SearchWrapper<OverseeInfo> monitor( final EDMonitoringBean search ) throws EJBException
    {
        // The anonymous ISearch lets the base search build criteria on demand, with countOnly
        // chosen by whoever calls createCriteria.
        return search( new ISearch()
        {
            public Criteria createCriteria( boolean countOnly ) throws EJBException
            {
                return createCriteriaMonitoring( search, countOnly );
            }
        }, search );
    }

    /**
     * Counts distinct documents per receiver code for types 1, 2, 3, 5, 6, 8 and 9 of
     * appendMonitoringCriteria; types 0, 4 and 7 are not counted. The given search bean is
     * modified: its codes become those of the oversee component, and its type is left at the last
     * type run.
     */
    @TransactionAttribute( TransactionAttributeType.SUPPORTS )
    public List<SummaryOverseeInfo> analytics( EDMonitoringBean search ) throws EJBException
    {
        List<SummaryOverseeInfo> values = new ArrayList<SummaryOverseeInfo>();
        Map<String,SummaryOverseeInfo> temp = new HashMap<String,SummaryOverseeInfo>();
        int[] types = new int[]{
                1, 2, 3, 5, 6, 8, 9
        };
        String ocode = search.getOcode();
        // The codes are joined into one string because appendMonitoringCriteria splits the search
        // codes again.
        search.setCodes( convert( loadCodes( ocode ) ) );
        for( int type : types )
        {
            search.setType( type );
            Criteria criteria = createCriteriaMonitoringCount( search, true );
            List<Object[]> listOfValue = criteria.list();
            for( Object[] items : listOfValue )
            {
                // The row layout follows the projection list of createCriteriaMonitoringCount:
                // total, then name, then code.
                int total = (Integer)items[0];
                String name = (String)items[1];
                String code = (String)items[2];
                // Example: rows (2, X, A) and (1, Y, A) for type 3 leave one summary for code A,
                // holding 3 for that type.
                SummaryOverseeInfo sai = temp.get( code );
                // A code seen again under another name keeps one summary. The extra name is
                // appended once, and the row's count is added to what it holds for this type.
                if( sai == null )
                {
                    sai = new SummaryOverseeInfo( code, name );
                    sai.setValue( type, total );
                    temp.put( code, sai );
                }
                else
                {
                    if( !Arrays.asList( sai.getName().split( ", " ) ).contains( name ) )
                        sai.append( name );
                    sai.setValue( type, sai.getValue( type ) + total );
                }//end if
            }//end for
        }//end for
        // Luc lay dung thu tu
        List<String> list = loadCodes( ocode );
        // Output follows the loadCodes order. A code with counts appears once even if it is listed
        // twice, because it is removed after use. Codes without counted rows are left out.
        for( String code : list )
        {
            if( temp.containsKey( code ) )
            {
                SummaryOverseeInfo sai = temp.get( code );
                values.add( sai );
                temp.remove( code );
            }//end if
        }//end for
        return values;
    }

    /**
     * With countOnly the criteria yields one distinct-document count; otherwise rows are grouped
     * per document and mapped by alias onto OverseeInfo beans, newest first.
     */
    protected Criteria createCriteriaMonitoring( final EDMonitoringBean search, boolean countOnly ) throws EJBException
    {
        Assert.isNotNull( search, "The given search information must be not null." );
        Criteria criteria = getCriteria( OverseeInfo.class, "o" );
        if( countOnly )
            criteria.setProjection( Projections.countDistinct( "o.edId" ) );
        else
        {
            criteria.setProjection( projection() );
            criteria.setResultTransformer( new AliasToBeanResultTransformer( OverseeInfo.class ) );
        }
        appendMonitoringCriteria( criteria, search, countOnly );
        return criteria;
    }

    /**
     * With countOnly the projection yields [total, name, code], grouped by receiver name and code,
     * and analytics relies on that order. appendMonitoringCriteria is called with true here, so no
     * ordering is added.
     */
    protected Criteria createCriteriaMonitoringCount( final EDMonitoringBean search, boolean countOnly ) throws EJBException
    {
        Assert.isNotNull( search, "The given search information must be not null." );
        Criteria criteria = getCriteria( OverseeInfo.class, "o" );
        if( countOnly )
        {
            criteria.setProjection( Projections.projectionList().add( Projections.countDistinct( "o.edId" ), "total" )
                    .add( Projections.groupProperty( "o.receiverName" ), "name" )
                    .add( Projections.groupProperty( "o.receiverCode" ), "code" ) );
        }
        else
            criteria.setProjection( Projections.countDistinct( "o.edId" ) );
        appendMonitoringCriteria( criteria, search, true );
        return criteria;
    }

    protected void appendMonitoringCriteria( Criteria criteria, final EDMonitoringBean search, boolean countOnly ) throws EJBException
    {
        // With no codes, the IN list holds a single placeholder instead of being empty, so only
        // rows whose receiver code equals that placeholder can match.
        List<String> codes = convert( search.getCodes() );
        if( codes == null || codes.size() == 0 )
        {
            codes = new ArrayList<String>();
            codes.add( "Empty String" );
        }//end if
        criteria.add( Property.forName( "o.receiverCode" ).in( codes ) );
        if( StringService.hasLength( search.getName() ) )
            criteria.add( Property.forName( "o.receiverName" ).eq( search.getName() ) );
        // Each type picks a window over dateFrom and dateTo; a type outside 0 to 9 adds no date
        // filter. Example for type 2, with dateFrom day 10 and dateTo day 20: a row created on day
        // 5 and completed on day 12 matches, while one created on day 11 does not.
        switch( search.getType() )
        {
            case 0:
                criteria.add( Property.forName( "o.createdDate" ).le( search.getDateTo() ) ); // Trong ky
                break;
            case 1:
                criteria.add( Property.forName( "o.createdDate" ).lt( search.getDateFrom() ) ); // Truoc ky
                criteria.add( Property.forName( "o.completeDate" ).isNull() ); // Khong HT
                break;
            case 2:
                criteria.add( Property.forName( "o.createdDate" ).lt( search.getDateFrom() ) ); // Truoc ky
                criteria.add( Property.forName( "o.completeDate" ).between( search.getDateFrom(), search.getDateTo() ) ); // HT trong ky
                break;

            case 3:
                criteria.add( Property.forName( "o.createdDate" ).between( search.getDateFrom(), search.getDateTo() ) ); // Tao trong ky
                break;
            case 4:
                criteria.add( Property.forName( "o.completeDate" ).between( search.getDateFrom(), search.getDateTo() ) ); // HT trong ky
                break;
            case 5:
                criteria.add( Property.forName( "o.completeDate" ).between( search.getDateFrom(), search.getDateTo() ) ); // HT trong ky
                // A row without a process end date counts here, as does one completed on or before
                // that date.
                criteria.add( Restrictions.or( Property.forName( "o.processEndDate" ).isNull(), Property.forName( "o.processEndDate" ).geProperty( "o.completeDate" ) ) );
                break;
            case 6:
                criteria.add( Property.forName( "o.completeDate" ).between( search.getDateFrom(), search.getDateTo() ) ); // HT trong ky
                criteria.add( Property.forName( "o.processEndDate" ).ltProperty( "o.completeDate" ) ); // QT
                break;

            case 7:
                criteria.add( Property.forName( "o.completeDate" ).isNull() ); // Chua HT
                criteria.add( Property.forName( "o.createdDate" ).between( search.getDateFrom(), search.getDateTo() ) ); // Giao trong ky
                break;
            case 8:
                criteria.add( Property.forName( "o.completeDate" ).isNull() ); // Chua HT
                criteria.add( Property.forName( "o.createdDate" ).between( search.getDateFrom(), search.getDateTo() ) ); // Giao trong ky
                // new Date() is read when the criteria is built, so the deadline check compares
                // with build time, not with dateTo.
                criteria.add( Restrictions.or( Property.forName( "o.processEndDate" ).isNull(), Property.forName( "o.processEndDate" ).ge( new Date() ) ) );
                break;
            case 9:
                criteria.add( Property.forName( "o.completeDate" ).isNull() ); // Chua HT
                criteria.add( Property.forName( "o.createdDate" ).between( search.getDateFrom(), search.getDateTo() ) ); // Giao trong ky
                criteria.add( Property.forName( "o.processEndDate" ).lt( new Date() ) ); // QT
                break;
        }
        // Only the result-list query is ordered, newest created date first.
        if( countOnly == false )
            criteria.addOrder( Order.desc( Property.forName( "o.createdDate" ).getPropertyName() ) );
    }

    /**
     * The aliases equal the OverseeInfo property names so AliasToBeanResultTransformer can set
     * them. Only these ten properties are filled on each bean; the others keep their defaults.
     */
    protected Projection projection()
    {
        ProjectionList list = Projections.projectionList();
        list.add( Projections.groupProperty( "o.edId" ), "edId" );
        projection( list, "o.", "publisherName", "subject", "docCode", "documentDate", "createdDate" );
        projection( list, "o.", "processEndDate", "completeDate", "status", "type" );
        return list;
    }

    /**
     * Adds each prefixed property with its bare name as the alias and returns the same list that
     * was passed in.
     */
    protected Projection projection( ProjectionList list, String prefix, String... properties )
    {
        for( String property : properties )
            list.add( Projections.property( prefix + property ), property );
        return list;
    }

}//end
