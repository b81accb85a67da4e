package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.data.paperwork.ProcessPWInfo;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.paperwork.ProcessingInfoBean;
import com.inet.wfe.persistence.paperwork.DocumentCard;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;

import java.util.Date;
import java.util.List;

/**
 * Interface describing the routines common for the local and remote EJB beans handling processing information
 * for electronic and paper-based documents.
 */
public interface ProcessingInfoBase extends BaseWFEBusiness<ProcessingInfo> {

    /**
     * Updating the status of processing information.
     * @param _piIDs
     *            processing information identifiers.
     * @param _status
     *            status.
     * @throws EJBException
     *             object not found.
     */
    public void updateStatus(List<Long> _piIDs, ProcessingStatus _status) throws EJBException;

    /**
     * Updating the status of processing information.
     * @param _piID
     *            processing information identifier.
     * @param _status
     *            status.
     * @throws EJBException
     *             object not found.
     */
    public void updateStatus(long _piID, ProcessingStatus _status) throws EJBException;

    /**
     * Updating processing information accept for a document card.
     * @param _processingInfo
     *            processing information object.
     * @param _dc
     *            document card object.
     * @throws EJBException
     */
    public void updateDCAccept(ProcessingInfo _processingInfo, DocumentCard _dc) throws EJBException;

    /**
     * Remove entries with processing information for document work identifier.
     * @param _dwID
     * @throws EJBException
     */
    public void deleteByDwId(long _dwID) throws EJBException;
    
    /**
     * Remove entries with processing information for document work identifier and task code.
     * @param _dwID
     *            ID of a document work.
     * @param _taskCode
     *            Code of a task.
     * @param _deadline
     *            Task deadline.
     * @throws EJBException
     */
    public void deleteByTaskCode(long _dwID, String _taskCode, Date _deadline) throws EJBException;

    /**
     * Set status which was set as parameter for processing information related to the electronic document id.
     * @param _edID
     *            electronic document id.
     * @throws EJBException
     */
    public void updateStatusED2Know(long _edID) throws EJBException;
    
    /**
     * Set status which was set as parameter for processing information related to the electronic document id.
     * @param _edIDs
     *            List of document ID.
     * @throws EJBException
     */
    public void updateStatusED2Know(List<Long> _edIDs) throws EJBException;

    /**
     * Set status which was set as parameter for processing information related to the electronic document id.
     * @param _edID
     *            electronic document id.
     * @throws EJBException
     */
    public void updateStatusED2Completed(long _edID) throws EJBException;

    /**
     * Set status which was set as parameter for processing information related to the electronic document id.
     * @param _edIDs
     *            List of document ID.
     * @throws EJBException
     */
    public void updateStatusED2Completed(List<Long> _edIDs) throws EJBException;

    /**
     * Set status which was set as parameter for processing information related to the electronic document id.
     * @param _edIDs
     *            List of ID of electronic documents.
     * @throws EJBException
     */
    public void updateStatusED2Process(List<Long> _edIDs) throws EJBException;
    
    /**
     * Set status which was set as parameter for processing information related to the electronic document id.
     * @param _edID
     *            electronic document id.
     * @throws EJBException
     */
    public void updateStatusED2Process(long _edID) throws EJBException;

    /**
     * Set status which was set as parameter for processing information related to the document work identifier.
     * @param _dwIDs
     *            List of documentum card identifiers.
     * @throws EJBException
     */
    public void updateStatusDW2Process(List<Long> _dwIDs) throws EJBException;

    /**
     * Set status which was set as parameter for processing information related to the document work identifier.
     * @param _dwID
     *            documentum card identifier.
     * @param _status
     *            Status.
     * @param _closeComment
     *            comment of a close.
     * @throws EJBException
     */
    public void updateStatusDW2State(long _dwID, PaperWorkStatus _status, String _closeComment) throws EJBException;

    /**
     * Complete PI which are related to DW.
     * @param _dwID
     *            documentum card identifier.
     * @param _dtDone
     *            completed date.
     * @throws EJBException
     */
    public void completeAllPIofDW(long _dwID, Date _dtDone) throws EJBException;

    /**
     * Save electronic document assign receiver. Note that assign can be done to several receivers.
     * @param _edIDs
     *            electronic document ID.
     * @param _receivers
     *            list of receivers.
     * @throws EJBException
     */
    public void saveEDTransfer(List<Long> _edIDs, List<ProcessingInfo> _receivers, boolean _sendEmailNotification, boolean _keepWatchersPI, boolean _useStoredTasks) throws EJBException;

    /**
     * Save electronic document assign receiver. Note that assign can be done to several receivers.
     * @param _edID
     *            electronic document ID.
     * @param _receivers
     *            list of receivers.
     * @param _sendEmailNotification
     *            flag - if true then sending e-mail notification to receiver.
     * @param _keepWatchersPI
     *            Flag - if true, watchers will remain the same.
     * @param _useStoredTasks
     *            flag - using stored source task for assigns.
     * @throws EJBException
     */
    public void saveEDTransfer(long _edID, List<ProcessingInfo> _receivers, boolean _sendEmailNotification, boolean _keepWatchersPI, boolean _useStoredTasks) throws EJBException;

    /**
     * Asign ED assign.
     * @param _edID
     *            electronic document ID.
     * @param _receivers
     *            list of receivers.
     * @param _sendEmailNotification
     *            flag - if true then sending e-mail notification to receiver..
     * @param _keepWatchersPI
     *            Flag - if true, watchers will remain the same.
     * @param _useStoredTasks
     *            flag - using stored source task for assigns.
     * @throws EJBException
     */
    public void saveEDAssign(long _edID, List<ProcessingInfo> _receivers, boolean _sendEmailNotification, boolean _keepWatchersPI, boolean _useStoredTasks) throws EJBException;

    /**
     * Handle ED assign.
     * Forward task to sender.
     * @param _edID
     * electronic document ID.
     * @param _sender
     * receiver.
     * @param _sendEmailNotification
     * flag - if true then sending e-mail notification to receiver.
     * @param _keepWatchersPI
     * If TRUE, watchers will remain the same.
     * @param _handleRR
     * Some tasks must be handled by revoting.
     * @throws EJBException
     */
    public boolean saveEDAssign2Sender(long _edID, ProcessingInfo _sender, boolean _sendEmailNotification, boolean _keepWatchersPI, boolean _handleRR) throws EJBException;

    /**
     * Handle electronic document  assign return. Assign returns for sending author.
     * @param _edID
     *            electronic document ID.
     * @param _authors
     *            list of authors.
     * @param _comment
     *            comment.
     * @throws EJBException
     */
    public void saveEDReturn(long _edID, List<Long> _authors, String _comment) throws EJBException;

    /**
     * Save PD send to users.
     * @param _receiver
     *            receiver.
     * @param _dc
     *            paper document card.
     * @param _parentPI
     *            parent PI.
     * @return Saved PI.
     * @throws EJBException
     */
    public ProcessingInfo saveDCSend(ProcessingInfo _receiver, DocumentCard _dc, ProcessingInfo _parentPI) throws EJBException;

    /**
     * Save DW assign.
     * @param _dwID
     *            Document work ID.
     * @param _receivers
     *            list of future recipients.
     * @param _sendEmailNotification
     *            flag - if true then sending e-mail notification to receiver.
     * @param _useStoredTasks
     *            flag - using stored source task for assigns.
     * @throws EJBException
     */
    public void saveDWAssign(long _dwID, List<ProcessingInfo> _receivers, boolean _sendEmailNotification, boolean _useStoredTasks) throws EJBException;

    /**
     * Handle RR assign.
     * @param _dwID
     *            document work ID.
     * @param _sender
     *            forwarding recipient.
     * @param _sendEmailNotification
     *            flag - if true then sending e-mail notification to receiver.
     * @param _keepWatchersPI
     *            If true, watchers will remain the same.
     * @throws EJBException
     */
    public boolean saveDWAssign2Sender(long _dwID, ProcessingInfo _sender, boolean _sendEmailNotification, boolean _keepWatchersPI) throws EJBException;

    /**
     * Check - is it possible to close DW.
     * @param _taskID
     *            ID of a task.
     * @return Returning 2 flags - first is a true if there are conditions for close, second is a true if exists files in DW.
     * @throws EJBException
     */
    public boolean[] checkDWClose(long _taskID) throws EJBException;

    /**
     * Check - is it possible to finish electronic documents in the package, to which the document card is related.
     * @param _dcID
     *            Document card ID.
     * @return
     *            Electronic documents that cannot be completed.
     * @throws EJBException
     */
    public List<ElectronicDocument> checkDCFinish(long _dcID) throws EJBException;

    /**
     * Change status related to PI DC.
     * @param _dcID
     * document card ID.
     * @param _status
     * status.
     * @throws EJBException
     */
    public void changeStatusDC(long _dcID, PaperWorkStatus _status) throws EJBException;

    /**
     * Mark PI as read.
     * @param _piID
     *            processing information ID.
     * @throws EJBException
     */
    public void markAsRead(long _piID) throws EJBException;

    /**
     * Mark electronic document as read.
     * @param _edID
     * electronic document ID.
     * @param _makeMain
     * flag - make main: if true, other PI are marked as final.
     * @throws EJBException
     */
    public void markEDRead(long _edID, boolean _makeMain) throws EJBException;

    /**
     * Mark DW as read.
     * @param _dwID
     *            document  work ID.
     * @param _makeMain
     *            flag - make main: if true, other PI are marked as final.
     * @throws EJBException
     */
    public void markDWRead(long _dwID, boolean _makeMain) throws EJBException;

    /**
     * Reactive task.
     * @param _dwID
     *            document  work ID.
     * @param _taskCode
     *            task code.
     * @param _prevDeadLine
     *            previous task deadline.
     * @throws EJBException
     */
    public void reactiveTask(long _dwID, String _taskCode, Date _prevDeadLine) throws EJBException;

    /**
     * Find all entries for processing info by document card identifier.
     * @param _dcID
     *            document card identifier.
     * @return List of processing info.
     * @throws EJBException
     */
    public List<ProcessingInfo> loadByDCId(long _dcID) throws EJBException;

    /**
     * Find the processing info by document card.
     * @param _dcID
     *            document card identifier.
     * @return processing info.
     * @throws EJBException
     */
    public ProcessingInfo loadByDC(long _dcID) throws EJBException;

    /**
     * Find all entries for processing info by electronic document identifier.
     * @param _edID
     *            DMS electronic document id.
     * @return List of processing info.
     * @throws EJBException
     */
    public List<ProcessingInfo> loadByEDId(long _edID) throws EJBException;

    /**
     * Find all entries for processing info by electronic document identifier
     * received from concrete author with set of status.
     * @param _edID
     *            DMS electronic document id.
     * @param _sender
     *            sender.
     * @param _status
     *            list of status.
     * @return List of processing info.
     * @throws EJBException
     */
    public List<ProcessingInfo> loadByEDAuthor(long _edID, String _sender, ProcessingStatus... _status) throws EJBException;

    /**
     * Find all entries for processing info by document work identifier. If the parameter equals 0 - means
     * the searh by all PW.
     * @param _dwID
     *            document card identifier.
     * @return List of processing info.
     * @throws EJBException
     */
    public List<ProcessingInfo> loadByDWId(long _dwID) throws EJBException;

    /**
     * Find all entries for processing info by document work identifier
     * received from concrete author with set of status.
     * @param _dwID
     *            document card id.
     * @param _sender
     *            sender.
     * @param _status
     *            list of status.
     * @return List of processing info.
     * @throws EJBException
     */
    public List<ProcessingInfo> loadByDWAuthor(long _dwID, String _sender, ProcessingStatus... _status) throws EJBException;

    /**
     * Find RR ID by tasks.
     * Method can return list of several RR IDs to which task relate.
     * @param _taskIDs
     *            List of task IDs.
     * @return List of revoting IDs.
     * @throws EJBException
     */
    public List<Long> findRrIdByTask(List<String> _taskIDs) throws EJBException;

    /**
     * Find RR ID by DFA processes.
     * Method can return list of several RR IDs to which task relate.
     * @param _dfaProcess
     *            List of DFA process IDs.
     * @param _dfaTasks
     *            List of DFA task IDs.
     * @return List of revoting IDs.
     * @throws EJBException
     */
    public List<Long> findRrIdByUserAndTask(List<String> _dfaProcess, List<String> _dfaTasks) throws EJBException;

    /**
     * Find all entries for processing info by RR ID.
     * @param _rrId
     *            revoting identifier.
     * @return list of processing info
     * @throws EJBException
     */
    public List<ProcessingInfo> findByRrId(long _rrId) throws EJBException;

    /**
     * Find all entries for processing info by document card identifier
     * received from concrete author with set of status.
     * @param _dcID
     * document card id.
     * @param _sender
     * sender.
     * @param _status
     * list of status.
     * @return List of processing info.
     * @throws EJBException
     */
    public List<ProcessingInfo> loadByDCAuthor(long _dcID, String _sender, ProcessingStatus... _status) throws EJBException;

    /**
     * Load information about processing of electronic documents. The information used for building the route.
     * @param _edID
     *            electronic document id.
     * @param _status
     *            status.
     * @return
     *            structure of routing data.
     * @throws EJBException
     */
    public ProcessPWInfo loadInfoByED(long _edID, ProcessingStatus... _status) throws EJBException;

    /**
     * Load information about processing of paper document. The information used for building the route.
     * @param _dwID
     *            document work id.
     * @param _status
     *            status.
     * @return
     *            structure of routing data.
     * @throws EJBException
     */
    public ProcessPWInfo loadInfoByDW(long _dwID, ProcessingStatus... _status) throws EJBException;

    /**
     * Load information about processing of document card. The information used for building the route.
     * @param _dcID
     *            document card id.
     * @param _status
     *            status.
     * @return
     *            structure of routing data.
     * @throws EJBException
     */
    public ProcessPWInfo loadInfoByDC(long _dcID, ProcessingStatus... _status) throws EJBException;

    /**
     * Delete coordination entry.
     * @param _authors
     *            user or group identifiers.
     * @param _dwID
     *            document work id.
     * @throws EJBException
     */
    public void deleteCoordinate(List<String> _authors, long _dwID) throws EJBException;

    /**
     * Full-text search in processing information.
     * @param _searchedBean
     *            teplate to search.
     * @return searching wrapper.
     * @throws EJBException
     */
    public SearchWrapper<ProcessingInfo> quickSearch(ProcessingInfoBean<?> _searchedBean) throws EJBException;

    /**
     * Advanced search of processing information parameters.
     * @param _searchedBean
     *            teplate to search.
     * @return searching wrapper.
     * @throws EJBException
     */
    public SearchWrapper<ProcessingInfo> advancedSearch(ProcessingInfoBean<?> _searchedBean) throws EJBException;
    
    /**
     * Getting the count of ED for user by status IN_PROGRESS. Used for home page.
     * @param _user user name.
     * @return count of ED.
     */
    public long countHomePIED(String _user) throws EJBException;
    
    /**
     * Getting the count of ED for user by status Late. Used for home page.
     * @param _user user name.
     * @return count of ED.
     */
    public long countHomePIEDLate(String _user) throws EJBException;
    
    /**
     * Getting the total count of ED for user by status IN_PROGRESS. Used for home page.
     * @param _user user name.
     * @return count of ED.
     */
    public long countHomePIEDTotal(String _user) throws EJBException;
    
    /**
     * Getting the count of new ED notifications for user. Used for home page.
     * @param _user user name.
     * @return count of ED notifications.
     */
    public long countHomePIEDNotify(String _user) throws EJBException;
    
    /**
     * Getting the count of PI DRAFT for user by status DRAFT. Used for home page.
     * @param _user user name.
     * @return count of DRAFTs.
     */
    public long countHomePIDraft(String _user) throws EJBException;
    
    /**
     * Getting the count of PI DRAFT for user by status DRAFT which are late. Used for home page.
     * @param _user user name.
     * @return count of DRAFTs.
     */
    public long countHomePIDraftLate(String _user) throws EJBException;
    
    /**
     * Getting the total count of PI DRAFT for user by status IN_PROGRESS. Used for home page.
     * @param _user user name.
     * @return count of DRAFTs.
     */
    public long countHomePIDraftTotal(String _user) throws EJBException;
    
    /**
     * Getting the count of new PI DRAFT notifications for user. Used for home page.
     * @param _user user name.
     * @return count of DRAFT notifications.
     */
    public long countHomePIDraftNotify(String _user) throws EJBException;

    /**
     * Getting the count of PI DW for user by status IN_PROGRESS. Used for home page.
     * @param _user user name.
     * @return count of DWs.
     */
    public long countHomePIDW(String _user) throws EJBException;
    
    /**
     * Getting the count of PI DW for user by status IN_PROGRESS which are late. Used for home page.
     * @param _user user name.
     * @return count of DWs.
     */
    public long countHomePIDWLate(String _user) throws EJBException;

    /**
     * Getting the total count of old PI DW for user by status IN_PROGRESS. Used for home page.
     * @param _user user name.
     * @return count of DWs.
     */
    public long countHomePIODWTotal(String _user) throws EJBException;
    
    /**
     * Getting the count of old PI DW for user by status IN_PROGRESS. Used for home page.
     * @param _user user name.
     * @return count of DWs.
     */
    public long countHomePIODW(String _user) throws EJBException;
    
    /**
     * Getting the count of old PI DW for user by status IN_PROGRESS which are late. Used for home page.
     * @param _user user name.
     * @return count of DWs.
     */
    public long countHomePIODWLate(String _user) throws EJBException;

    /**
     * Getting the total count of PI DW for user by status IN_PROGRESS. Used for home page.
     * @param _user user name.
     * @return count of DWs.
     */
    public long countHomePIDWTotal(String _user) throws EJBException;
    
    /**
     * Getting the count of new PI DW notifications for user. Used for home page.
     * @param _user user name.
     * @return count of DW notifications.
     */
    public long countHomePIDWNotify(String _user) throws EJBException;
    
    /**
     * Getting the count of new old PI DW notifications for user. Used for home page.
     * @param _user user name.
     * @return count of old DW notifications.
     */
    public long countHomePIODWNotify(String _user) throws EJBException;
    
    /**
     * Getting the count of PI DC for user by status IN_PROGRESS. Used for home page.
     * @param _user user name.
     * @return count of DCs.
     */
    public long countHomePIDC(String _user) throws EJBException;
    
    /**
     * Getting the count of PI DC for user by status IN_PROGRESS which are late. Used for home page.
     * @param _user user name.
     * @return count of DCs.
     */
    public long countHomePIDCLate(String _user) throws EJBException;
    
    /**
     * Getting the total count of PI DC for user by status IN_PROGRESS. Used for home page.
     * @param _user user name.
     * @return count of DCs.
     */
    public long countHomePIDCTotal(String _user) throws EJBException;
    
    /**
     * Getting the count of new PI DC notifications for user. Used for home page.
     * @param _user user name.
     * @return count of DCs notifications.
     */
    public long countHomePIDCNotify(String _user) throws EJBException;
    
    /**
     * Getting the count of ED to which user has rights to related with usage options.
     * @param _user user name.
     * @return count of EDs.
     * @throws EJBException
     */
    public long countHomeEDIN(String _user) throws EJBException;
    
    /**
     * Getting the total count of ED to which user has rights to related with usage options.
     * @param _user user name.
     * @return count of EDs.
     * @throws EJBException
     */
    public long countHomeEDINTotal(String _user) throws EJBException;
    
    /**
     * Getting the count of new ED notifications which are related to user.
     * @param _user user name.
     * @return count of EDs.
     * @throws EJBException
     */
    public long countHomeEDINNotify(String _user) throws EJBException;
    
    /**
     * Getting the count of ED to which user has rights to related with usage options.
     * @param _user user name.
     * @return count of EDs.
     * @throws EJBException
     */
    public long countHomeEDOUT(String _user) throws EJBException;

    /**
     * Getting the total count of ED to which user has rights to related with usage options.
     * @param _user user name.
     * @return count of EDs.
     * @throws EJBException
     */
    public long countHomeEDOUTTotal(String _user) throws EJBException;
    
    /**
     * Getting the count of new ED notifications which are to user.
     * @param _user user name.
     * @return count of EDs.
     * @throws EJBException
     */
    public long countHomeEDOUTNotify(String _user) throws EJBException;
}
