/*
 * Manages one-gate receiving records as a stateless EJB: each record is tied to a citizen, an
 * administrative procedure, a DocumentWork that holds ProcessingInfo rows, and a chain of
 * OGTaskInstance rows that follow the procedure's task nodes. Creation through the private save
 * starts the chain at the procedure's start node. executeTransition then moves it along an
 * OGConnector, closing the active instance and opening the next, and retrieve reactivates an
 * earlier one. Deadlines and appointments come from computeAppointment, which counts working hours
 * over weekdays and skips holidays loaded from holidaySl. Searching and monitoring build Hibernate
 * Criteria from shared aliases, one common projection and integer search types that select the
 * filter set.
 */
package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.service.Assert;
import com.inet.base.service.CommonService;
import com.inet.base.service.ConvertService;
import com.inet.base.service.IOService;
import com.inet.base.service.StringService;
import com.inet.documentum.ejb.persistence.permission.User;
import com.inet.documentum.ejb.session.doc.DocumentContentSL;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.business.base.ISearch;
import com.inet.wfe.business.paperwork.DocumentWorkSL;
import com.inet.wfe.business.paperwork.ElectronicDocumentSL;
import com.inet.wfe.business.paperwork.ProcessingInfoSL;
import com.inet.wfe.business.paperwork.TaskInfoSL;
import com.inet.wfe.data.onegate.OGWExecutorDTO;
import com.inet.wfe.data.onegate.RRDetailInfoDTO;
import com.inet.wfe.data.onegate.ReceivingRecordDTO;
import com.inet.wfe.data.onegate.rr.ReceivingRecordProcess;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.SendReceiveRecordBean;
import com.inet.wfe.data.search.onegate.RRMonitoringBean;
import com.inet.wfe.data.search.onegate.ReceivingRecordBean;
import com.inet.wfe.persistence.flow.FlowType;
import com.inet.wfe.persistence.onegate.AdministrativeProcedure;
import com.inet.wfe.persistence.onegate.Citizen;
import com.inet.wfe.persistence.onegate.OGConnector;
import com.inet.wfe.persistence.onegate.OGTaskInstance;
import com.inet.wfe.persistence.onegate.OGTaskNode;
import com.inet.wfe.persistence.onegate.Participant;
import com.inet.wfe.persistence.onegate.ReceivingRecord;
import com.inet.wfe.persistence.paperwork.DocumentWork;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;
import com.inet.wfe.util.RandomString;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.AliasToBeanResultTransformer;

/**
 * The class default is NOT_SUPPORTED, so any method without its own TransactionAttribute runs
 * outside a transaction. This applies to loadEagerCzByIds and countAll. Methods that write data
 * declare REQUIRED, so their nested calls to update, save and the other beans share one
 * transaction.
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class ReceivingRecordSLBean extends BaseWFEBusinessBean<ReceivingRecord> implements ReceivingRecordSL,
        ReceivingRecordRemoteSL {
    // EJBs
    @EJB(beanName = "CitizenSLBean")
    protected CitizenSL citizenSL;
    @EJB(beanName = "AdministrativeProcedureSLBean")
    protected AdministrativeProcedureSL procedureSL;
    @EJB(beanName = "DocumentWorkSLBean")
    protected DocumentWorkSL documentWorkSL;
    @EJB(beanName = "ProcessingInfoSLBean")
    private ProcessingInfoSL processingInfoSL;
    @EJB(beanName = "TaskInfoSLBean")
    private TaskInfoSL taskInfoSL;
    @EJB(beanName = "OGTaskInstanceSLBean")
    protected OGTaskInstanceSL taskInstanceSL;
    @EJB(beanName = "OGTaskNodeSLBean")
    protected OGTaskNodeSL taskNodeSL;
    @EJB(beanName = "OGConnectorSLBean")
    protected OGConnectorSL connectorSL;
    @EJB(beanName = "ParticipantSLBean")
    protected ParticipantSL participantSL;
    @EJB(beanName = "ElectronicDocumentSLBean")
    private ElectronicDocumentSL docElectSL;
    /**
     * Supplies the holiday dates that computeAppointment folds into every deadline and appointment
     * computed here.
     */
    @EJB(beanName = "HolidaySlBean")
    private HolidaySl holidaySl;
    /**
     * Called only from executeTransition, and only when bit 1 of the connector action is set.
     */
    @EJB(beanName = "RecordCommunicationSLBean")
    private RecordCommunicationInfoSL rcommInfoSL;
    
    /**
     * Not injected by the container: initialize fills it through a local lookup, and only
     * loadEform reads it.
     */
    private DocumentContentSL contentSL;

    @PostConstruct
    protected void initialize() {
        // The null check means the lookup runs at most once for each bean instance, even if
        // initialize is called again.
        if (contentSL == null) contentSL = (DocumentContentSL) lookupLocal("DocumentContentSLBean", DocumentContentSL.class);
    }

    @Override
    protected Criteria buildQuery(ReceivingRecord example) throws EJBException {
        // The example argument is ignored, so the base class gets an unfiltered criteria over
        // every ReceivingRecord.
        return super.getCriteria(ReceivingRecord.class);
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(long id) throws EJBException {
        // Removes only the record row. deleteReceivingRecord is the entry point that also removes
        // the task instances and the DocumentWork.
        super.remove(id, ReceivingRecord.class);
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public ReceivingRecord load(long id) throws EJBException {
        return (ReceivingRecord) super.load(id, ReceivingRecord.class);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ReceivingRecord save(ReceivingRecord record) throws EJBException {
        // A serial number is assigned only while it is still zero or negative, so saving again
        // keeps the existing number.
        if (record.getSerialNo() <= 0)
            generateSerialNo(record);
        // The auth key is replaced on every call to save, unlike update, which leaves the stored
        // key untouched.
        generateAuthKey(record);
        return super.save(record);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ReceivingRecord save(ReceivingRecord record, ProcessingInfo pi, long apCode, long czId)
            throws EJBException {
        // Loads the procedure and an existing citizen by id, then runs the same creation path as
        // the overload that takes a Citizen object.
        return save(record, pi, procedureSL.load(apCode), citizenSL.load(czId));
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ReceivingRecord save(ReceivingRecord record, ProcessingInfo pi, long apCode, Citizen citizen)
            throws EJBException {
        AdministrativeProcedure ap = procedureSL.load(apCode);
        Citizen citizen1 = null;
        // A citizen whose id is null, zero or negative is inserted as new. Any positive id is
        // treated as an existing row and updated. The persisted result is what gets linked to the
        // record.
        if (citizen.getId() != null && citizen.getId() > 0) {
            citizen1 = citizenSL.update(citizen);
        } else {
            citizen1 = citizenSL.save(citizen);
        }
        return save(record, pi, ap, citizen1);
    }
    
    /**
     * Save ReceivingRecord with document work and task instance has begin node
     * @param record
     * @param pi
     * @param ap
     * @param citizen
     * @return
     * @throws EJBException
     */
    private ReceivingRecord save(ReceivingRecord record, ProcessingInfo pi, AdministrativeProcedure ap, Citizen citizen)
            throws EJBException {
        // load the first task
        OGTaskNode startNode = taskNodeSL.loadStartNode(ap.getId());
        // save work
        DocumentWork work = new DocumentWork();
        // Creation path: the DocumentWork is saved first, together with its ProcessingInfo rows,
        // so that its generated code can become the record code. The record is saved next, because
        // the task instance points at both of them. The procedure must have a start node, and the
        // record must already carry its received date and creator code.
        work.setStartDate(record.getReceivedDate());
        work.setName(citizen.getFullName());
        work.setExecuterName(citizen.getFullName());
        work.setExecuterCode(record.getCreatorCode());
        // The work end date is the procedure time in working hours, counted from the received
        // date. A procedure time of 0 makes computeAppointment return null, so the work has no end
        // date.
        work.setEndDate(computeAppointment(work.getStartDate(), ap.getTime()));
        work.setFolder(ap.getField());
        work.setBrief(record.getInfo());
        work.setResolution("Waiting...");
        // Set to 1 when the start node is itself an end node, in which case every ProcessingInfo
        // created below is marked DW_COMPLETED at once.
        int autoTransfer = startNode.getType() == FlowType.TN_END ? 1 : 0;
        Date deadline = computeAppointment(record.getReceivedDate(), startNode.getTime());
        List<ProcessingInfo> infos = new ArrayList<ProcessingInfo>();
        // For an auto-transfer start node, the given pi serves only as a template. One copy is
        // made per participant registered for this procedure and node code. If no participants are
        // found, the work is saved with no ProcessingInfo at all.
        if (CommonService.isTrue(startNode.getAutoTransfer())) {
            List<Participant> participants = participantSL.loadByAP(ap.getId(), startNode.getCode());
            ProcessingInfo pi1 = null;
            for (Participant participant : participants) {
                pi1 = new ProcessingInfo(pi);
                pi1.setReceiverCode(participant.getUcode());
                pi1.setReceiverName(participant.getName());
                pi1.setTaskCode(startNode.getCode());
                if (autoTransfer == 1)pi1.setStatus(ProcessingStatus.DW_COMPLETED);
                pi1.setCreateDate(record.getReceivedDate());
                pi1.setEndDate(deadline);
                infos.add(pi1);
            }
        } else {
            // Without auto-transfer, the pi is routed back to its own sender, so the person who
            // created the record holds the first task.
            pi.setReceiverCode(pi.getSenderCode());
            pi.setReceiverName(pi.getSenderName());
            pi.setTaskCode(startNode.getCode());
            if (autoTransfer == 1) pi.setStatus(ProcessingStatus.DW_COMPLETED);
            pi.setCreateDate(record.getReceivedDate());
            pi.setEndDate(deadline);
            infos.add(pi);
        }
        // Uses the returned instance, because the code and id assigned during the save are read
        // from it just below.
        work = documentWorkSL.save(work, infos);
        // save ReceivingRecord
        record.setAmProcedure(ap);
        // The procedure code must be set before save(record), because generateSerialNo passes it
        // to the serial query.
        record.setProcedureCode(ap.getCode());
        record.setCitizen(citizen);
        record.setDocWork(work);
        record.setCode(work.getCode());
        // calculate appointment
        record.setAppointment(work.getEndDate());
        // The tax appointment uses the procedure tax time, counted from the received date rather
        // than from the work start. A tax time of 0 stores null.
        record.setTaxAppointment(computeAppointment(record.getReceivedDate(), ap.getTaxTime()));
        // Records whether the record was received on a weekend, as judged by isHoliday. The
        // boolean is converted through CommonService.getAnswer.
        record.setSaturday(CommonService.getAnswer(isHoliday(record.getReceivedDate())));
        // update task information
        record.setTaskName(startNode.getName());
        record.setResponsibility(startNode.getResponsibility());
        // Goes through the public save, so a serial number is generated when missing and a fresh
        // auth key is set.
        record = save(record);
        // save task instance
        OGTaskInstance taskInstance = new OGTaskInstance();
        taskInstance.setStartDate(record.getReceivedDate());
        taskInstance.setTaskName(startNode.getName());
        taskInstance.setResponsibility(startNode.getResponsibility());
        taskInstance.setEnteredNode(startNode.getCode());
        // Gives the same value as the deadline placed on the ProcessingInfo rows, because the
        // inputs are identical.
        taskInstance.setDeadline(computeAppointment(taskInstance.getStartDate(), startNode.getTime()));
        taskInstance.setReserveTime(startNode.getReserveTime());
        taskInstance.setDocWork(work);
        taskInstance.setRecord(record);
        taskInstanceSL.save(taskInstance);
        return record;
    }

    ///////////////////////////
    
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ReceivingRecord update(ReceivingRecord record) throws EJBException {
        // Unlike save, update never touches the auth key. It only fills in a serial number that is
        // still missing.
        if (record.getSerialNo() <= 0)
            generateSerialNo(record);
        return super.update(record);
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ReceivingRecord update(ReceivingRecord record, long apCode, Citizen citizen)
            throws EJBException {
        AdministrativeProcedure ap = procedureSL.load(apCode);
        Citizen citizen1 = null;
        // Same rule as in save: a positive id updates the citizen, and anything else inserts it.
        if (citizen.getId() != null && citizen.getId() > 0) {
            citizen1 = citizenSL.update(citizen);
        } else {
            citizen1 = citizenSL.save(citizen);
        }
        return update(record, ap, citizen1);
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ReceivingRecord update(ReceivingRecord record, long apCode, long czId)
            throws EJBException {
        return update(record, procedureSL.load(apCode), citizenSL.load(czId));
    }
    
    /**
     * Update ReceivingRecord 
     * @param record
     * @param ap
     * @param citizen
     * @return
     * @throws EJBException
     */
    private ReceivingRecord update(ReceivingRecord record, AdministrativeProcedure ap, Citizen citizen) throws EJBException {
        //DocumentWork
        DocumentWork work = documentWorkSL.load(record.getDocWork().getId());
        // A null appointment means it must be recomputed. The work is restarted from the received
        // date, and the tax appointment is recalculated as well. Otherwise the appointment already
        // on the record wins and is copied into the work end date.
        if(record.getAppointment() == null) {
            work.setStartDate(record.getReceivedDate());
            work.setEndDate(computeAppointment(work.getStartDate(), ap.getTime()));
            record.setTaxAppointment(computeAppointment(work.getStartDate(), ap.getTaxTime()));
        } else {
            work.setEndDate(record.getAppointment());
        }
        // save ReceivingRecord
        record.setAmProcedure(ap);
        record.setProcedureCode(ap.getCode());
        record.setCitizen(citizen);
        // In both branches the record appointment ends up equal to the work end date, so the two
        // stay in step.
        record.setAppointment(work.getEndDate());
        record.setSaturday(CommonService.getAnswer(isHoliday(record.getReceivedDate())));
        // The work is written before the record. If the work update throws, the record changes are
        // not written by this call.
        work = documentWorkSL.update(work);
        return update(record);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteReceivingRecord(long id) throws EJBException {
        // Order matters here. Task instances that reference the record go first. The work id is
        // read while the record still exists, then the record is removed, and the work is removed
        // last. Any EJBException marks the transaction rollback-only and is rethrown, so earlier
        // deletes are not committed.
        try {
            taskInstanceSL.deleteByRecordId(id);
            Long workId = load(id).getDocWork().getId();
            delete(id);
            documentWorkSL.entireDelete(workId);
        } catch (EJBException e) {
            super.getSessionContext().setRollbackOnly();
            throw e;
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void addED2RR(List<ElectronicDocument> docElects, long rrId) throws EJBException {
        // The work is loaded with its electronic documents eagerly, so the collection is
        // initialised before new items are added to it.
        ReceivingRecord record = load(rrId);
        DocumentWork work = documentWorkSL.loadEagerED(record.getDocWork().getId());
        for (ElectronicDocument docElect : docElects) {
            // A document whose id is null or 0 is persisted first, so that the collection holds
            // only saved entities.
            if (docElect.getId() == null || docElect.getId() == 0)
                docElect = docElectSL.save(docElect);
            work.getDocElects().add(docElect);
        }
        documentWorkSL.update(work);
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void addEdId2Rr(List<Long> edIds, long rrId) throws EJBException {
        ReceivingRecord record = load(rrId);
        // Only the work id is needed. The linking itself is delegated to DocumentWorkSL.
        documentWorkSL.addED2DW(edIds, record.getDocWork().getId());
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void removeED0RR(List<Long> edIds, long rrId) throws EJBException {
        ReceivingRecord record = load(rrId);
        documentWorkSL.removeED0DW(edIds, record.getDocWork().getId());
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public ReceivingRecordDTO loadReceivingRecord(long id) throws EJBException {
        // Unlike the lookup by code, a missing id is not turned into null here. Failure is left to
        // load.
        ReceivingRecordDTO dto = new ReceivingRecordDTO();
        ReceivingRecord record = load(id);
        dto.setRecord(record);
        appendInfo(record, dto);
        return dto;
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public ReceivingRecordDTO loadReceivingRecord(String code) throws EJBException {
        ReceivingRecordDTO dto = new ReceivingRecordDTO();
        // Looks the record up through the ReceivingRecord.loadByCode named query, using the code
        // copied from the DocumentWork at creation.
        Query query = getEntityManager().createNamedQuery("ReceivingRecord.loadByCode");
        query.setParameter("code", code);
        ReceivingRecord record = loadSingle(query);
        // An unknown code returns null instead of an empty DTO, so callers must check for null.
        if (record == null)
            return null;
        dto.setRecord(record);
        appendInfo(record, dto);
        return dto;
    }
    
    /**
     * appendInfo fills the DTO from the linked entities: the citizen reloaded by id, the work
     * status and resolution, the electronic documents of the work, and the procedure name. The DTO
     * record must already be set.
     */
    private void appendInfo(ReceivingRecord record, ReceivingRecordDTO dto) throws EJBException {
        dto.setCitizen(citizenSL.load(record.getCitizen().getId()));
        DocumentWork dw = documentWorkSL.load(record.getDocWork().getId());
        dto.setStatus(dw.getStatus());
        dto.setResolution(dw.getResolution());
        dto.setDocElects(docElectSL.loadEDOfDW(record.getDocWork().getId()));
        // Read back from the DTO, which is why both callers call setRecord before appendInfo.
        long apId = dto.getRecord().getAmProcedure().getId();
        dto.setAdName(procedureSL.load(apId).getName());
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public RRDetailInfoDTO loadRRDetailInfo(long recordId) throws EJBException {
        // The DTO starts from the full loadReceivingRecord result, then adds the work's processing
        // history, every task instance of the record and the task infos of the work.
        RRDetailInfoDTO rrInfoDTO = new RRDetailInfoDTO(loadReceivingRecord(recordId));
        
        long dwId = rrInfoDTO.getRecord().getDocWork().getId();
        rrInfoDTO.setProcessingInfos(processingInfoSL.loadByDWId(dwId));
        rrInfoDTO.setTaskInstances(taskInstanceSL.loadAllTask(recordId));
        rrInfoDTO.setTaskInfos(taskInfoSL.loadByItem(dwId, 0));
        
        long apId = rrInfoDTO.getRecord().getAmProcedure().getId();
        rrInfoDTO.setAdName(procedureSL.load(apId).getName());
        
        return rrInfoDTO;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public List<ReceivingRecord> loadEagerCzByIds(List<Long> ids) throws EJBException {
        // This method has no TransactionAttribute, so the class default NOT_SUPPORTED applies. The
        // named query binds the id list to the ids parameter.
        Query query = getEntityManager().createNamedQuery("ReceivingRecord.loadEagerCzByIds");
        query.setParameter("ids", ids);
        return load(query);
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public String loadEform(String name) throws EJBException {
        // A null or empty name returns null without touching the content store.
        String ret = null;
        if (StringService.hasLength(name)) {
            byte[] content = contentSL.loadContentWithoutEncrypt(name);
            InputStream respondItem = new ByteArrayInputStream(content);
            if (respondItem != null) {
                StringBuilder eForm = new StringBuilder();
                try {
                    // Decodes the content as UTF-8 and rebuilds it line by line. Each line, the
                    // last one included, ends with IOService.LINE_SEPARATOR. For example, content
                    // a CR LF b becomes a, separator, b, separator.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(respondItem, "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        eForm.append(line).append(IOService.LINE_SEPARATOR);
                    }
                    respondItem.close();
                    ret = eForm.toString();
                } catch (IOException e) {
                    // Read failures are rethrown as EJBException. Callers see no IOException.
                    throw new EJBException("EJB: Can not read eForm blob data", e);
                }
            }
        }
        return ret;
    }
    
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public void receive(List<Long> ids) throws EJBException {
        // A null or empty list does nothing and never calls handleReceiveRR.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // The current user becomes the creator of every record in the batch. For records built by
        // search type 6, this is what takes them out of that list.
        User user = getUser();
        List<Long> docIds = new ArrayList<Long>();
        ReceivingRecord rr = null;
        for (Long id : ids) {
            rr = load(id);

            docIds.add(rr.getDocWork().getId());
            // Accept is set to 'Y' and any earlier note, such as a rejection reason, is cleared.
            // The work ids are gathered so the DocumentWork side is changed in one call after all
            // records are updated.
            rr.setAccept('Y');
            rr.setCreatorCode(user.getCode());
            rr.setCreatorName(user.getFullName());
            rr.setNote("");
            update(rr);
        }
        // Change DocumentWork processing info
        documentWorkSL.handleReceiveRR(docIds);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public void reject(List<Long> ids, String note) throws EJBException {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // One timestamp is shared by the whole batch, so feedback, appointment, send and reply
        // dates are identical on every rejected record.
        Date now = new Date();
        User user = getUser();
        List<Long> docIds = new ArrayList<Long>();
        ReceivingRecord rr = null;
        for (Long id : ids) {
            rr = load(id);

            docIds.add(rr.getDocWork().getId());
            rr.setAccept('N');
            rr.setFeedbackDate(now);
            // The appointment is overwritten with the rejection time. A later setAppointmentExt
            // that takes a backup would then save this value.
            rr.setAppointment(now);
            rr.setSendDate(now);
            rr.setReplyDate(now);
            rr.setNote(note);
            rr.setCreatorCode(user.getCode());
            rr.setCreatorName(user.getFullName());
            update(rr);
        }
        // Change DocumentWork processing info
        documentWorkSL.handleRejectRR(docIds);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public void waiting(List<Long> ids, String reason, String summary) throws EJBException {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        List<Long> docIds = new ArrayList<Long>();
        ReceivingRecord rr = null;
        for (Long id : ids) {
            rr = load(id);
            docIds.add(rr.getDocWork().getId());
            rr.setNote(reason);
            update(rr);
        }
        // Change DocumentWork processing info
        documentWorkSL.handleWatingRR(docIds, summary);
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public OGWExecutorDTO getExecutors(long recordId, String leaderFlagcode) throws EJBException {
        // get connector
        OGConnector connectExecuter = connectorSL.loadByCode(leaderFlagcode);
        // The connector code picks the next node through the connector target code. Participants
        // are looked up for the record's own procedure at that node.
        OGTaskNode nextTask = taskNodeSL.loadNode(connectExecuter.getTargetCode());
        // get the record
        ReceivingRecord record = load(recordId);
        // get paticipant of receiving record. DTO to pass attributes.
        List<Participant> paticipants = participantSL.loadByAP(record.getAmProcedure().getId(),
                connectExecuter.getTargetCode());
        // An empty participant list is an error here, while the creation path simply builds no
        // ProcessingInfo in that case.
        if (paticipants == null || paticipants.isEmpty()) {
            throw new EJBException("Error while loading paticipants. The participants must be not null or empty.");
        }
        return new OGWExecutorDTO(CommonService.isTrue(nextTask.getAutoTransfer()), paticipants);
    }

    ///////////////////////////
    
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public void giveToDepartment(long recordId, String resolution, String brief, ProcessingInfo pi,
            String connectorCode) throws EJBException {
        // The send date is written before the transition. executeTransition reloads the record by
        // id within the same transaction, so both changes are saved.
        ReceivingRecord record = load(recordId);
        record.setSendDate(new Date());
        update(record);
        
        // The resolution argument is passed in the rsName position, so it is used as the
        // String.format pattern for the work name. The brief becomes the comment stored on the
        // closed task instance.
        executeTransition(recordId, resolution, brief, pi, connectorCode);
    }
    
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public void giveToDepartment(long recordId, String resolution, String brief, List<ProcessingInfo> infos,
            String connectorCode) throws EJBException {
        ReceivingRecord record = load(recordId);
        record.setSendDate(new Date());
        update(record);
        
        // Same as the single-info overload, with the list passed on as given.
        executeTransition(recordId, resolution, brief, infos, connectorCode);
    }
    
    /**
     * Execute executing process.
     * 
     * @param recordId - The id of the receiving record.
     * @param comment - The reason of deactivation
     * @param pi - The processing information
     * @param connectorCode - The connector code to change direction
     * @throws EJBException if any error occurs on server side
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public void executeTransition(long recordId, String comment, ProcessingInfo pi,
            String connectorCode) throws EJBException {
        // A null rsName leaves the work name unchanged and skips loading the citizen.
        executeTransition(recordId, null, comment, pi, connectorCode);
    }
    
    /**
     * Execute executing process.
     * 
     * @param recordId - The id of the receiving record.
     * @param comment - The reason of deactivation
     * @param infos - The list of processing information
     * @param connectorCode - The connector code to change direction
     * @throws EJBException if any error occurs on server side
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public void executeTransition(long recordId, String comment, List<ProcessingInfo> infos,
            String connectorCode) throws EJBException {
        executeTransition(recordId, null, comment, infos, connectorCode);
    }

    /**
     * Execute executing process.
     * 
     * @param recordId - The id of the receiving record.
     * @param rsName - The format of the document work name, filled with the citizen name and the
     *            administrative procedure code; null keeps the current name.
     * @param comment - The reason of deactivation
     * @param pi - The processing information
     * @param connectorCode - The connector code to change direction
     * @throws EJBException if any error occurs on server side
     */
    protected void executeTransition(long recordId, String rsName, String comment, ProcessingInfo pi,
            String connectorCode) throws EJBException {
        List<ProcessingInfo> infos = new ArrayList<ProcessingInfo>();
        // Wraps the single ProcessingInfo so that both paths run through the list version.
        infos.add(pi);
        executeTransition(recordId, rsName, comment, infos, connectorCode);
    }

    /**
     * Execute executing process.
     * 
     * @param recordId - The id of the receiving record.
     * @param rsName - The format of the document work name, filled with the citizen name and the
     *            administrative procedure code; null keeps the current name.
     * @param comment - The reason of deactivation
     * @param infos - The list of processing information. Just use first processingInfo if auto
     *            transfer task node.
     * @param connectorCode - The connector code to change direction
     */
    protected void executeTransition(long recordId, String rsName, String comment, List<ProcessingInfo> infos,
            String connectorCode) throws EJBException {
        // load new received record, current task instance and document work
        ReceivingRecord record = load(recordId);
        // The citizen is needed only to fill the name pattern, so it is loaded only when rsName is
        // given.
        Citizen citizen = null;
        if(rsName != null) citizen = citizenSL.load(record.getCitizen().getId());
        AdministrativeProcedure ap = procedureSL.load(record.getAmProcedure().getId());
        OGConnector connector = connectorSL.loadByCode(connectorCode);
        OGTaskInstance ti = taskInstanceSL.loadActiveTask(recordId);
        // The active task instance must sit on the connector source node. Otherwise the call fails
        // before anything is changed. loadActiveTask must find an active instance for the record.
        if (!ti.getEnteredNode().equals(connector.getSourceCode()))
            throw new EJBException("Wrong input data, entered node <> source node of connector executer");
        // valuate deactivation time.
        Date now = new Date();
        // With an inherited connector and a current deadline still ahead, the transition is dated
        // one minute (60000 ms) before that deadline. The next deadline is then counted from
        // there. For example, a deadline of 16:00 and a real time of 10:00 give 15:59, so the
        // remaining time carries over. The late check further down compares this adjusted time.
        if (CommonService.isTrue(connector.getInherited()) && ti.getDeadline() != null && now.before(ti.getDeadline())) {
            now.setTime(ti.getDeadline().getTime() - 60000);
        }
        // get next node. If next node is end node, change the processing
        // status to DW_COMPLETED
        OGTaskNode nextTask = taskNodeSL.loadNode(connector.getTargetCode());
        // Moving into an end node completes the new ProcessingInfo rows and skips creating a task
        // instance.
        int autoTransfer = nextTask.getType() == FlowType.TN_END ? 1 : 0;
        Date deadline = computeAppointment(now, nextTask.getTime());
        List<ProcessingInfo> saveInfos = null;
        // With an auto-transfer target node, only the first entry of infos is used, as a template,
        // so infos must hold at least one element. One copy is made per participant of the
        // procedure at the target node.
        if (CommonService.isTrue(nextTask.getAutoTransfer())) {
            saveInfos = new ArrayList<ProcessingInfo>();
            ProcessingInfo pi = infos.get(0);
            List<Participant> paticipants = participantSL.loadByAP(ap.getId(), connector.getTargetCode());
            ProcessingInfo tmp = null;
            for (Participant participant : paticipants) {
                tmp = new ProcessingInfo(pi);
                tmp.setReceiverCode(participant.getUcode());
                tmp.setReceiverName(participant.getName());
                tmp.setTaskCode(nextTask.getCode());
                if (autoTransfer == 1) tmp.setStatus(ProcessingStatus.DW_COMPLETED);
                tmp.setEndDate(deadline);
                saveInfos.add(tmp);
            }
        } else {
            // Otherwise the caller's own ProcessingInfo objects are changed in place and saved as
            // they are.
            saveInfos = infos;
            for (ProcessingInfo pi : saveInfos) {
                pi.setTaskCode(nextTask.getCode());
                if (autoTransfer == 1) pi.setStatus(ProcessingStatus.DW_COMPLETED);
                pi.setEndDate(deadline);

            }
        }
        DocumentWork work = documentWorkSL.load(record.getDocWork().getId());
        // The pattern receives the citizen full name first and the procedure code second. For
        // example, "%s - %s" gives the full name, a dash and the code.
        if(rsName != null) work.setName(String.format(rsName, citizen.getFullName(), ap.getCode()));
        // The connector changes the work status only when its status is not NULL, and the
        // resolution only when it is not empty. Otherwise the values on the work are kept.
        if (connector.getStatus() != PaperWorkStatus.NULL)
            work.setStatus(connector.getStatus());
        if (StringService.hasLength(connector.getResolution()))
            work.setResolution(connector.getResolution());
        Date completedDate = new Date();
        // Runs before the new ProcessingInfo rows are handed to documentWorkSL.update, so they are
        // added only after all existing rows of the work have been completed at this date.
        processingInfoSL.completeAllPIofDW(work.getId(), completedDate);
        // deactivate current task instance and processing infomation.
        documentWorkSL.update(work, null, saveInfos);
        // true, then exception late is Y
        if (CommonService.isTrue(ti.getExceptionLate()) && ti.getDeadline() != null && now.after(ti.getDeadline())) {
            record.setExceptionLate('Y');
        }
        // deactivate current task instance.
        ti.setActive('N');
        ti.setEndDate(completedDate);
        ti.setReason(comment);
        taskInstanceSL.update(ti);
        // if the last node, update processing information
        if (autoTransfer == 0) {
            // change to next task
            // save new task instance
            OGTaskInstance task = new OGTaskInstance();
            task.setTaskName(nextTask.getName());
            task.setResponsibility(nextTask.getResponsibility());
            task.setEnteredNode(connector.getTargetCode());
            task.setPassedConnector(connectorCode);
            task.setDeadline(deadline);
            // exception late flag is taken from the connector action (bit 2)
            task.setExceptionLate(CommonService.getAnswer((connector.getAction() & 2) != 0));
            task.setReserveTime(nextTask.getReserveTime());
            task.setDocWork(work);
            task.setRecord(record);
            taskInstanceSL.save(task);
        } else {
            // task is end node
            if (record.getReplyDate() == null)
                record.setReplyDate(new Date());
            if (record.getFeedbackDate() == null)
                record.setFeedbackDate(new Date());
        }
        // update receiving record information (responibility, task, reply
        // date....)
        record.setAccept(connector.getAccept());
        record.setTaskName(nextTask.getName());
        record.setResponsibility(nextTask.getResponsibility());
        // communication flag is bit 1 of the connector action
        record.setConnected((connector.getAction() & 1) != 0?'Y':record.getConnected());
        // save communication info
        if((connector.getAction() & 1) != 0){
            // Each transition with bit 1 set inserts a new communication entry for the connector
            // agency and the procedure field.
            rcommInfoSL.insert(record, connector.getCommAgency(), ap.getField());
        }
        // Written last, so the record reflects the late flag, dates and node fields set above. A
        // missing serial number is also generated here.
        update(record);
    }
    
    /** 
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public void retrieve(long recordId, long tiRetrieved, List<Long> taskInstances) throws EJBException {
        // get task instance should be retrieved. It is inactive
        OGTaskInstance taskInstance = taskInstanceSL.load(tiRetrieved);
        // An instance that is still active is not retrieved again, and the call ends with no
        // change.
        if (CommonService.isTrue(taskInstance.getActive()))
            return;
        // Retrieve path: later instances are marked deleted and their processing rows removed.
        // Then the chosen instance is reactivated, and the record and work are restored from the
        // connector that led into it.
        ReceivingRecord record = load(recordId);
        // deactive all task instances and processing infomation.
        for (Long id : taskInstances) {
            OGTaskInstance item = taskInstanceSL.load(id);
            item.setMarkDelete('Y');
            item.setActive('N');
            taskInstanceSL.update(item);
            processingInfoSL.deleteByTaskCode(record.getDocWork().getId(), item.getEnteredNode(), item.getEndDate());
        }
        // The end date is captured before it is cleared, because reactiveTask uses it to find the
        // processing rows to restore.
        Date endDate = taskInstance.getEndDate();
        // update is active for corresponding task instance.
        taskInstance.setActive('Y');
        taskInstance.setEndDate(null);
        taskInstance.setReadDate(null);
        taskInstanceSL.update(taskInstance);

        // get connector
        OGConnector connector = null;
        if (!StringService.hasLength(taskInstance.getPassedConnector())) {
            connector = new OGConnector();
            connector.setAccept('Y');
            connector.setStatus(PaperWorkStatus.DW_CREATED);
            connector.setResolution(null);
            record.setSendDate(null);
        } else
            connector = connectorSL.loadByCode(taskInstance.getPassedConnector());
        record.setAccept(connector.getAccept());
        // update task name and responibility
        record.setTaskName(taskInstance.getTaskName());
        record.setResponsibility(taskInstance.getResponsibility());
        // update reply date
        record.setReplyDate(null);
        update(record);
        // change document work status
        DocumentWork work = documentWorkSL.load(record.getDocWork().getId());
        // A non-NULL connector status is applied as is. With a NULL status, a completed work is
        // reopened as DW_PROCESSING and any other status is kept.
        if (connector.getStatus() != PaperWorkStatus.NULL)
            work.setStatus(connector.getStatus());
        else if (PaperWorkStatus.DW_COMPLETED == work.getStatus())
            work.setStatus(PaperWorkStatus.DW_PROCESSING);
        // Unlike executeTransition, the resolution is set even when null or empty, so the work
        // resolution can be cleared.
        work.setResolution(connector.getResolution());
        documentWorkSL.update(work);

        // update processing info for document work
        processingInfoSL.reactiveTask(work.getId(), taskInstance.getEnteredNode(), endDate);
    }

    ///////////////////////////
    
    /** 
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public void getFromDepartment(long recordId, boolean accept, boolean ontime, String mistake,
            String note) throws EJBException {
        // Changes only record fields. No task instance or ProcessingInfo is touched, unlike
        // executeTransition.
        ReceivingRecord record = load(recordId);
        record.setReplyDate(new Date());
        record.setAccept(CommonService.getAnswer(accept));
        record.setOntime(CommonService.getAnswer(ontime));
        record.setMistake(mistake);
        record.setNote(note);
        // Only a record whose task name is exactly the first literal gets the second task name and
        // responsibility. Any other task name is left as it is.
        if ("XU-LY-HO-SO".equals(record.getTaskName())) {
            record.setTaskName("TRA-HO-SO");
            record.setResponsibility("TO-MOT-CUA");
        }
        update(record);
    }
    
    /** 
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public void giveToCitizen(long recordId, boolean accept, boolean ontime, String mistake,
            String note) throws EJBException {
        ReceivingRecord record = load(recordId);
        // An existing reply date is kept. The feedback date is always set to now, which removes
        // the record from searches that require a null feedback date.
        if(record.getReplyDate() == null) record.setReplyDate(new Date());
        record.setFeedbackDate(new Date());
        record.setAccept(CommonService.getAnswer(accept));
        record.setOntime(CommonService.getAnswer(ontime));
        record.setMistake(mistake);
        record.setNote(note);
        // Closing the record sets fixed literal task and responsibility values, whatever node it
        // was on.
        record.setTaskName("KET-THUC-QUY-TRINH");
        record.setResponsibility("TU-DONG-THUC-HIEN");
        update(record);
        
        Date now = new Date();
        // deactive all processing infomation of DocumentWork
        processingInfoSL.completeAllPIofDW(record.getDocWork().getId(), now);
        // complete task instance
        OGTaskInstance ti = taskInstanceSL.loadActiveTask(recordId);
        // A record with no active task instance is closed without error. An existing one is
        // deactivated and written through save.
        if(ti!=null){
            ti.setActive('N');
            ti.setEndDate(now);
            taskInstanceSL.save(ti);
        }
       
    }
    
    ///////////////////////////
    
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    @Override
    public Date computeAppointmentExt(long recordId) throws EJBException {
        ReceivingRecord record = load(recordId);
        AdministrativeProcedure ap = procedureSL.load(record.getAmProcedure().getId());
        // Only computes the extended date from the current appointment plus the procedure
        // extension time, without saving it. An extension time of 0 returns null.
        return computeAppointment(record.getAppointment(), ap.getTimeExt());
    }
    
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public void setAppointmentExt(long recordId, Date value) throws EJBException {
        ReceivingRecord record = load(recordId);
        // The original appointment is backed up only on the first extension, so repeated
        // extensions keep the earliest value in bkAppoitment.
        if (record.getBkAppoitment() == null) {
            record.setBkAppoitment(record.getAppointment());
        }
        record.setAppointment(value);
        update(record);
    }
    
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public void setAppointmentExt(long recordId, int timeExt) throws EJBException {
        ReceivingRecord record = load(recordId);
        // backup old appointment.
        if (record.getBkAppoitment() == null) {
            record.setBkAppoitment(record.getAppointment());
        }
        // The extension is counted in working hours from the current appointment, not from the
        // received date.
        Date appointment = computeAppointment(record.getAppointment(), timeExt);
        record.setAppointment(appointment);
        update(record);
    }
    
    /**
     * Generate new serial no for the given one.
     * <p/>
     * @param record - ReceivingRecord to calculate serial
     */
    protected void generateSerialNo(ReceivingRecord record) throws EJBException {
        Query query = getEntityManager().createNamedQuery("ReceivingRecord.currentSerial");
        // An unsaved record passes 0 as rrId. The procedure code must already be set on the
        // record.
        query.setParameter("rrId", (record.getId() != null) ? record.getId().longValue() : 0);
        query.setParameter("procedureCode", record.getProcedureCode());
        long currSerial = calculate(query);
        // The next serial is one above the value returned by the ReceivingRecord.currentSerial
        // query. For example, a current value of 41 gives 42.
        record.setSerialNo(currSerial + 1);
    }
    
    /**
     * Generate auth key for the given record
     * @param record - ReceivingRecord to calculate serial
     */
    protected void generateAuthKey(ReceivingRecord record) throws EJBException {
        // A RandomString is built with 8, and its next string becomes the key stored on the
        // record.
        RandomString generater = new RandomString(8);
        String key = generater.nextString();
        record.setAuthKey(key);
    }
    
    /**
     * Is Saturday or Sunday
     * <p/>
     * 
     * @param date - is date of saturday
     * @return true if Saturday or Sunday else return false
     */
    protected boolean isHoliday(Date date) {
        boolean ret = false;
        // find holiday
        Calendar working = Calendar.getInstance();
        working.setTime(date);
        // The weekday is counted from Calendar.getFirstDayOfWeek of the default locale. Where that
        // is Sunday, 0 means Sunday and 6 means Saturday, so only weekends return true. Holidays
        // from holidaySl are not consulted here.
        int curDay = working.get(Calendar.DAY_OF_WEEK) - working.getFirstDayOfWeek();
        if (curDay == 0 || curDay == 6)
            ret = true;
        return ret;
    }
    
    /**
     * Compute appointment by hours.
     * <p/>
     * @param startTime - start time
     * @param hours - hours
     * @return time
     * @throws EJBException
     */
    private Date computeAppointment(Date startTime, int hours) throws EJBException {
        // A null holiday list from holidaySl is replaced with an empty one, so the static
        // computation never receives null.
        List<Date> holidayList = holidaySl.findCurrentHoliday();
        if (holidayList == null) {
            holidayList = new ArrayList<Date>();
        }
        return computeAppointment(holidayList, startTime, hours);
    }
    
    /**
     * Compute appointment by hours.
     * <p/>
     * <ul>
     * <li>1. Working time from 07:00 to 17:00 (Monday to Friday)</li>
     * <li>2. One day can not exceed 8 hours working, maximum time is 16:00</li>
     * <li>3. Appointment always from now to number of day (appointment from Monday to Friday). So
     * that hours will be convert to days and remaining hours.</li>
     * <li>4. Every 5 working days, the appointment is added by 2 days (Saturday and Sunday)</li>
     * <li>5. If appointment include holiday, the appointment is added one more day.</li>
     * </ul>
     * </p>
     * 
     * @param listHoliday list of holiday dates
     * @param startTime
     * @param hours is time period (hours)
     * @return appointment from now
     */
    public static Date computeAppointment(List<Date> listHoliday, Date startTime, int hours) {
        // Zero hours means no appointment at all. Callers store the resulting null as the deadline
        // or end date.
        if (hours == 0)
            return null;
        // For example, 20 hours gives 2 days and 4 remaining hours.
        int days = hours / 8;      //convert 1 day = 8 hours working
        int remaining = hours % 8; //convert remaining hours
        
        Calendar working = Calendar.getInstance();
        working.setTime(startTime);
        // Weekend starts are moved to Monday first, then the hour is pulled into working time, and
        // only then are the remaining hours added.
        resetDay(working);
        resetHour(working);   //if now is 18:00 or adding 6 hours exceed 17:00 or 12: -> set to 07:00 or 13:00 (plus 1 day)
        // Trace from Tuesday 09:30 with 20 hours: resetHour gives 09:00, so hourNow is 9. Adding 4
        // hours gives 13:00. The morning has passed 11, so 2 break hours give 15:00, which
        // resetDeadline moves to 16:00. Then 2 days are added, ending on Thursday at 16:00.
        int hourNow = working.get(Calendar.HOUR_OF_DAY);
        working.add(Calendar.HOUR_OF_DAY, remaining);
        int hourAfter = working.get(Calendar.HOUR_OF_DAY);
        if(working.get(Calendar.HOUR_OF_DAY) >= 17 || working.get(Calendar.HOUR_OF_DAY) < 7) {
            // Spilling past 17:00 or before 07:00 jumps 14 hours to the next working morning.
            // hourAfter is raised by the same 14 so the break check can see the overflow. For
            // example, 15:00 plus 4 hours gives 19:00, then 09:00 the next day, with hourAfter at
            // 33.
            working.add(Calendar.HOUR_OF_DAY, 14);          //add 14 hours that from 07:00 to 21:00
            hourAfter += 14;
        }
        // The 2 break hours are added when a morning start crosses 11, or when an afternoon start
        // spills far enough into the next day to pass 35. For example, 16:00 plus 7 hours gives
        // 23:00, then 13:00 the next day, with hourAfter at 37, so the result is 15:00.
        if((hourNow<11 && hourAfter>11) || (hourNow>11 && hourAfter>35)){   //if morning was extended till afternoon (add later)
            working.add(Calendar.HOUR_OF_DAY, 2);  //add 2 hours break time
        }
        // Only after this step is the weekday taken. A result rolled from Friday at 16:00 or later
        // onto Saturday at 10:00 has weekday 6, so even zero whole days get 2 extra days and land
        // on Monday.
        resetDeadline(working);
        int dayOfWeek = working.get(Calendar.DAY_OF_WEEK) - working.getFirstDayOfWeek();  // SUNDAY = 0 ......
        // Two extra days skip a weekend when the leftover days pass Friday. For example, Thursday
        // (4) plus 3 days gives 7, which is above 5, so 2 are added. Each full block of 5 days
        // also adds 2, so 10 working days become 14 calendar days.
        int exceedWorkingDays = ((dayOfWeek + days % 5) > 5) ? 2 : 0;
        days = days + (days / 5) * 2 + exceedWorkingDays;
        working.add(Calendar.DATE, days);
        // Holidays are counted against the start time, not the adjusted calendar, and each one
        // found extends the result by at least one day.
        holiday(listHoliday, startTime, working);
        
        return working.getTime();
    }
    
    protected static void resetHour(Calendar working) {
        int hour = working.get(Calendar.HOUR_OF_DAY);
        // An hour of 17 or later moves to 07:00 the next day, and an hour before 07 moves to
        // 07:00. Only 12 falls in the lunch gap and becomes 13:00. Minutes are always reset to 0,
        // which also overwrites the minute 1 set by resetDay.
        if (hour >= 17) {
            working.add(Calendar.DAY_OF_MONTH, 1);
            working.set(Calendar.HOUR_OF_DAY, 7);
        } else if (hour < 7)
            working.set(Calendar.HOUR_OF_DAY, 7);
        else if (hour > 11 && hour < 13) {
            working.set(Calendar.HOUR_OF_DAY, 13);
        }
        working.set(Calendar.MINUTE, 0);
    }
    
    protected static void resetDeadline(Calendar working) {
        int hour = working.get(Calendar.HOUR_OF_DAY);
        // Deadlines snap to 10:00 or 16:00. For example, 09:00 becomes 10:00, 13:00 becomes 16:00,
        // and 16:00 or later becomes 10:00 the next day.
        if (hour >= 16) {
            working.add(Calendar.DAY_OF_MONTH, 1);
            working.set(Calendar.HOUR_OF_DAY, 10);
        } else if (hour < 10)
            working.set(Calendar.HOUR_OF_DAY, 10);
        else if (hour >= 10 && hour < 16) {
            working.set(Calendar.HOUR_OF_DAY, 16);
        }
        working.set(Calendar.MINUTE, 0);
    }
    
    protected static void resetDay(Calendar working) {
        // Under a Sunday-first week, Sunday moves ahead one day and Saturday two, both to Monday
        // at 07:01. Weekday starts are left untouched.
        int dayOfWeek = working.get(Calendar.DAY_OF_WEEK) - working.getFirstDayOfWeek();
        if (dayOfWeek == 0) {
            working.add(Calendar.DAY_OF_MONTH, 1);
            working.set(Calendar.HOUR_OF_DAY, 7);
            working.set(Calendar.MINUTE, 1);
        } else if (dayOfWeek == 6) {
            working.add(Calendar.DAY_OF_MONTH, 2);
            working.set(Calendar.HOUR_OF_DAY, 7);
            working.set(Calendar.MINUTE, 1);
        }
    }
    
    protected static void holiday(List<Date> holidayList, Date startTime, Calendar working) {
        for (Date date : holidayList) {
            // A holiday counts when it falls within six hours before the start time and six hours
            // after the current end, which is 21,600,000 ms each side. The end moves as days are
            // added, so the order of holidayList can decide whether a late holiday falls inside
            // the window.
            if (startTime.getTime() - 6 * 60 * 60 * 1000 < date.getTime()
                    && date.getTime() < working.getTimeInMillis() + 6 * 60 * 60 * 1000) {
                working.add(Calendar.DATE, 1);
                // If the extra day reaches an offset above 5, meaning Saturday under a
                // Sunday-first week, two more days push the end to Monday.
                if (working.get(Calendar.DAY_OF_WEEK) - working.getFirstDayOfWeek() > 5) {
                    working.add(Calendar.DATE, 2);
                }
            }
        }
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public SearchWrapper<ReceivingRecord> advancedSearch(final ReceivingRecordBean search) throws EJBException {
        // The ISearch callback lets the base search build the count criteria and the list criteria
        // from the same bean, with forCount telling them apart.
        return search(new ISearch() {
            public Criteria createCriteria(boolean forCount) throws EJBException {
                return createCriteriaAND(search, forCount);
            }
        }, search);
    }
    
    /** 
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    @Override
    public SearchWrapper<ReceivingRecord> quickSearch(final ReceivingRecordBean search) throws EJBException {
        // Same flow as advancedSearch, but the keyword is matched against several fields joined
        // with OR.
        return search(new ISearch() {
            public Criteria createCriteria(boolean forCount) throws EJBException {
                return createCriteriaOR(search, forCount);
            }
        }, search);
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public SearchWrapper<ReceivingRecord> machineSearch(final ReceivingRecordBean search) throws EJBException {
        // Uses the machine variant, which adds no processing-info join and no type filter from
        // appendEndCriteria.
        return search(new ISearch() {
            public Criteria createCriteria(boolean forCount) throws EJBException {
                return createCriteriaMachineOR(search, forCount);
            }
        }, search);
    }
    
    /**
     * Send/Receive search
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public List<ReceivingRecord> sendReceiveSearch(SendReceiveRecordBean search) throws EJBException {
        // A null search returns null. Otherwise the result is not paged and holds every matching
        // record.
        if (search == null)
            return null;
        Criteria criteria = super.getCriteria(ReceivingRecord.class, "rr");
        if(StringService.hasLength(search.getField())) {
            criteria.createAlias("amProcedure", "ap");
            criteria.add(Property.forName("ap.field").eq(search.getField()));    
        }
        // Each bound is an OR. A record counts from the start time if it was received at or after
        // it, or sent after it. The end bound works the same way in reverse.
        if(search.getStartTime() != null)
            criteria.add(Restrictions.or(
                    Property.forName("rr.receivedDate").ge(search.getStartTime()),
                    Property.forName("rr.sendDate").gt(search.getStartTime())
                    ));
        if(search.getEndTime() != null)
            criteria.add(Restrictions.or(
                    Property.forName("rr.receivedDate").le(search.getEndTime()),
                    Property.forName("rr.sendDate").lt(search.getEndTime())
                    ));
        // Always limited to records whose creator is the given user code.
        criteria.add(Property.forName("rr.creatorCode").eq(search.getUsercode()));
        // The citizen is fetched in the same query so callers can read it without another load.
        criteria.setFetchMode("citizen", FetchMode.JOIN);
        return criteria.list();
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    @Override
    public SearchWrapper<ReceivingRecord> monitor(final RRMonitoringBean search) throws EJBException {
        return search(new ISearch() {
            public Criteria createCriteria(boolean forCount) throws EJBException {
                return createCriteriaMonitoring(search, forCount);
            }
        }, search);
    }
    
    @SuppressWarnings("unchecked")
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    @Override
    public Map<String, int[]> analytics(RRMonitoringBean search) throws EJBException {
        Map<String, int[]> ret = new HashMap<String, int[]>();
        // monitoring types counted per field
        final int[] list = { 1, 2, 3, 5, 6, 7, 8, 10, 11, 12, 13, 15, 16, 17, 18, 20, 21, 22, 23, 25, 26, 27, 30 };
        // setType changes the caller's bean, which keeps the last type, 30, after the loop.
        for (int i : list) {
            search.setType(i);
            List<Object[]> data = (List<Object[]>) createCriteriaMonitoringCount(search, 1).list();
            String field;
            int[] array;
            for (Object[] rows : data) {
                // Each row holds the distinct record count in slot 0 and the procedure field in
                // slot 1, as set up by group 1 in createCriteriaMonitoringCount.
                field = (String)rows[1];
                array = ret.get(field);
                if(array == null) {
                    // Slots are indexed by monitoring type, so 31 covers types up to 30. Types
                    // that are not counted, or that have no rows for a field, stay 0.
                    array = new int[31];
                    ret.put(field, array);
                }
                array[i] = (Integer)rows[0];
            }
        }
        return ret;
    }
    
    @SuppressWarnings("unchecked")
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    @Override
    public Map<String, int[]> analyticsAgency(Date dateFrom, Date dateTo) throws EJBException {
        Map<String, int[]> ret = new HashMap<String, int[]>();
        // monitoring types counted per agency
        final int[] list = { 1, 2, 3, 5 };
        // A fresh bean carries only the date range, so no procedure or agency filter is applied to
        // these counts.
        RRMonitoringBean search = new RRMonitoringBean();
        search.setDateFrom(dateFrom);
        search.setDateTo(dateTo);
        for (int i : list) {
            search.setType(i);
            List<Object[]> data = (List<Object[]>) createCriteriaMonitoringCount(search, 2).list();
            String agency;
            int[] array;
            for (Object[] rows : data) {
                agency = (String)rows[1];
                array = ret.get(agency);
                if(array == null) {
                    // Indexed by type, and 16 slots cover the largest type counted here, 5.
                    array = new int[16];
                    ret.put(agency, array);
                }
                array[i] = (Integer)rows[0];
            }
        }
        return ret;
    }
    
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    @Override
    public int[] analytics(Date dateFrom, Date dateTo) throws EJBException {
        // monitoring types counted in total
        final int[] list = { 1, 2, 3, 4, 5, 15 };
        int[] ret = new int[16];
        RRMonitoringBean search = new RRMonitoringBean();
        search.setDateFrom(dateFrom);
        search.setDateTo(dateTo);
        for (int i : list) {
            search.setType(i);
            // One count query is run per listed type. Slots for types outside the list stay 0.
            ret[i] = count(createCriteriaMonitoringCount(search, 0));
        }
        return ret;
    }
    
    @SuppressWarnings("unchecked")
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    @Override
    public List<ReceivingRecord> findByAPId(long apId) throws EJBException {
        Query query = getEntityManager().createNamedQuery("ReceivingRecord.findByAPId");
        query.setParameter("apId", apId);
        return load(query);
    }
    
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public void handOver(String oldUser, String newUser) throws EJBException {
        Query query = getEntityManager().createNamedQuery("ReceivingRecord.handOver");
        query.setParameter("currentCode", oldUser);
        query.setParameter("newCode", newUser);
        // A bulk update through a named query. Matching entities are not loaded, and the updated
        // row count is discarded.
        query.executeUpdate();
    }
    
    public int countAll() throws EJBException{
        Query query = getEntityManager().createNamedQuery("ReceivingRecord.countAll");
        // No TransactionAttribute, so the class default NOT_SUPPORTED applies.
        return count(query);
    }
    
    /**
     * Create criteria for search AND
     * @param search
     * @return
     * @throws EJBException
     */
    protected Criteria createCriteriaAND(ReceivingRecordBean search, boolean forCount) throws EJBException {
        // The aliases are inner joins by Hibernate default, so records without a citizen, work,
        // procedure or at least one ProcessingInfo never match. The pi join repeats a record once
        // per ProcessingInfo, so counts use countDistinct and list rows are grouped by rr.id in
        // projection.
        Assert.isNotNull(search, "The given search information must be not null.");
        Criteria criteria = getCriteria(ReceivingRecord.class, "rr");
        criteria.createAlias("citizen", "cz");
        criteria.createAlias("docWork", "dw");
        criteria.createAlias("amProcedure", "ap");
        criteria.createAlias("dw.processingInfos", "pi");
        if (forCount) {
            criteria.setProjection(Projections.countDistinct("rr.id"));
        } else {
            criteria.setProjection(projection());
            // List rows are mapped by alias onto ReceivingRecordProcess properties, not onto
            // ReceivingRecord entities.
            criteria.setResultTransformer(new AliasToBeanResultTransformer(ReceivingRecordProcess.class));
        }
        appendBeginCriteriaAND(criteria, search, forCount);
        appendEndCriteria(criteria, search, forCount);
        return criteria;
    }

    /**
     * Create criteria for simple search OR
     * @param search
     * @return
     * @throws EJBException
     */
    protected Criteria createCriteriaOR(ReceivingRecordBean search, boolean forCount) throws EJBException {
        // Same joins and projection as the AND search. Only the begin-part filter differs.
        Assert.isNotNull(search, "The given basic search information must be not null.");
        Criteria criteria = super.getCriteria(ReceivingRecord.class, "rr");
        criteria.createAlias("citizen", "cz");
        criteria.createAlias("docWork", "dw");
        criteria.createAlias("amProcedure", "ap");
        criteria.createAlias("dw.processingInfos", "pi");
        if (forCount) {
            criteria.setProjection(Projections.countDistinct("rr.id"));
        } else {
            criteria.setProjection(projection());
            criteria.setResultTransformer(new AliasToBeanResultTransformer(ReceivingRecordProcess.class));
        }
        appendBeginCriteriaOR(criteria, search, forCount);
        appendEndCriteria(criteria, search, forCount);
        return criteria;
    }
    
    /**
     * Create criteria for simple search machine OR
     * @param search
     * @return
     * @throws EJBException
     */
    protected Criteria createCriteriaMachineOR(ReceivingRecordBean search, boolean forCount) throws EJBException {
        // No pi alias is created here, so appendEndCriteria, which refers to pi, is never used
        // with this criteria.
        Assert.isNotNull(search, "The given basic search information must be not null.");
        Criteria criteria = super.getCriteria(ReceivingRecord.class, "rr");
        criteria.createAlias("citizen", "cz");
        criteria.createAlias("docWork", "dw");
        criteria.createAlias("amProcedure", "ap");
        if (forCount) {
            criteria.setProjection(Projections.countDistinct("rr.id"));
        } else {
            criteria.setProjection(projection());
            criteria.setResultTransformer(new AliasToBeanResultTransformer(ReceivingRecordProcess.class));
        }
        appendCriteriaMachineOR(criteria, search, forCount);
        return criteria;
    }

    /**
     * Append "WHERE" (begin part) for ANDOR
     */
    protected void appendBeginCriteriaAND(Criteria criteria, ReceivingRecordBean search, boolean forCount) throws EJBException {
        // name of the citizen
        if (StringService.hasLength(search.getFullName()))
            criteria.add(Property.forName("cz.fullName").like(search.getFullName(), MatchMode.ANYWHERE).ignoreCase());
        // the identity card of the citizen
        if (StringService.hasLength(search.getIdentityCard()))
            criteria.add(Property.forName("cz.identityCard").eq(search.getIdentityCard()));
        //the ward
        if (StringService.hasLength(search.getWard()))
            criteria.add(Property.forName("cz.ward").eq(search.getWard()));
        // from received date to receivedDate
        if (search.getDateFrom() != null)
            criteria.add(Property.forName("rr.receivedDate").ge(search.getDateFrom()));
        // Both date bounds are inclusive. A null bound is simply not applied.
        if (search.getDateTo() != null)
            criteria.add(Property.forName("rr.receivedDate").le(search.getDateTo()));
        //serial no
        if(search.getSerialNo()!=null)
            criteria.add(Property.forName("rr.serialNo").eq(search.getSerialNo()));
        // the order code of receiving row
        if (search.getCode() != null)
            criteria.add(Property.forName("rr.code").eq(padZero13Left(search.getCode())));
    }
    
    /**
     * Append "WHERE" (begin part) for simple search
     */
    protected void appendBeginCriteriaOR(Criteria criteria, ReceivingRecordBean search, boolean forCount) throws EJBException {
        // keyword
        if (StringService.hasLength(search.getKeyword())) {
            // name of the citizen
            // the identity card of the citizen
            // the order code of receiving row
            // receivedDate
            LogicalExpression custom = Restrictions.or(
                    Restrictions.or(
                            Restrictions.or(Property.forName("cz.fullName").like(search.getKeyword(), MatchMode.ANYWHERE)
                                    .ignoreCase(), Property.forName("cz.identityCard")
                                    .like(search.getKeyword(), MatchMode.ANYWHERE).ignoreCase()), Property
                                    .forName("cz.note").like(search.getKeyword(), MatchMode.ANYWHERE).ignoreCase()),
                    Property.forName("rr.code").eq(padZero13Left(search.getKeyword())));
            // The keyword matches the citizen name, identity card or note as a case-insensitive
            // substring, or the record code after zero padding. A keyword that converts to a
            // number also matches the serial number.
            Long serialNo = ConvertService.toLong(search.getKeyword());
            if (serialNo != null) {
                custom = Restrictions.or(custom, Property.forName("rr.serialNo").eq(serialNo));
            }
            // A keyword that converts to a date also matches records received at exactly that date
            // value.
            Date date = ConvertService.toDate(search.getKeyword());
            if (date != null) {
                custom = Restrictions.or(custom, Property.forName("rr.receivedDate").eq(date));
                criteria.add(custom);
            }
            criteria.add(custom);
        }
    }
    
    /**
     * Append "WHERE" (begin part) for simple search OR of machine
     * @param criteria
     * @param search
     * @param forCount
     * @throws EJBException
     */
    protected void appendCriteriaMachineOR(Criteria criteria, ReceivingRecordBean search, boolean forCount) throws EJBException {
        // keyword
        if (StringService.hasLength(search.getKeyword())) {
            // Full name (citizen also represent)
            // the telephone, mobile of the citizen
            // the identity card of the citizen
            // the order code of receiving row
            LogicalExpression custom = Restrictions.or(
                    Restrictions.or(
                            Restrictions.or(
                                    Restrictions.or(
                                            Restrictions.or(Property.forName("cz.fullName").like(search.getKeyword(), MatchMode.ANYWHERE)
                                                    .ignoreCase(), Property.forName("cz.telephone").eq(search.getKeyword())), 
                                    Property.forName("cz.mobile").eq(search.getKeyword())), 
                                    Property.forName("cz.identityCard").eq(search.getKeyword())), 
                    Property.forName("cz.telephone").eq(search.getKeyword())),        
                    Property.forName("rr.code").eq(padZero13Left(search.getKeyword()))); 
            
            // Name matching is by substring. Telephone, mobile and identity card must match
            // exactly, and the code is zero-padded as in the other searches.
            Long serialNo = ConvertService.toLong(search.getKeyword());
            if (serialNo != null) {
                custom = Restrictions.or(custom, Property.forName("rr.serialNo").eq(serialNo));
            }
            criteria.add(custom);
        } else {
            // Without a keyword, the record code must equal the literal "Nothing", which limits
            // the result to that value instead of returning every open record.
            criteria.add(Property.forName("rr.code").eq("Nothing"));
        }
        // Only records with no feedback date are returned, which excludes those closed by
        // giveToCitizen.
        criteria.add(Property.forName("rr.feedbackDate").isNull());
        
        if (!forCount)
            criteria.addOrder(Order.desc(Property.forName("rr.receivedDate").getPropertyName()));
    }
    
    /**
     * Append "WHERE" (end part) for simple search
     */
    protected void appendEndCriteria(Criteria criteria, ReceivingRecordBean search, boolean forCount) throws EJBException {
        // list administrative procedure
        if (search.getAmProcedures() != null && !search.getAmProcedures().isEmpty())
            criteria.add(Property.forName("rr.amProcedure.id").in(search.getAmProcedures()));
        // is waiting, not receiving or complete the job, or work
        switch (search.getType()) {
            // Type 0 shows every record whose ProcessingInfo for this user is still creating or
            // processing, in any work status except deleted.
            case 0:
                List<Object> states = new ArrayList<Object>();
                states.add(ProcessingStatus.DW_CREATING);
                states.add(ProcessingStatus.DW_PROCESSING);
                criteria.add(Property.forName("dw.status").ne(PaperWorkStatus.DW_DELETED));
                criteria.add(Property.forName("pi.status").in(states));
                criteria.add(Property.forName("pi.receiverCode").eq(search.getUserCode()));
                // Requiring a creator keeps records that receive has not yet handled, which type 6
                // lists, out of the user's work lists.
                criteria.add(Property.forName("rr.creatorCode").isNotNull());
                break;
            case 1:
                criteria.add(Property.forName("dw.status").eq(PaperWorkStatus.DW_CREATED));
                criteria.add(Property.forName("pi.status").eq(ProcessingStatus.DW_CREATING));
                criteria.add(Property.forName("pi.receiverCode").eq(search.getUserCode()));
                criteria.add(Property.forName("rr.creatorCode").isNotNull());
                break;
            case 2:
                criteria.add(Property.forName("dw.status").eq(PaperWorkStatus.DW_PROCESSING));
                criteria.add(Property.forName("pi.status").eq(ProcessingStatus.DW_PROCESSING));
                criteria.add(Property.forName("pi.receiverCode").eq(search.getUserCode()));
                criteria.add(Property.forName("rr.creatorCode").isNotNull());
                break;
            case 3:
                criteria.add(Property.forName("dw.status").eq(PaperWorkStatus.DW_COMPLETED));
                criteria.add(Property.forName("pi.status").eq(ProcessingStatus.DW_PROCESSING));
                criteria.add(Property.forName("pi.receiverCode").eq(search.getUserCode()));
                criteria.add(Property.forName("rr.creatorCode").isNotNull());
                break;
            case 4:
                // Types 4 and 5 split the user's own records by whether feedback has been
                // recorded, without any join condition on the processing rows.
                criteria.add(Property.forName("rr.creatorCode").eq(search.getUserCode()));
                criteria.add(Property.forName("rr.feedbackDate").isNull());
                break;
            case 5:
                criteria.add(Property.forName("rr.creatorCode").eq(search.getUserCode()));
                criteria.add(Property.forName("rr.feedbackDate").isNotNull());
                break;
            // Type 6 lists newly created work with no executer and no creator, which receive fills
            // in.
            case 6:
                criteria.add(Property.forName("dw.status").eq(PaperWorkStatus.DW_CREATED));
                criteria.add(Property.forName("dw.executerCode").isNull());
                criteria.add(Property.forName("rr.creatorCode").isNull());
                break;
            // Any other type adds no status filter, so only the procedure list and begin-part
            // conditions apply.
            default: 
                break;
        }
        if (!forCount)
            criteria.addOrder(Order.desc(Property.forName("rr.receivedDate").getPropertyName()));
    }
    
    /**
     * Create criteria for search
     * @param search
     * @return
     * 
     * @exception EJBException if any error occurs on server side
     */
    protected Criteria createCriteriaMonitoring(RRMonitoringBean search, boolean forCount) throws EJBException {
        Assert.isNotNull(search, "The given search information must be not null.");
        Criteria criteria = getCriteria(ReceivingRecord.class, "rr");
        criteria.createAlias("citizen", "cz");
        criteria.createAlias("docWork", "dw");
        criteria.createAlias("amProcedure", "ap");
        if (forCount) {
            // As in the other searches, counts are distinct record ids and list rows go through
            // the shared projection.
            criteria.setProjection(Projections.countDistinct("rr.id"));
        } else {
            criteria.setProjection(projection());
            criteria.setResultTransformer(new AliasToBeanResultTransformer(ReceivingRecordProcess.class));
        }
        appendMonitoringCriteria(criteria, search, forCount);
        return criteria;
    }
    
    /**
     * Create criteria for search
     * @param search
     * @param group - 0: total count, 1: grouped by field, 2: grouped by agency
     * @return
     * 
     * @exception EJBException if any error occurs on server side
     */
    protected Criteria createCriteriaMonitoringCount(RRMonitoringBean search, int group) throws EJBException {
        // Builds only count queries. Group 0 gives one total, while groups 1 and 2 return rows of
        // the count and the grouping value.
        Assert.isNotNull(search, "The given search information must be not null.");
        Criteria criteria = getCriteria(ReceivingRecord.class, "rr");
        criteria.createAlias("amProcedure", "ap");
        switch (group) {
            case 0:
                criteria.setProjection(Projections.countDistinct("rr.id"));
                break;
            case 1:
                criteria.setProjection(Projections.projectionList()
                        .add(Projections.countDistinct("rr.id"), "total")
                        .add(Projections.groupProperty("ap.field"), "field")
                );
                break;
            case 2:
                criteria.setProjection(Projections.projectionList()
                        .add(Projections.countDistinct("rr.id"), "total")
                        .add(Projections.groupProperty("ap.agency"), "agency")
                );
                break;
            default:
                break;
        }
        // Passed true so no ordering is added, since an order on receivedDate does not fit a
        // grouped count.
        appendMonitoringCriteria(criteria, search, true);
        return criteria;
    }
    
    /**
     * Append "WHERE" (begin part) for monitoring
     */
    protected void appendMonitoringCriteria(Criteria criteria, RRMonitoringBean search, boolean forCount)
            throws EJBException {
        // search apid list
        if (search.getApIds() != null && search.getGapIds() != null) {
            // With both lists given, a record matches if its procedure is in either one. A single
            // list is applied alone, and with neither list the procedure is not filtered.
            criteria.add(Restrictions.or(
                    Property.forName("ap.gamProcedure.id").in(search.getGapIds()),
                    Property.forName("ap.id").in(search.getApIds())
                    ));
        } else if (search.getApIds() != null) {
            criteria.add(Property.forName("ap.id").in(search.getApIds())); 
        } else if (search.getGapIds() != null) {
            criteria.add(Property.forName("ap.gamProcedure.id").in(search.getGapIds()));
        }    
        // search agency
        if(search.getType() <= 15) {
            if(StringService.hasLength(search.getAgency()))
                criteria.add(Property.forName("ap.agency").eq(search.getAgency()));
        } else {
            // search communication information
            criteria.createAlias("rCommInfos", "rc");
            criteria.add(Property.forName("rr.connected").eq('Y'));
            if(StringService.hasLength(search.getFromAgency()))
                criteria.add(Property.forName("ap.agency").eq(search.getFromAgency()));
            if(StringService.hasLength(search.getAgency()))
                criteria.add(Property.forName("rc.commAgency").eq(search.getAgency()));
        }
        
        // Records of deleted procedures are excluded from every monitoring type.
        criteria.add(Property.forName("ap.deleted").eq('N'));
        
        // types above 15 repeat the conditions of their counterpart 15 lower for communicated records
        switch (search.getType()) {
        case 0:
            // Type 0 is cumulative: everything received up to dateTo, with no lower bound.
            criteria.add(Property.forName("rr.receivedDate").le(search.getDateTo()));
            break;
        case 1:
        case 16:
            // Types 1 and 2 look at records received before the period, split by whether a reply
            // exists yet.
            criteria.add(Property.forName("rr.receivedDate").lt(search.getDateFrom()));
            criteria.add(Property.forName("rr.replyDate").isNull());
            criteria.add(Property.forName("rr.accept").eq('Y'));
            break;
        case 2:
        case 17:
            criteria.add(Property.forName("rr.receivedDate").lt(search.getDateFrom()));
            criteria.add(Property.forName("rr.replyDate").isNotNull());
            criteria.add(Property.forName("rr.accept").eq('Y'));
            break;
        case 3:
        case 18:
            // Type 3 counts everything received in the period, regardless of accept or reply.
            criteria.add(Property.forName("rr.receivedDate").between(search.getDateFrom(), search.getDateTo()));
            break;
        case 4:
        case 19:
            criteria.add(Property.forName("rr.receivedDate").between(search.getDateFrom(), search.getDateTo()));
            criteria.add(Property.forName("rr.replyDate").isNotNull());
            criteria.add(Property.forName("rr.accept").eq('Y'));
            break;
        case 5:
        case 20:
            criteria.add(Property.forName("rr.receivedDate").between(search.getDateFrom(), search.getDateTo()));
            criteria.add(Property.forName("rr.replyDate").isNotNull());
            // A raw SQL fragment on unqualified column names. A record replied later than one day
            // before its appointment but marked on time falls in type 5, while type 15 takes those
            // replied at least one day before.
            criteria.add(Expression.sql("SUBDATE(appointment, INTERVAL 1 DAY) < replyDate"));
            criteria.add(Property.forName("rr.ontime").eq('Y'));
            criteria.add(Property.forName("rr.accept").eq('Y'));
            break;
        case 6:
        case 21:
            criteria.add(Property.forName("rr.receivedDate").between(search.getDateFrom(), search.getDateTo()));
            criteria.add(Property.forName("rr.replyDate").isNotNull());
            criteria.add(Property.forName("rr.ontime").eq('N'));
            criteria.add(Property.forName("rr.accept").eq('Y'));
            break;
        case 7:
        case 22:
            criteria.add(Property.forName("rr.receivedDate").between(search.getDateFrom(), search.getDateTo()));
            criteria.add(Property.forName("rr.replyDate").isNotNull());
            criteria.add(Property.forName("rr.feedbackDate").isNotNull());
            criteria.add(Property.forName("rr.accept").eq('Y'));
            break;
        case 8:
        case 23:
            criteria.add(Property.forName("rr.receivedDate").between(search.getDateFrom(), search.getDateTo()));
            criteria.add(Property.forName("rr.replyDate").isNotNull());
            criteria.add(Property.forName("rr.feedbackDate").isNull());
            criteria.add(Property.forName("rr.accept").eq('Y'));
            break;
        case 9:
        case 24:
            criteria.add(Property.forName("rr.receivedDate").between(search.getDateFrom(), search.getDateTo()));
            criteria.add(Property.forName("rr.replyDate").isNull());
            criteria.add(Property.forName("rr.accept").eq('Y'));
            break;
        case 10:
        case 25:
            criteria.add(Property.forName("rr.receivedDate").lt(search.getDateTo()));
            criteria.add(Property.forName("rr.replyDate").isNull());
            // Type 10 is the unreplied backlog that is not yet overdue, or overdue but flagged
            // exceptionLate. The current time is read each time the criteria is built.
            criteria.add(Restrictions.or(
                    Property.forName("rr.appointment").ge(new Date()),
                    Property.forName("rr.exceptionLate").eq('Y')
            ));
            criteria.add(Property.forName("rr.accept").eq('Y'));
            break;
        case 11:
        case 26:
            criteria.add(Property.forName("rr.receivedDate").lt(search.getDateTo()));
            criteria.add(Property.forName("rr.replyDate").isNull());
            // Type 11 is the opposite of type 10: unreplied records past their appointment and not
            // flagged exceptionLate.
            criteria.add(Property.forName("rr.appointment").lt(new Date()));
            criteria.add(Property.forName("rr.exceptionLate").eq('N'));
            criteria.add(Property.forName("rr.accept").eq('Y'));
            break;
        case 12:
        case 27:
            criteria.add(Property.forName("rr.receivedDate").between(search.getDateFrom(), search.getDateTo()));
            // Rejected records, for example those handled by reject, which sets accept to 'N'.
            criteria.add(Property.forName("rr.accept").eq('N'));
            break;
        case 13:
            criteria.add(Property.forName("rr.receivedDate").between(search.getDateFrom(), search.getDateTo()));
            // Weekend intake, using the flag set from isHoliday at creation and update.
            criteria.add(Property.forName("rr.saturday").eq('Y'));
            break;
        case 14:
            criteria.add(Property.forName("rr.replyDate").isNull());
            // Type 14 filters on the appointment falling in the period instead of the received
            // date, for unreplied records.
            criteria.add(Property.forName("rr.appointment").between(search.getDateFrom(), search.getDateTo()));
            break;
        case 15:
        case 30:
            criteria.add(Property.forName("rr.receivedDate").between(search.getDateFrom(), search.getDateTo()));
            criteria.add(Property.forName("rr.replyDate").isNotNull());
            // The counterpart of type 5: replied at least one day before the appointment.
            criteria.add(Expression.sql("SUBDATE(appointment, INTERVAL 1 DAY) >= replyDate"));
            criteria.add(Property.forName("rr.ontime").eq('Y'));
            criteria.add(Property.forName("rr.accept").eq('Y'));
            break;
        default: 
            break;
        }
        if (!forCount)
            criteria.addOrder(Order.desc(Property.forName("rr.receivedDate").getPropertyName()));
    }
    
    
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    @Override
    public long countProcessing(String userCode) throws EJBException {
        // The three counters share countByAuthor and differ only in the named query they run.
        return countByAuthor("ReceivingRecord.countProcessing", userCode);
    }
    
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    @Override
    public long countLatedProcessing(String userCode) throws EJBException {
        return countByAuthor("ReceivingRecord.countLatedProcessing", userCode);
    }
    
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    @Override
    public long countTotal(String userCode) throws EJBException {
        return countByAuthor("ReceivingRecord.countTotal", userCode);
    }

    /**
     * Count by user code
     * @param namedQuery
     * @param userCode
     * @return
     */
    private long countByAuthor(String namedQuery, String userCode) throws EJBException {
        Query query = getEntityManager().createNamedQuery(namedQuery);
        // Each named query must declare a usercode parameter.
        query.setParameter("usercode", userCode);
        return count(query);
    }
    
    /**
     * Generate Projection for criteria
     * 
     * @return - {@link Projection}.
     */
    protected Projection projection() {
        ProjectionList projectionList = Projections.projectionList();
        // Grouping by rr.id collapses the rows that the pi join repeats into one row per record.
        projectionList.add(Projections.groupProperty("rr.id"), "id");
        // Each alias must match a property of ReceivingRecordProcess, because
        // AliasToBeanResultTransformer sets values by alias name. A field added here needs a
        // matching setter there.
        projection(projectionList, "rr.", "receivedDate", "serialNo", "code", "appointment", "bkAppoitment", 
                "taxAppointment", "contains", "sendDate", "replyDate", "feedbackDate", "taskName", "responsibility", 
                "accept", "ontime", "exceptionLate", "mistake", "note", "iFormUUID", "authKey"
                );
        projection(projectionList, "cz.", "fullName", "birthday", "identityCard", "address", "ward");
        projection(projectionList, "dw.", "status", "resolution");
        projection(projectionList, "ap.", "name");
        projectionList.add(Projections.property("cz.id"), "czId");
        projectionList.add(Projections.property("dw.id"), "dwId");
        projectionList.add(Projections.property("ap.id"), "apId");
        return projectionList;
    }
    
    /**
     * Generate projection of given field names.
     * <p/>
     * 
     * @param projectionList - {@link ProjectionList}.
     * @param alias - alias of table
     * @param fieldNames - fieldnames is projection.
     * @return {@link Projection}.
     */
    protected Projection projection(ProjectionList projectionList, String alias, String... fieldNames) {
        for (String name : fieldNames) {
            // The path is the prefix plus the name, and the alias is the bare name, so "cz." and
            // "fullName" give cz.fullName under the alias fullName. Names must therefore stay
            // unique across all prefixes.
            projectionList.add(Projections.property(alias + name), name);
        }
        return projectionList;
    }
    
    protected String padZero13Left(String keyword){
        // Null and strings of 13 or more characters are returned unchanged. Shorter ones get
        // leading zeros up to 13, so "45" becomes eleven zeros followed by 45.
        if(keyword != null && keyword.length() < 13){
            int len = keyword.length();
            for(int index = len; index < 13; index++){
                keyword = '0' + keyword;
            }
        }
        return keyword;
    }
}
