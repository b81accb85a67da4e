package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.data.onegate.OGWExecutorDTO;
import com.inet.wfe.data.onegate.RRDetailInfoDTO;
import com.inet.wfe.data.onegate.ReceivingRecordDTO;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.SendReceiveRecordBean;
import com.inet.wfe.data.search.onegate.RRMonitoringBean;
import com.inet.wfe.data.search.onegate.ReceivingRecordBean;
import com.inet.wfe.persistence.onegate.Citizen;
import com.inet.wfe.persistence.onegate.ReceivingRecord;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Abstract interface of the EJBs
 */
public interface ReceivingRecordBase extends BaseWFEBusiness<ReceivingRecord> {

    /**
     * @param receivingRecord the instance to be saved.
     * @param processingInfo  the processing information.
     * @param citizenId       the id of citizen.
     * @param ou              the current organization unit.
     * @return the saved instance.
     */
    ReceivingRecord save(ReceivingRecord receivingRecord, ProcessingInfo processingInfo, long citizenId, Citizen ou)
        throws EJBException;

    /**
     * @param receivingRecord the instance to be saved.
     * @param processingInfo  the processing information.
     * @param ouId            the id of the organizational unit.
     * @param citizenId       the id of citizen.
     * @return the saved instance.
     */
    ReceivingRecord save(ReceivingRecord receivingRecord, ProcessingInfo processingInfo, long ouId, long citizenId)
        throws EJBException;

    /**
     * @param receivingRecord the instance to be saved.
     * @param citizenId       the id of citizen.
     * @param ou              the current organization unit.
     * @return the saved instance.
     */
    ReceivingRecord update(ReceivingRecord receivingRecord, long citizenId, Citizen ou) throws EJBException;

    /**
     * @param receivingRecord the instance to be saved.
     * @param citizenId       the id of citizen.
     * @param ouId            the current organizational unit.
     * @return the saved instance.
     */
    ReceivingRecord update(ReceivingRecord receivingRecord, long ouId, long citizenId) throws EJBException;

    /**
     * @param id removes the {@link ReceivingRecord} instance with this id.
     */
    void deleteReceivingRecord(long id) throws EJBException;

    /**
     * adds electronic documents to receiving records.
     *
     * @param documents electronic document to add
     * @param rrId      the id of record.
     */
    void addED2RR(List<ElectronicDocument> documents, long rrId) throws EJBException;

    /**
     * @param edIds document ids to add to receiving record.
     * @param rrId  the id of record.
     */
    void addEdId2Rr(List<Long> edIds, long rrId) throws EJBException;

    /**
     * delete l-n.
     *
     * @param edIds Electronic document id
     * @param rrId  Receiving record id
     */
    void removeED0RR(List<Long> edIds, long rrId) throws EJBException;

    /**
     * loads an instance {@link ReceivingRecord} by its id. The information of submitter won't be retrieved.
     *
     * @param id Instance id.
     * @return loaded instance.
     */
    ReceivingRecordDTO loadReceivingRecord(long id) throws EJBException;

    /**
     * Loads record information by {@link ReceivingRecord#code} by it's code.
     *
     * @param code code of receiving record
     * @return a plain information of receiving record
     * @throws EJBException
     */
    ReceivingRecordDTO loadReceivingRecord(String code) throws EJBException;

    /**
     * loads an instance {@link ReceivingRecord} with detailed information including information of submitter.
     *
     * @param id instance id
     * @return the loaded instance
     */
    RRDetailInfoDTO loadRRDetailInfo(long id) throws EJBException;

    /**
     * Loads a list of eager receiving records by ids.
     *
     * @param ids ids to load.
     * @return a list of loaded instances.
     * @throws EJBException
     */
    List<ReceivingRecord> loadEagerCzByIds(List<Long> ids) throws EJBException;

    /**
     * loads an e-form which is binded to the electronic document related to the current receiving record.
     *
     * @param edCode Electronic document code
     * @return binded e-form xml data
     * @throws EJBException
     */
    String loadEform(String edCode) throws EJBException;

    /**
     * receives the selected temporary receiving records and update their status to {@link ReceivingRecordCode#PROCESSING}.
     *
     * @param ids list of receiving records' id to receives.
     */
    void receive(List<Long> ids) throws EJBException;

    /**
     * Reject the selected receiving records. The status of these records will be changed to {@link ReceivingRecordCode#REJECTED}.
     *
     * @param ids    id of receiving records to reject.
     * @param reason rejection reason
     * @throws EJBException
     */
    void reject(List<Long> ids, String reason) throws EJBException;

    /**
     * Put the selected receiving records into a waiting state. The status of these records will be changed to {@link ReceivingRecordCode#WAITING_FOR}.
     *
     * @param ids     ids of receiving records to put to waiting state
     * @param comment operation comment.
     */
    void waiting(List<Long> ids, String waitingCause, String comment) throws EJBException;

    /**
     * gives a receiving record to another department (ou) for executing a specified task. The latter then becomes the current department managing the current record.
     *
     * @param id               id of current receiving record.
     * @param ouName           the department to which this receiving record will be given,
     * @param transitionType   the transition which defines a flow direction.
     * @param processingInfo   the processing information
     * @param transitionUserId the executors of the transition.
     * @throws EJBException you might get an exception such as ACLException if you do not have execution rights on the transition or back path.
     */
    void giveToDepartment(long id, String ouName, String transitionType, ProcessingInfo processingInfo, String transitionUserId) throws EJBException;

    /**
     * gives a receiving record to another department (ou) for executing a specified task. The latter then becomes the current department managing the current record.
     *
     * @param id               id of current receiving record.
     * @param ouName           the department to which this receiving record will be sent.
     * @param transitionType   the transition which defines a flow direction.
     * @param processingInfos   the processing information
     * @param transitionUserId the executors of the transition.
     * @throws EJBException you might get an exception such as ACLException if you do not have execution rights on the transition or back path.
     */
    void giveToDepartment(long id, String ouName, String transitionType, List<ProcessingInfo> processingInfos, String transitionUserId)
        throws EJBException;

    /**
     * Executes a task for a given record. The possible transitions are those on which the current department has the transition execution rights.
     * After the execution of this transition, the receiving record will be given to a new working cell
     * (if the current flow graph designed is not to reach the final execution state).
     * The current department will be changed to the new unit.
     *
     * @param id               id of current receiving record.
     * @param transitionType   the transition which defines the flow direction.
     * @param processingInfo   the processing information
     * @param transitionUserId executors of the transition.
     * @throws EJBException you might get an exception such as ACLException if you do not have rights, or StateException if the given transition is not accepted by a WF.
     */
    void executeTransition(long id, String transitionType, ProcessingInfo processingInfo, String transitionUserId) throws EJBException;

    /**
     * Executes a task for a given record. The possible transitions are those on which the current department has the transition execution rights.
     * * After the execution of this transition, the receiving record will be given to a new working cell
     * (if the current flow graph designed is not to reach the final execution state).
     * The current department will be changed to the new unit.
     *
     * @param id               id of current receiving record.
     * @param transitionType   the transition which defines the flow direction.
     * @param processingInfos   the processing information
     * @param transitionUserId executors of the transition.
     * @throws EJBException you might get an exception such as ACLException if you do not have rights, or StateException if the given transition is not accepted by a WF.
     */
    void executeTransition(long id, String transitionType, List<ProcessingInfo> processingInfos, String transitionUserId)
        throws EJBException;

    /**
     * gets a list of transition executors existing in a given receiving record.
     *
     * @param id             id of current instance
     * @param transitionType the transition type
     * @return the executors involved in the process
     * @throws EJBException you might get an exception such as ACLException if you do not have rights.
     */
    OGWExecutorDTO getExecutors(long id, String transitionType) throws EJBException;

    /**
     * Let a department retrieves its sent back records.
     *
     * @param id          id of the receiving record.
     * @param forUserId   displaying the returned record in Inbox of this user.
     * @param backPathIds a list of backPath's id. This list might be included in the actual backPath list.
     */
    void retrieve(long id, long forUserId, List<Long> backPathIds) throws EJBException;

    /**
     * Let the current department get back a receiving record from another department.
     *
     * @param id           id of current receiving record.
     * @param sendMail     send notification email if true
     * @param withLastStep if <code>true</code> the receiving record will be retrieved to the current department together with the working article digested in the last step.
     * @param reason       reason of retrieving.
     * @param type         the type of retrieving
     */
    void getFromDepartment(long id, boolean sendMail, boolean withLastStep, String reason, String type) throws EJBException;

    /**
     * Executes the transition TO_CITIZEN of the selected receiving record and reset the current department to empty.
     *
     * @param id         id of the receiving record to be sent to citizen.
     * @param finalView  if <code>true</code> means that the record is invisible in the Inbox of the department which previously evaluated.
     * @param sendMail   send notification email if true
     * @param reason     reason of send to citizen
     * @param messageFDA message for displaying on FDA portlet
     */
    void giveToCitizen(long id, boolean finalView, boolean sendMail, String reason, String messageFDA)
        throws EJBException;

    /**
     * compute appointmentExt of the selected receiving record
     *
     * @param rrId
     * @return
     * @throws EJBException
     */
    Date computeAppointmentExt(long rrId) throws EJBException;

    /**
     * set appointmentExt of the selected receiving record
     *
     * @param rrId
     * @throws EJBException
     */
    void setAppointmentExt(long rrId, Date appointmentExt) throws EJBException;

    /**
     * Extend appointment of the selected receiving record
     *
     * @param rrId
     * @param expireDays
     * @throws EJBException
     */
    void setAppointmentExt(long rrId, int expireDays) throws EJBException;

    /**
     * searches the receiving records for the current department using the basic search input.
     *
     * @param bean search input data
     * @return the search wrapper containing matching records and the page information required.
     */
    SearchWrapper<ReceivingRecord> quickSearch(ReceivingRecordBean bean) throws EJBException;

    /**
     * Advanced search.
     *
     * @param receive bean search.
     * @return the matching receiving records wrapped in the search wrapper object.
     */
    SearchWrapper<ReceivingRecord> advancedSearch(ReceivingRecordBean receive) throws EJBException;

    /**
     * Used for machine.
     *
     * @param bean search input.
     * @return the search wrapper with the matching receiving records.
     */
    SearchWrapper<ReceivingRecord> machineSearch(ReceivingRecordBean bean) throws EJBException;

    /**
     * Searches the receiving records for a machine
     *
     * @param bean search bean
     * @return the list of receiving records matching the given criteria
     * @throws EJBException
     */
    List<ReceivingRecord> sendReceiveSearch(SendReceiveRecordBean bean) throws EJBException;

    /**
     * monitor
     *
     * @param bean
     * @return
     * @throws EJBException
     */
    SearchWrapper<ReceivingRecord> monitor(RRMonitoringBean bean) throws EJBException;

    /**
     * calculates the statistical information of responding and processing receiving records for the current agency.
     *
     * @param search the data input
     * @return a map containing statistical information.
     */
    Map<String, int[]> analytics(RRMonitoringBean search) throws EJBException;

    /**
     * analytics
     *
     * @param from
     * @param to
     * @return
     * @throws EJBException
     */
    Map<String, int[]> analyticsAgency(Date from, Date to) throws EJBException;

    /**
     * analytics
     *
     * @param from
     * @param to
     * @return
     * @throws EJBException
     */
    int[] analytics(Date from, Date to) throws EJBException;

    /**
     * finds the receiving records from an administrative procedure
     *
     * @param id administrative procedure id
     * @return a list of receiving records
     */
    List<ReceivingRecord> findByAPId(long id) throws EJBException;

    /**
     * counts all receiving records in the database.
     *
     * @return the total number
     */
    int countAll() throws EJBException;

    /**
     * counts the receiving records of the given procedure and in progressing state.
     *
     * @param procedureId
     * @return the total number
     */
    long countProcessing(String procedureId) throws EJBException;

    /**
     * counts the late receiving records of the given procedure and in progressing state.
     *
     * @param procedureId
     * @return the total number
     */
    long countLatedProcessing(String procedureId) throws EJBException;

    /**
     * counts total receiving records of the current agency.
     *
     * @param procedureId
     * @return the total number
     */
    long countTotal(String procedureId) throws EJBException;
}
