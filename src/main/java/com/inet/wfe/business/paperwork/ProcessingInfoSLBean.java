/*
 * Manages ProcessingInfo records, each linking a sender code and a receiver code to an electronic
 * document, a document work or a document card, with a status for that step. Write operations run
 * in container transactions: the class default is NOT_SUPPORTED, and most writers declare
 * REQUIRED. They either load entities, change their status and call update, or run named bulk JPQL
 * statements. The saveED*, saveDW* and saveDC* methods close the current user's open entries and
 * append new ones, and can also queue an action alert, an SMS row and an oversight signal through
 * the session beans that initialize looks up. Read operations load entries by paperwork id, author
 * and a set of statuses, fold them into a ProcessPWInfo summary, count dashboard rows through
 * named queries, or build Hibernate Criteria for advanced (AND) and quick (keyword OR) searches.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.logging.INetLogger;
import com.inet.base.service.Assert;
import com.inet.base.service.CalendarService;
import com.inet.base.service.CommonService;
import com.inet.base.service.ConvertService;
import com.inet.base.service.StringService;
import com.inet.documentum.ejb.data.NotificationType;
import com.inet.documentum.ejb.persistence.action.Action;
import com.inet.documentum.ejb.persistence.action.RemindED;
import com.inet.documentum.ejb.persistence.conf.Config;
import com.inet.documentum.ejb.persistence.notify.WebOsNotification;
import com.inet.documentum.ejb.persistence.permission.User;
import com.inet.documentum.ejb.session.action.ActionSL;
import com.inet.documentum.ejb.session.notify.NotificationSL;
import com.inet.documentum.ejb.session.permission.UserSL;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.business.base.ISearch;
import com.inet.wfe.business.sms.SmsOutSL;
import com.inet.wfe.data.paperwork.Component;
import com.inet.wfe.data.paperwork.DocumentWorkDTO;
import com.inet.wfe.data.paperwork.ProcessPWInfo;
import com.inet.wfe.data.paperwork.dc.AbstractDCData;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.paperwork.BaseDCBean;
import com.inet.wfe.data.search.paperwork.BaseDWBean;
import com.inet.wfe.data.search.paperwork.BaseEDBean;
import com.inet.wfe.data.search.paperwork.ProcessingInfoBean;
import com.inet.wfe.persistence.paperwork.DocumentCard;
import com.inet.wfe.persistence.paperwork.DocumentWork;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;
import com.inet.wfe.persistence.sms.SMSOut;
import com.inet.wfe.util.UserUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;

/**
 * Implementation of ProcessingInfoSL
 * 
 */
@TransactionManagement(value = TransactionManagementType.CONTAINER)
@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class ProcessingInfoSLBean extends BaseWFEBusinessBean<ProcessingInfo> implements ProcessingInfoSL, ProcessingInfoRemoteSL
{
  /**
   * Logger of this class
   */
  protected static final INetLogger logger = INetLogger.getLogger( ProcessingInfoSLBean.class );

  /**
   * Statuses for which isSavePI_ED runs its duplicate-count query. The static block below fills
   * the list once, and the code only reads it after that. Entries with any other status are
   * accepted without a query.
   */
  protected static final List<ProcessingStatus> CHECKED_STATUSES = new ArrayList<ProcessingStatus>();
  static
  {
    CHECKED_STATUSES.add( ProcessingStatus.ED_PROCESSING );
    CHECKED_STATUSES.add( ProcessingStatus.ED_ASSIGNING );
    CHECKED_STATUSES.add( ProcessingStatus.DW_PROCESSING );
  }

  /**
   * These three beans are injected by bean name. The five fields below are not injected;
   * initialize fills them through lookupLocal instead.
   */
  @EJB( beanName = "ElectronicDocumentSLBean" )
  protected ElectronicDocumentSL docElectSL;

  @EJB( beanName = "DocumentWorkSLBean" )
  protected DocumentWorkSL docWorkSL;

  @EJB( beanName = "DocumentCardSLBean" )
  protected DocumentCardSL docCardSL;

  /**
   * Used by notify to store a WebOsNotification for the receiver of an entry.
   */
  protected NotificationSL notifySL;

  /**
   * Used by addSmsAlert to read the receiver's mobile number and message priority.
   */
  protected UserSL userSL;

  /**
   * Used by addAlert to save reminder actions.
   */
  protected ActionSL actionSL;

  /**
   * Used by addSmsAlert to queue outgoing SMS rows.
   */
  protected SmsOutSL smsOutSL;

  /**
   * Receives change-status events and start-monitoring components from the electronic-document
   * methods.
   */
  private OverseeInfoSL overseeInfoSL;

  /**
   * Runs once after injection. Each lookup runs only while its field is still null, so a value
   * assigned before this callback is kept.
   */
  @PostConstruct
  protected void initialize()
  {
    if( notifySL == null )
      notifySL = (NotificationSL)lookupLocal( "NotifySLBean", NotificationSL.class );

    if( userSL == null )
      userSL = (UserSL)lookupLocal( "UserSLBean", UserSL.class );

    if( actionSL == null )
      actionSL = (ActionSL)lookupLocal( "ActionSLBean", ActionSL.class );

    if( smsOutSL == null )
      smsOutSL = (SmsOutSL)lookupLocal( "SmsOutSLBean", SmsOutSL.class );

    if( overseeInfoSL == null )
      overseeInfoSL = (OverseeInfoSL)lookupLocal( "OverseeInfoSLBean", OverseeInfoSL.class );
  }

  /**
   * The entity argument is ignored. The result is always an unrestricted criteria over every
   * ProcessingInfo row.
   */
  @Override
  protected Criteria buildQuery( ProcessingInfo entity ) throws EJBException
  {
    return getCriteria( ProcessingInfo.class );
  }

  /**
   * Always overwrites createDate with the current time, even when the caller has already set one.
   * As a result, the shared date that saveEDTransfer, saveEDAssign, saveDWAssign and saveEDReturn
   * assign before calling save is replaced by the moment of each individual save.
   */
  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public ProcessingInfo save( ProcessingInfo entity ) throws EJBException
  {
    entity.setCreateDate( new Date() );
    return super.save( entity );
  }

  /**
   * Soft delete: the row stays in the table with status DELETED and is written through update. The
   * id must exist, because the loaded entry is used without a null check.
   */
  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void delete( long id ) throws EJBException
  {
    ProcessingInfo pi = load( id );
    pi.setStatus( ProcessingStatus.DELETED );
    super.update( pi );
  }

  /**
   * Delegates with the entity class. Because the attribute is SUPPORTS, it joins the caller's
   * transaction when there is one and otherwise runs without one.
   */
  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public ProcessingInfo load( long id ) throws EJBException
  {
    return super.load( id, ProcessingInfo.class );
  }

  /**
   * Each id goes through the single-id overload as a plain Java call, so the whole list is
   * processed in this one transaction.
   */
  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void updateStatus( List<Long> ids, ProcessingStatus status ) throws EJBException
  {
    for( Long id : ids )
      updateStatus( id, status );
  }

  /**
   * An id that loads as null is skipped silently. The status is written through update, and no
   * oversight event is raised here.
   */
  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void updateStatus( long id, ProcessingStatus status ) throws EJBException
  {
    ProcessingInfo pi = load( id );
    if( pi != null )
    {
      pi.setStatus( status );
      update( pi );
    }
  }

  /**
   * The stored card supplies docWork and docRef, and they overwrite whatever dcInfo carries, so
   * the caller cannot move the card to another work or reference. The workers are recomputed with
   * the receiver code of pi. After that, pi is linked to the updated card and to the stored card's
   * docWork.
   */
  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void updateDCAccept( ProcessingInfo pi, DocumentCard dcInfo ) throws EJBException
  {
    DocumentCard dc = docCardSL.load( dcInfo.getId() );
    dcInfo.setDocWork( dc.getDocWork() );
    dcInfo.setDocRef( dc.getDocRef() );
    dcInfo.setWorkers( UserUtil.convertWorkers( dcInfo.getWorkers(), pi.getReceiverCode() ) );
    docCardSL.update( dcInfo );

    load( pi.getId() );
    pi.setDocCard( dcInfo );
    pi.setDocWork( dc.getDocWork() );
    update( pi );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void deleteByDwId( long dwId ) throws EJBException
  {
    try
    {
      // This is a bulk JPQL statement. ProcessingInfo instances already loaded in the persistence
      // context keep their old state after it runs.
      Query query = getEntityManager().createNamedQuery( "ProcessingInfo.deleteByDWId" );
      query.setParameter( "dwId", dwId );
      query.executeUpdate();
    }
    catch( Exception e )
    {
      // The transaction is marked rollback-only before the exception is wrapped. Any earlier work
      // in the same transaction is therefore undone along with this statement.
      getSessionContext().setRollbackOnly();
      throw new EJBException( "Error while deleting processing information by document work identifier", e );
    }
  }

  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  @Override
  public void deleteByTaskCode( long defId, String tcode, Date completeDate ) throws EJBException
  {
    // The defId argument is bound to the parameter named dwId, together with the task code and the
    // completion date. Unlike deleteByDwId, a failure here propagates without an explicit rollback
    // mark.
    Query query = getEntityManager().createNamedQuery( "ProcessingInfo.deleteByTaskCode" );
    query.setParameter( "dwId", defId );
    query.setParameter( "taskCode", tcode );
    query.setParameter( "completeDate", completeDate );
    query.executeUpdate();
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void updateStatusED2Know( long id ) throws EJBException
  {
    // Moves the current user's entries for the document from ED_ASSIGNING, ED_PROCESSING or
    // ED_RETURNING to ED_SAVED, then raises the oversight event.
    updateStatusED2Done( id, getUser().getCode(), ProcessingStatus.ED_SAVED, ProcessingStatus.ED_ASSIGNING, ProcessingStatus.ED_PROCESSING, ProcessingStatus.ED_RETURNING );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void updateStatusED2Know( List<Long> ids ) throws EJBException
  {
    // The user code is read once and reused for every document id. Each id still raises its own
    // oversight event.
    String user = getUser().getCode();
    for( Long id : ids )
      updateStatusED2Done( id, user, ProcessingStatus.ED_SAVED, ProcessingStatus.ED_ASSIGNING, ProcessingStatus.ED_PROCESSING, ProcessingStatus.ED_RETURNING );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void updateStatusED2Completed( long id ) throws EJBException
  {
    // Same source statuses as updateStatusED2Know, but the target is ED_COMPLETED. saveEDAssign
    // also uses this to close the current step.
    updateStatusED2Done( id, getUser().getCode(), ProcessingStatus.ED_COMPLETED, ProcessingStatus.ED_ASSIGNING, ProcessingStatus.ED_PROCESSING, ProcessingStatus.ED_RETURNING );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void updateStatusED2Completed( List<Long> ids ) throws EJBException
  {
    String user = getUser().getCode();
    for( Long id : ids )
      updateStatusED2Done( id, user, ProcessingStatus.ED_COMPLETED, ProcessingStatus.ED_ASSIGNING, ProcessingStatus.ED_PROCESSING, ProcessingStatus.ED_RETURNING );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void updateStatusED2Process( long id ) throws EJBException
  {
    // Reverse transition: the current user's entries in ED_SAVED or ED_COMPLETED are reopened to
    // ED_PROCESSING.
    updateStatusED2Done( id, getUser().getCode(), ProcessingStatus.ED_PROCESSING, ProcessingStatus.ED_SAVED, ProcessingStatus.ED_COMPLETED );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void updateStatusED2Process( List<Long> ids ) throws EJBException
  {
    String user = getUser().getCode();
    for( Long id : ids )
      updateStatusED2Done( id, user, ProcessingStatus.ED_PROCESSING, ProcessingStatus.ED_SAVED, ProcessingStatus.ED_COMPLETED );
  }

  /**
   * Update status of processing information by electronic document, author and status, then notify the oversee bean
   * 
   * @param id Electronic document ID
   * @param author Code of user
   * @param newStatus New status of processing information
   * @param oldStatus Current statuses of processing information to update
   */
  protected void updateStatusED2Done( long id, String author, ProcessingStatus newStatus, ProcessingStatus... oldStatus ) throws EJBException
  {
    // Entries are matched by document id, author and any of the oldStatus values. loadByPWAuthor
    // returns null instead of a list when the author is empty or no status is given, so every
    // caller passes the logged-in user's code and at least one status.
    List<ProcessingInfo> pis = loadByEDAuthor( id, author, oldStatus );
    for( ProcessingInfo pi : pis )
    {
      pi.setStatus( newStatus );
      update( pi );
    }
    // The event fires once per document, even when no entry matched and nothing was changed.
    overseeInfoSL.fireEventChangeStatusPI( id, author );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void updateStatusDW2Process( List<Long> ids ) throws EJBException
  {
    // For each work id, the current user's DW_COMPLETED entries go back to DW_PROCESSING. No
    // oversight event is raised for document works.
    String user = getUser().getCode();
    for( Long id : ids )
      updateStatusDW2Done( id, user, ProcessingStatus.DW_PROCESSING, ProcessingStatus.DW_COMPLETED );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void updateStatusDW2State( long id, PaperWorkStatus status, String resolution ) throws EJBException
  {
    // The work's status is read before it is overwritten below, so the else branch sees the old
    // status. Example: when status is DW_PROCESSING and dw was DW_COMPLETED, the user's completed
    // entries are reopened. When status is DW_COMPLETED, every entry of the work is closed by the
    // bulk update, whatever its author.
    DocumentWork dw = docWorkSL.load( id );
    if( PaperWorkStatus.DW_COMPLETED == status )
      completeAllPIofDW( id, new Date() );
    else if( PaperWorkStatus.DW_COMPLETED == dw.getStatus() )
      updateStatusDW2Done( id, getUser().getCode(), ProcessingStatus.DW_PROCESSING, ProcessingStatus.DW_COMPLETED );

    // A null or empty resolution leaves the stored resolution unchanged. The status is always
    // written.
    if( StringService.hasLength( resolution ) )
      dw.setResolution( resolution );
    dw.setStatus( status );
    docWorkSL.update( dw );
  }

  /**
   * Complete all PI of a DW
   * 
   * @param id Document work ID
   */
  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void completeAllPIofDW( long id, Date completeDate ) throws EJBException
  {
    // A bulk statement bound to the work id and the given completion date. It bypasses update, so
    // entries already loaded in this transaction are not refreshed.
    Query query = getEntityManager().createNamedQuery( "ProcessingInfo.updateDWCompleted" );
    query.setParameter( "id", id );
    query.setParameter( "completeDate", completeDate );
    query.executeUpdate();
  }

  /**
   * Update status of processing information by document work, author and status
   * 
   * @param id Document work ID
   * @param author Code of user
   * @param newStatus New status of processing information
   * @param oldStatus Current statuses of processing information to update
   */
  protected void updateStatusDW2Done( long id, String author, ProcessingStatus newStatus, ProcessingStatus... oldStatus ) throws EJBException
  {
    // Unlike updateStatusED2Done, this sends no oversight event after the updates.
    List<ProcessingInfo> pis = loadByDWAuthor( id, author, oldStatus );
    for( ProcessingInfo pi : pis )
    {
      pi.setStatus( newStatus );
      update( pi );
    }
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void saveEDTransfer( List<Long> ids, List<ProcessingInfo> processingInfoList, boolean isProcessing, boolean saveAlert, boolean saveSmsOut ) throws EJBException
  {
    // Each document id is handled by the single-id overload inside this one transaction. An id
    // whose document does not load is skipped there without an error.
    for( Long id : ids )
      saveEDTransfer( id, processingInfoList, isProcessing, saveAlert, saveSmsOut );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void saveEDTransfer( long id, List<ProcessingInfo> processingInfoList, boolean isProcessing, boolean saveAlert, boolean saveSmsOut ) throws EJBException
  {
    ElectronicDocument ed = docElectSL.load( id );
    // Returns without any change when the document is missing or the list is null or empty.
    // Nothing is saved and no status changes in that case.
    if( ed == null || processingInfoList == null || processingInfoList.size() == 0 )
      return;

    // The document status follows isProcessing: true gives ED_PROCESSING, false gives
    // ED_COMPLETED. Only the completed case raises the document change event below.
    ed.setStatus( isProcessing ? PaperWorkStatus.ED_PROCESSING : PaperWorkStatus.ED_COMPLETED );
    docElectSL.update( ed );
    if( !isProcessing )
    {
      overseeInfoSL.fireEventChangeStatusED( id );
    }

    Date date = new Date();
    for( ProcessingInfo pi : processingInfoList )
    {
      // A copy of each template entry is saved, so the caller's list items are never persisted
      // themselves. One list can therefore be reused for several document ids by the batch
      // overload.
      ProcessingInfo p = new ProcessingInfo( pi );
      p.setCreateDate( date );
      p.setDocElect( ed );
      save( p );

      // Responsibility value 3 is the only case that registers the receiver with the oversight
      // bean. The component takes its name and codes from the receiver.
      if( p.getResponsibility() == 3 )
      {
        // send "Start Monitoring" signal
        Component comp = new Component();
        comp.setName( p.getReceiverName() );
        comp.setCodes( p.getReceiverCode() );
        overseeInfoSL.addOverseeInfo( id, comp );
      }

      // Both notifications are optional and independent. The action alert goes through actionSL,
      // and the SMS goes through addSmsAlert, which may still skip the receiver.
      if( saveAlert )
        addAlert( ed, p );

      if( saveSmsOut )
        addSmsAlert( ed, p );
    }
  }

  /**
   * Unlike saveEDTransfer, there is no guard for a missing document or an empty list. The document
   * status is not changed here, and the caller's ProcessingInfo instances are themselves linked
   * and saved rather than copied.
   */
  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void saveEDAssign( long id, List<ProcessingInfo> processingInfoList, boolean isProcessing, boolean saveAlert, boolean saveSmsOut ) throws EJBException
  {
    ElectronicDocument ed = docElectSL.load( id );

    // When the step is not kept in processing, the current user's open entries are completed
    // first. That path also raises the oversight change event for the document.
    if( !isProcessing )
    {
      // Mark current processing information as done
      updateStatusED2Completed( id );
    }

    Date date = new Date();
    // Append new processing information
    for( ProcessingInfo pi : processingInfoList )
    {
      pi.setDocElect( ed );
      pi.setCreateDate( date );
      save( pi );

      if( pi.getResponsibility() == 3 )
      {
        // send "Start Monitoring" signal
        Component comp = new Component();
        comp.setName( pi.getReceiverName() );
        comp.setCodes( pi.getReceiverCode() );
        overseeInfoSL.addOverseeInfo( id, comp );
      }

      if( saveAlert )
        addAlert( ed, pi );

      if( saveSmsOut )
        addSmsAlert( ed, pi );
    }
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public boolean saveEDAssign2Sender( long id, ProcessingInfo pi, boolean isProcessing, boolean saveAlert, boolean saveSmsOut ) throws EJBException
  {
    ElectronicDocument ed = docElectSL.load( id );

    // These are the current user's open entries on the document: assigning, processing or
    // returning. Each one produces a reply addressed back to its own sender.
    List<ProcessingInfo> oldpis = loadByEDAuthor( id, getUser().getCode(), ProcessingStatus.ED_ASSIGNING, ProcessingStatus.ED_PROCESSING, ProcessingStatus.ED_RETURNING );
    Date date = new Date();
    for( ProcessingInfo oldpi : oldpis )
    {
      // The reply copies the template pi and then swaps the parties of the old entry. Its receiver
      // is the old sender, and its sender is the old receiver.
      ProcessingInfo newpi = new ProcessingInfo( pi );
      newpi.setReceiverName( oldpi.getSenderName() );
      newpi.setReceiverCode( oldpi.getSenderCode() );
      newpi.setSenderName( oldpi.getReceiverName() );
      newpi.setSenderCode( oldpi.getReceiverCode() );
      newpi.setDocElect( ed );
      newpi.setCreateDate( date );
      save( newpi );

      // The old entry is completed only when the step is not kept in processing. Otherwise both
      // the old entry and the reply stay open.
      if( !isProcessing )
      {
        // Mark current processing information as done
        oldpi.setStatus( ProcessingStatus.ED_COMPLETED );
        update( oldpi );
      }

      if( saveAlert )
        addAlert( ed, newpi );

      if( saveSmsOut )
        addSmsAlert( ed, newpi );
    }

    // Returns true only when at least one open entry was found and answered.
    return oldpis != null && oldpis.size() > 0;
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void saveEDReturn( long docId, List<Long> piIds, String note ) throws EJBException
  {
    Date date = new Date();
    // append new processing information
    for( Long id : piIds )
    {
      // Ids that do not load are skipped. The docId argument is not used to filter the entries.
      ProcessingInfo oldPI = load( id );
      if( oldPI != null )
      {
        // createReturnPI swaps sender and receiver, sets the note and forces ED_PROCESSING, so the
        // return lands as open work for the original sender.
        ProcessingInfo returnPI = createReturnPI( oldPI, note );
        returnPI.setCreateDate( date );
        save( returnPI );

        // Mark current processing information as deleted
        oldPI.setStatus( ProcessingStatus.DELETED );
        update( oldPI );

        // An alert is always raised here, addressed to the original sender and taken from the old
        // entry's document.
        addAlert( oldPI.getDocElect(), returnPI );
      }
    }
  }

  protected void addAlert( ElectronicDocument ed, ProcessingInfo processingInfo ) throws EJBException
  {
    // The action takes the document subject, the entry's receiver as the target and its sender as
    // the origin, with the fixed code 13. RemindED carries the document id and the entry's note.
    Action action = new Action( ed.getSubject(), processingInfo.getReceiverCode(), processingInfo.getSenderCode(), 13 );
    action.setData( new RemindED( ed.getId(), processingInfo.getNote(), true ) );
    actionSL.save( action );
  }

  protected void addSmsAlert( ElectronicDocument ed, ProcessingInfo processingInfo ) throws EJBException
  {
    // The receiver's user record supplies both the mobile number and the priority. A priority of 0
    // or an empty mobile number means no SMS is queued.
    User user = userSL.getUserByCode( processingInfo.getReceiverCode() );
    if( user.getMpriority() == 0 || !StringService.hasLength( user.getMobile() ) )
      return;

    // Both values come from Config with inline defaults: the format template takes two string
    // arguments, and the length limit defaults to 160.
    String template = Config.getInstance().getValue( "SMS_SEND_MESSAGE_TEMPLATE_EDM", "CV %s, %s" );
    int maxLenght = Config.getInstance().getValue( "SMS_MAX_LENGTH", 160 );

    // With the default template, the first argument is the document code and the second is the
    // subject, so the message reads "CV " followed by the code, a comma and the subject.
    String message = String.format( template, ed.getDocCode(), ed.getSubject() );
    // Messages longer than the limit are cut, not rejected. Example: a 200-character message with
    // the limit at 160 keeps characters 0 to 159.
    if( message.length() > maxLenght )
      message = message.substring( 0, maxLenght );

    SMSOut smsOut = new SMSOut( user.getMobile(), message );
    // The SMS reuses the user's priority value, which the check above guarantees is non-zero.
    smsOut.setPriority( user.getMpriority() );
    smsOut.setEncoding( 'U' );
    smsOutSL.save( smsOut );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void saveDWAssign( long dwId, List<ProcessingInfo> processingInfoList, boolean isProcessing, boolean saveAlert ) throws EJBException
  {
    // The work must exist, because its status is read without a null check. The current user's
    // code identifies which entries to close.
    DocumentWork dw = docWorkSL.load( dwId );
    String user = getUser().getCode();
    if( !isProcessing )
    {
      // Mark current processing information as done
      updateStatusDW2Done( dwId, user, ProcessingStatus.DW_COMPLETED, ProcessingStatus.DW_CREATING, ProcessingStatus.DW_PROCESSING );
    }

    // Change status of document work
    if( PaperWorkStatus.DW_CREATED == dw.getStatus() )
    {
      // Only a work still in DW_CREATED is advanced. Works already in any other status keep it.
      dw.setStatus( PaperWorkStatus.DW_PROCESSING );
      docWorkSL.update( dw );
    }

    // Append new processing information
    Date date = new Date();
    // The caller's instances are linked and saved directly. No alert, SMS or oversight signal is
    // produced on this path.
    for( ProcessingInfo pi : processingInfoList )
    {
      pi.setDocWork( dw );
      pi.setCreateDate( date );
      save( pi );
    }
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public boolean saveDWAssign2Sender( long dwId, ProcessingInfo pi, boolean isProcessing, boolean saveAlert ) throws EJBException
  {
    DocumentWork dw = docWorkSL.load( dwId );
    // Only the user's DW_PROCESSING entries are answered here; DW_CREATING entries are left
    // untouched. Each reply swaps the old entry's sender and receiver.
    List<ProcessingInfo> oldpis = loadByDWAuthor( dwId, getUser().getCode(), ProcessingStatus.DW_PROCESSING );
    for( ProcessingInfo oldpi : oldpis )
    {
      ProcessingInfo newpi = new ProcessingInfo( pi );
      newpi.setReceiverName( oldpi.getSenderName() );
      newpi.setReceiverCode( oldpi.getSenderCode() );
      newpi.setSenderName( oldpi.getReceiverName() );
      newpi.setSenderCode( oldpi.getReceiverCode() );
      newpi.setDocWork( dw );
      // No create date is set before saving, and none is needed, because save always stamps the
      // current time.
      save( newpi );

      if( !isProcessing )
      {
        // Mark current processing information as done
        oldpi.setStatus( ProcessingStatus.DW_COMPLETED );
        update( oldpi );
      }
    }

    // Returns true only when at least one processing entry existed for the current user on this
    // work.
    return oldpis != null && oldpis.size() > 0;
  }

  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  @Deprecated
  public ProcessingInfo saveDC( ProcessingInfo processingInfo, PaperWorkStatus status, long oldPiId ) throws EJBException
  {
    // mark old processing information as done
    ProcessingInfo oldPI = load( oldPiId );
    // The old entry must exist and must have a document card; both are used without null checks.
    // Its status becomes DC_COMPLETED.
    oldPI.setStatus( ProcessingStatus.DC_COMPLETED );
    update( oldPI );

    // change status of DC
    DocumentCard dc = oldPI.getDocCard();
    dc.setStatus( status );
    // The card's workers are recomputed with the new entry's receiver code before the card is
    // written, and the new entry is then attached to that card.
    dc.setWorkers( UserUtil.convertWorkers( dc.getWorkers(), processingInfo.getReceiverCode() ) );
    docCardSL.update( dc );

    processingInfo.setDocCard( dc );
    return save( processingInfo );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public ProcessingInfo saveDCSend( ProcessingInfo processingInfo, DocumentCard dcInfo, ProcessingInfo oldPI ) throws EJBException
  {
    // mark old processing information as completed
    ProcessingInfo pi = load( oldPI.getId() );
    // The stored entry is loaded again, and only its note is copied from the caller's object. Any
    // other changes on oldPI are ignored.
    pi.setStatus( ProcessingStatus.DC_COMPLETED );
    pi.setNote( oldPI.getNote() );
    update( pi );

    // change status of DC
    DocumentCard oldDC = pi.getDocCard();
    // docWork and docRef come from the stored card, not from dcInfo, so the sender cannot detach
    // the card. The workers are recomputed for the new receiver.
    dcInfo.setDocWork( oldDC.getDocWork() );
    dcInfo.setDocRef( oldDC.getDocRef() );
    dcInfo.setWorkers( UserUtil.convertWorkers( dcInfo.getWorkers(), processingInfo.getReceiverCode() ) );
    docCardSL.update( dcInfo );

    processingInfo.setDocCard( dcInfo );
    // The new entry inherits the card and the work of the entry it replaces, and save then stamps
    // its create date.
    processingInfo.setDocWork( pi.getDocWork() );
    return save( processingInfo );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public boolean[] checkDWClose( long id ) throws EJBException
  {
    // The three flags come from the work DTO in a fixed order. Index 0 means a draft exists, index
    // 1 means a card is still in process, and index 2 means a work is still in process.
    DocumentWorkDTO dwDTO = docWorkSL.loadDocumentWork( id );
    boolean[] result = new boolean[3];
    result[0] = dwDTO.isExistDraft();
    result[1] = dwDTO.isExistDCInProcess();
    result[2] = dwDTO.isExistDWInProcess();
    return result;
  }

  @Override
  public List<ElectronicDocument> checkDCFinish( long id ) throws EJBException
  {
    // Without its own attribute, this method inherits the class-level NOT_SUPPORTED and runs
    // outside any transaction. It returns an empty list when the card has no drafts that pass the
    // filter.
    List<ElectronicDocument> drafts = new ArrayList<ElectronicDocument>();
    List<ElectronicDocument> initialDrafts = AbstractDCData.getInstance( docCardSL.load( id ) ).getDrafts();
    for( ElectronicDocument draft : initialDrafts )
    {
      // Null slots in the card's draft list are skipped. A draft is kept only when
      // DocumentWorkDTO.isEDNotSend2Admin accepts it.
      if( draft != null && DocumentWorkDTO.isEDNotSend2Admin( draft ) )
        drafts.add( draft );
    }
    return drafts;
  }

  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  @Override
  public void changeStatusDC( long oldPiId, PaperWorkStatus status ) throws EJBException
  {
    // mark old processing information as done
    ProcessingInfo oldPI = load( oldPiId );
    // Same card transition as saveDC, but no replacement entry is created and the card's workers
    // are not recomputed.
    oldPI.setStatus( ProcessingStatus.DC_COMPLETED );
    update( oldPI );

    // change status of Document card
    DocumentCard dc = oldPI.getDocCard();
    dc.setStatus( status );
    docCardSL.update( dc );
  }

  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  @Override
  public void markAsRead( long piId ) throws EJBException
  {
    ProcessingInfo pi = load( piId );
    if( pi != null )
    {
      // Always sets 'Y', whatever the earlier value. An id that does not load is ignored.
      pi.setMarkRead( 'Y' );
      update( pi );
    }
  }

  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  @Override
  public void markEDRead( long docId, boolean mark ) throws EJBException
  {
    // The mark applies to all of the current user's open entries on the document: assigning,
    // processing or returning.
    List<ProcessingInfo> pis = loadByEDAuthor( docId, getUser().getCode(), ProcessingStatus.ED_ASSIGNING, ProcessingStatus.ED_PROCESSING, ProcessingStatus.ED_RETURNING );
    markRead( pis, mark );
  }

  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  @Override
  public void markDWRead( long dwId, boolean mark ) throws EJBException
  {
    // For works, the open statuses are DW_CREATING and DW_PROCESSING.
    List<ProcessingInfo> pis = loadByDWAuthor( dwId, getUser().getCode(), ProcessingStatus.DW_CREATING, ProcessingStatus.DW_PROCESSING );
    markRead( pis, mark );
  }

  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  protected void markRead( List<ProcessingInfo> pis, boolean mark ) throws EJBException
  {
    // Called from markEDRead and markDWRead as a plain Java call, so it runs inside their
    // transaction. The flag value comes from CommonService.getAnswer for the given boolean.
    for( ProcessingInfo pi : pis )
    {
      pi.setMarkRead( CommonService.getAnswer( mark ) );
      update( pi );
    }
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void handOver( String currentUser, String newUser ) throws EJBException
  {
    // Two bulk statements with the same pair of codes run in sequence, the sender update first and
    // the receiver update second. Neither touches entries already loaded in the persistence
    // context.
    Query queryBySender = getEntityManager().createNamedQuery( "ProcessingInfo.handOverSender" );
    queryBySender.setParameter( "currentCode", currentUser );
    queryBySender.setParameter( "newCode", newUser );
    queryBySender.executeUpdate();

    Query queryByReceiver = getEntityManager().createNamedQuery( "ProcessingInfo.handOverReceiver" );
    queryByReceiver.setParameter( "currentCode", currentUser );
    queryByReceiver.setParameter( "newCode", newUser );
    queryByReceiver.executeUpdate();
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void handOverByType( String currentUser, String newUser, List<PaperWorkType> type ) throws EJBException
  {
    // Same two-step reassignment as handOver, but both statements also take the list of paperwork
    // types as a collection parameter.
    Query queryBySender = getEntityManager().createNamedQuery( "ProcessingInfo.handOverSenderByType" );
    queryBySender.setParameter( "currentCode", currentUser );
    queryBySender.setParameter( "newCode", newUser );
    queryBySender.setParameter( "types", type );
    queryBySender.executeUpdate();

    Query queryByReceiver = getEntityManager().createNamedQuery( "ProcessingInfo.handOverReceiverByType" );
    queryByReceiver.setParameter( "currentCode", currentUser );
    queryByReceiver.setParameter( "newCode", newUser );
    queryByReceiver.setParameter( "types", type );
    queryByReceiver.executeUpdate();
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void handOverEDByType( String currentUser, String newUser, Boolean edOutGoingApproved ) throws EJBException
  {
    // Only electronic-document entries are reassigned. The optional suffix restricts them further
    // by the kind of their document.
    String sql = "UPDATE ProcessingInfo SET senderCode = :newCode WHERE senderCode = :currentCode AND type = 'PI_ELECTRONIC_DOCUMENT' ";
    String querySuffixed = "";
    // A null flag leaves the suffix empty, so every electronic-document entry of the user moves.
    // true keeps only drafts and approved outgoing documents, and false keeps exactly the
    // complementary set.
    if( edOutGoingApproved != null )
    {
      querySuffixed = " AND docElect.id IN (SELECT e.id FROM ElectronicDocument e WHERE ";
      if( edOutGoingApproved == true )
        querySuffixed += "e.edocType = 'EDR_DRAFT' OR (e.docType = 'ED_OUT_GOING' AND e.status = 'ED_APPROVED'))";
      else
        querySuffixed += "e.edocType <> 'EDR_DRAFT' AND NOT(e.docType = 'ED_OUT_GOING' AND e.status = 'ED_APPROVED')) ";
      sql += querySuffixed;
    }

    Query query = getEntityManager().createQuery( sql );
    query.setParameter( "newCode", newUser );
    query.setParameter( "currentCode", currentUser );
    query.executeUpdate();

    // The receiver update reuses the same suffix, so sender and receiver reassignment always cover
    // the same documents.
    sql = "UPDATE ProcessingInfo SET receiverCode = :newCode WHERE receiverCode = :currentCode AND type = 'PI_ELECTRONIC_DOCUMENT' " + querySuffixed;
    query = getEntityManager().createQuery( sql );
    query.setParameter( "newCode", newUser );
    query.setParameter( "currentCode", currentUser );
    query.executeUpdate();
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void handleRejectRR( List<Long> dwIds ) throws EJBException
  {
    // The list of work ids is bound as a collection parameter to a single bulk statement.
    Query query = getEntityManager().createNamedQuery( "ProcessingInfo.handleRejectRR" );
    query.setParameter( "dwIds", dwIds );
    query.executeUpdate();
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public ProcessingInfo loadByDC( long id ) throws EJBException
  {
    // The entry must exist, because its card is read without a null check.
    ProcessingInfo pi = load( "ProcessingInfo.loadByDC", "id", id );
    // reload the document card through its own bean
    if( pi.getDocCard().getId() != null )
    {
      // The card is reloaded through docCardSL and replaces the one on the entry. The reloaded
      // card is then given the entry's work, so both objects point to the same DocumentWork.
      DocumentCard dc = docCardSL.load( pi.getDocCard().getId() );
      pi.setDocCard( dc );
      dc.setDocWork( pi.getDocWork() );
    }
    return pi;
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public List<ProcessingInfo> loadByDCId( long id ) throws EJBException
  {
    return loadByPWId( "ProcessingInfo.loadByDCId", id );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public List<ProcessingInfo> loadByEDId( long id ) throws EJBException
  {
    return loadByPWId( "ProcessingInfo.loadByEDId", id );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public List<ProcessingInfo> loadByEDAuthor( long id, String author, ProcessingStatus... status ) throws EJBException
  {
    return loadByPWAuthor( "ProcessingInfo.loadByEDAuthor", id, author, status );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public List<ProcessingInfo> loadByDWId( long id ) throws EJBException
  {
    return loadByPWId( "ProcessingInfo.loadByDWId", id );
  }

  protected List<ProcessingInfo> loadByPWId( String query, long id ) throws EJBException
  {
    // Shared by the loadBy*Id methods. Each named query takes only an "id" parameter and returns
    // the entries for one paperwork item.
    Query jpaQuery = getEntityManager().createNamedQuery( query );
    jpaQuery.setParameter( "id", id );
    return load( jpaQuery );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public List<ProcessingInfo> loadByDWAuthor( long id, String author, ProcessingStatus... status ) throws EJBException
  {
    return loadByPWAuthor( "ProcessingInfo.loadByDWAuthor", id, author, status );
  }

  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public List<Long> findRrIdByTask( List<String> taskCodes ) throws EJBException
  {
    // The task codes are bound as a collection. The raw result list is returned unchecked as a
    // list of Long.
    Query query = getEntityManager().createNamedQuery( "ProcessingInfo.findRrIdByTask" );
    query.setParameter( "tcodes", taskCodes );
    return query.getResultList();
  }

  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public List<Long> findRrIdByUserAndTask( List<String> users, List<String> taskCodes ) throws EJBException
  {
    // Both the user codes and the task codes are bound as collections.
    Query query = getEntityManager().createNamedQuery( "ProcessingInfo.findRrIdByUserAndTask" );
    query.setParameter( "ucodes", users );
    query.setParameter( "tcodes", taskCodes );
    return query.getResultList();
  }

  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public List<ProcessingInfo> findByRrId( long rrId ) throws EJBException
  {
    // Loads the entries bound to one rrId through the named query and the base class load.
    Query query = getEntityManager().createNamedQuery( "ProcessingInfo.findProcessingByRrId" );
    query.setParameter( "rrId", rrId );
    return load( query );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public List<ProcessingInfo> loadByDCAuthor( long id, String author, ProcessingStatus... status ) throws EJBException
  {
    return loadByPWAuthor( "ProcessingInfo.loadByDCAuthor", id, author, status );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public ProcessPWInfo loadInfoByDC( long id, ProcessingStatus... status ) throws EJBException
  {
    // Summarises the current user's entries on the card that are in any of the given statuses. The
    // loadInfoByDW and loadInfoByED methods below follow the same pattern.
    List<ProcessingInfo> pis = loadByDCAuthor( id, getUser().getCode(), status );
    return convertPI2ProcessPWInfo( pis );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public ProcessPWInfo loadInfoByDW( long id, ProcessingStatus... status ) throws EJBException
  {
    List<ProcessingInfo> pis = loadByDWAuthor( id, getUser().getCode(), status );
    return convertPI2ProcessPWInfo( pis );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public ProcessPWInfo loadInfoByED( long id, ProcessingStatus... status ) throws EJBException
  {
    List<ProcessingInfo> pis = loadByEDAuthor( id, getUser().getCode(), status );
    return convertPI2ProcessPWInfo( pis );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  public void reactiveTask( long dwId, String taskCode, Date completeDate ) throws EJBException
  {
    // Bulk statement bound to the work id, the task code and the completion date.
    Query query = getEntityManager().createNamedQuery( "ProcessingInfo.reactiveTask" );
    query.setParameter( "dwId", dwId );
    query.setParameter( "taskCode", taskCode );
    query.setParameter( "completeDate", completeDate );
    query.executeUpdate();
  }

  protected ProcessPWInfo convertPI2ProcessPWInfo( List<ProcessingInfo> pis )
  {
    // Folds entries into one summary: a sender list with duplicates removed, every note, and a
    // single status. Example: entries from codes a, b and a named A, B and A give the sender list
    // "A,B".
    ProcessPWInfo result = new ProcessPWInfo();
    StringBuffer senders = new StringBuffer();
    List<String> senderCodes = new ArrayList<String>();
    for( ProcessingInfo pi : pis )
    {
      // Duplicates are detected by sender code, not by name. The first name seen for a code is the
      // one kept.
      if( !senderCodes.contains( pi.getSenderCode() ) )
      {
        senders.append( pi.getSenderName() ).append( "," );
        senderCodes.add( pi.getSenderCode() );
      }
      result.addNote( pi.getNote() );
      // The result keeps the status that comes earliest in ProcessingStatus declaration order,
      // starting from the initial status of ProcessPWInfo.
      if( result.getStatus().compareTo( pi.getStatus() ) > 0 )
        result.setStatus( pi.getStatus() );
    }

    // Removes the trailing comma. With no entries, the senders field is never set.
    if( senders.length() > 0 )
      result.setSenders( senders.substring( 0, senders.length() - 1 ) );

    return result;
  }

  protected List<ProcessingInfo> loadByPWAuthor( String query, long id, String author, ProcessingStatus... status ) throws EJBException
  {
    // Returns null, not an empty list, when the id is not positive, the author is empty or no
    // status is given.
    if( id <= 0 || !StringService.hasLength( author ) || status == null || status.length <= 0 )
      return null;

    // The varargs array is copied into a collection so it can be bound as the single "statuses"
    // parameter.
    Collection<ProcessingStatus> statuses = new ArrayList<ProcessingStatus>();
    for( ProcessingStatus s : status )
      statuses.add( s );

    Query jpaQuery = getEntityManager().createNamedQuery( query );
    jpaQuery.setParameter( "id", id );
    jpaQuery.setParameter( "author", author );
    jpaQuery.setParameter( "statuses", statuses );
    return load( jpaQuery );
  }

  @TransactionAttribute( value = TransactionAttributeType.REQUIRED )
  @Override
  public void deleteCoordinate( List<String> codes, long dwId ) throws EJBException
  {
    // A null or empty code list, or a non-positive work id, makes this a no-op.
    if( codes == null || codes.size() == 0 || dwId <= 0 )
      return;

    Query query = getEntityManager().createNamedQuery( "ProcessingInfo.deleteCoordinate" );
    query.setParameter( "authors", codes );
    query.setParameter( "dwId", dwId );
    query.executeUpdate();
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public SearchWrapper<ProcessingInfo> advancedSearch( final ProcessingInfoBean<?> search ) throws EJBException
  {
    // The callback receives isCount, so the same AND filter can build either a row-count query or
    // an ordered row query.
    return search( new ISearch()
    {
      public Criteria createCriteria( boolean isCount ) throws EJBException
      {
        return createCriteriaAND( search, isCount );
      }
    }, search );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public SearchWrapper<ProcessingInfo> quickSearch( final ProcessingInfoBean<?> search ) throws EJBException
  {
    // Same shape as advancedSearch, but the filter comes from createCriteriaOR, where a keyword is
    // matched against many fields at once.
    return search( new ISearch()
    {
      public Criteria createCriteria( boolean isCount ) throws EJBException
      {
        return createCriteriaOR( search, isCount );
      }
    }, search );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomeEDIN( String userCode ) throws EJBException
  {
    // All six electronic-document counters pass like=true, so the user code is matched as a
    // substring. The counters below pass false and match it exactly.
    return countHome( "ProcessingInfo.countHomeEDIN", userCode, true );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomeEDINTotal( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomeEDINTotal", userCode, true );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomeEDINNotify( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomeEDINNotify", userCode, true );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomeEDOUT( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomeEDOUT", userCode, true );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomeEDOUTTotal( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomeEDOUTTotal", userCode, true );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomeEDOUTNotify( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomeEDOUTNotify", userCode, true );
  }

  // ----------------------- DC ------------------------------- //
  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIDC( String userCode ) throws EJBException
  {
    // Each counter below only names its query. The user code is bound to "author" and compared
    // exactly.
    return countHome( "ProcessingInfo.countHomePIDC", userCode, false );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIDCLate( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIDCLate", userCode, false );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIDCTotal( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIDCTotal", userCode, false );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIDCNotify( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIDCNotify", userCode, false );
  }

  // ----------------------- DW ------------------------------- //
  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIDW( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIDW", userCode, false );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIDWLate( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIDWLate", userCode, false );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIDWTotal( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIDWTotal", userCode, false );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIDWNotify( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIDWNotify", userCode, false );
  }

  // ----------------------- ODW ------------------------------- //
  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIODW( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIODW", userCode, false );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIODWLate( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIODWLate", userCode, false );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIODWTotal( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIODWTotal", userCode, false );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIODWNotify( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIODWNotify", userCode, false );
  }

  // ----------------------- ED ------------------------------- //
  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIED( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIED", userCode, false );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIEDLate( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIEDLate", userCode, false );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIEDTotal( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIEDTotal", userCode, false );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIEDNotify( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIEDNotify", userCode, false );
  }

  // ----------------------- Draft ------------------------------- //
  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIDraft( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIDraft", userCode, false );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIDraftLate( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIDraftLate", userCode, false );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIDraftTotal( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIDraftTotal", userCode, false );
  }

  @Override
  @TransactionAttribute( value = TransactionAttributeType.SUPPORTS )
  public long countHomePIDraftNotify( String userCode ) throws EJBException
  {
    return countHome( "ProcessingInfo.countHomePIDraftNotify", userCode, false );
  }

  // ------------------------------ PROTECTED -------------------- //
  protected NotificationType getNotifyType( PaperWorkType type )
  {
    // A null or unmatched type returns OTHER. Calling equals on the constant means a null type
    // never throws here.
    if( PaperWorkType.PI_ELECTRONIC_DOCUMENT.equals( type ) )
      return NotificationType.EDOC;
    else if( PaperWorkType.PI_DOCUMENT_WORK.equals( type ) )
      return NotificationType.DWORK;
    else if( PaperWorkType.PI_DOCUMENT_CARD.equals( type ) )
      return NotificationType.DCARD;
    else
      return NotificationType.OTHER;
  }

  protected void notify( ProcessingInfo pi )
  {
    try
    {
      // The type text is used as both the title and the subject, the note as the body, and the
      // entry id as the reference.
      WebOsNotification notification = new WebOsNotification( pi.getReceiverCode(), pi.getType().toString(), pi.getType().toString(), pi.getNote(), getNotifyType( pi.getType() ), pi.getId() );
      notifySL.save( notification );
    }
    catch( Exception e )
    {
      // Any exception, including one raised while building the notification, is logged and
      // swallowed. A notification failure therefore never reaches the caller.
      logger.error( "Can not notify this item to user", e );
    }
  }

  protected ProcessingInfo createReturnPI( ProcessingInfo oldPI, String note )
  {
    // Starts from a copy of the old entry, then swaps sender and receiver, replaces the note and
    // forces ED_PROCESSING.
    ProcessingInfo returnPI = new ProcessingInfo( oldPI );
    returnPI.setSenderName( oldPI.getReceiverName() );
    returnPI.setSenderCode( oldPI.getReceiverCode() );
    returnPI.setReceiverName( oldPI.getSenderName() );
    returnPI.setReceiverCode( oldPI.getSenderCode() );
    returnPI.setNote( note );
    returnPI.setStatus( ProcessingStatus.ED_PROCESSING );
    return returnPI;
  }

  /**
   * Validate one processing info must be savable
   * 
   * @param pi ProcessingInfo
   * @return <code>true</code> if valid, otherwise is <code>false</code>
   */
  protected boolean isSavePI_ED( ProcessingInfo pi, long docEdId )
  {
    // Only statuses in CHECKED_STATUSES cause a query. The entry is accepted when no row matches
    // its status, sender, receiver, receiving unit and document.
    if( CHECKED_STATUSES.contains( pi.getStatus() ) )
    {
      Query query = getEntityManager().createNamedQuery( "ProcessingInfo.isSavePI_ED" );
      query.setParameter( "status", pi.getStatus() );
      query.setParameter( "sender", pi.getSenderCode() );
      query.setParameter( "receiver", pi.getReceiverCode() );
      query.setParameter( "unit", pi.getUnitReceiver() );
      query.setParameter( "deId", docEdId );
      return count( query ) == 0;
    }
    else
      return true;
  }

  protected long countHome( String query, String userCode, boolean like )
  {
    Query jpaQuery = getEntityManager().createNamedQuery( query );
    // With like=true the code is wrapped for a substring LIKE match. Example: "u1" becomes "%u1%".
    // With false it is bound unchanged.
    jpaQuery.setParameter( "author", like ? "%" + userCode + "%" : userCode );
    return count( jpaQuery );
  }

  /**
   * Construct condition query for ProcessingInfo search
   * 
   * @param bean advanced search information
   * @param isCount flag to know construct count query or not
   * @return Criteria
   * @throws EJBException
   */
  protected Criteria createCriteriaAND( ProcessingInfoBean<?> bean, boolean isCount ) throws EJBException
  {
    // There is no null check on the type here, unlike createCriteriaOR. Any type other than
    // electronic document or document work falls through to the card builder.
    if( bean.getType().equals( PaperWorkType.PI_ELECTRONIC_DOCUMENT ) )
      return createCriteriaAND_ED( (ProcessingInfoBean<BaseEDBean>)bean, isCount );
    else if( bean.getType().equals( PaperWorkType.PI_DOCUMENT_WORK ) )
      return createCriteriaAND_DW( (ProcessingInfoBean<BaseDWBean>)bean, isCount );
    else
      return createCriteriaAND_DC( (ProcessingInfoBean<BaseDCBean>)bean, isCount );
  }

  /**
   * Construct condition query for ProcessingInfo search
   * 
   * @param bean advanced search information
   * @param isCount flag to know construct count query or not
   * @return Criteria
   * @throws EJBException
   */
  protected Criteria createCriteriaOR( ProcessingInfoBean<?> bean, boolean isCount ) throws EJBException
  {
    // Fails fast on a missing type before dispatching. The casts below rely on the type matching
    // the generic extension of the bean.
    Assert.isNotNull( bean.getType(), "Type of processing info search must be not null" );

    if( bean.getType().equals( PaperWorkType.PI_ELECTRONIC_DOCUMENT ) )
      return createCriteriaOR_ED( (ProcessingInfoBean<BaseEDBean>)bean, isCount );
    else if( bean.getType().equals( PaperWorkType.PI_DOCUMENT_WORK ) )
      return createCriteriaOR_DW( (ProcessingInfoBean<BaseDWBean>)bean, isCount );
    else
      return createCriteriaOR_DC( (ProcessingInfoBean<BaseDCBean>)bean, isCount );
  }

  protected Criteria createCriteriaHeader( ProcessingInfoBean<?> search, boolean isCount ) throws EJBException
  {
    // Builds the filters shared by every search variant. The type-specific builders then add their
    // own filters, and a second ordering for row queries.
    Assert.isNotNull( search, "The given search information must be not null." );

    Criteria criteria = getCriteria( ProcessingInfo.class, "pi" );
    // The alias is chosen by type: "de" for the document, "dw" for the work, "dc" for the card.
    // The type-specific builders depend on the alias that matches their own type.
    if( search.getType().equals( PaperWorkType.PI_ELECTRONIC_DOCUMENT ) )
      criteria.createAlias( "docElect", "de" );
    else if( search.getType().equals( PaperWorkType.PI_DOCUMENT_WORK ) )
      criteria.createAlias( "docWork", "dw" );
    else
      criteria.createAlias( "docCard", "dc" );

    // A count query projects the row count and is not ordered. A row query orders by the entry's
    // create date, newest first, ahead of any later ordering.
    if( isCount )
      criteria.setProjection( Projections.rowCount() );
    else
      criteria.addOrder( Order.desc( Property.forName( "pi.createDate" ).getPropertyName() ) );

    // An empty or null status list means no filter on the entry's status.
    if( search.getStatuses() != null && search.getStatuses().size() > 0 )
      criteria.add( Property.forName( "pi.status" ).in( search.getStatuses() ) );

    // create date
    if( search.getCreateDateFrom() != null )
      criteria.add( Property.forName( "pi.createDate" ).ge( search.getCreateDateFrom() ) );
    // The upper bound uses getCreateDateToBound rather than the raw createDateTo value.
    if( search.getCreateDateTo() != null )
      criteria.add( Property.forName( "pi.createDate" ).le( search.getCreateDateToBound() ) );

    // sender + receiver
    if( StringService.hasLength( search.getSenderCode() ) && StringService.hasLength( search.getReceiverCode() ) && search.isOrCode() )
      criteria.add( Restrictions.or( Property.forName( "pi.senderCode" ).eq( search.getSenderCode() ), Property.forName( "pi.receiverCode" ).eq( search.getReceiverCode() ) ) );
    else
    {
      // Used when either code is missing or isOrCode is off. Each code that is present then adds
      // its own equality, and the two are combined with AND.
      if( StringService.hasLength( search.getSenderCode() ) )
        criteria.add( Property.forName( "pi.senderCode" ).eq( search.getSenderCode() ) );
      if( StringService.hasLength( search.getReceiverCode() ) )
        criteria.add( Property.forName( "pi.receiverCode" ).eq( search.getReceiverCode() ) );
    }

    // Both conditions are always added, including when unitReceiver is null.
    criteria.add( Property.forName( "pi.unitReceiver" ).eq( search.getUnitReceiver() ) );
    criteria.add( Property.forName( "pi.type" ).eq( search.getType() ) );

    return criteria;
  }

  /**
   * Text filters match anywhere in the field. Subject, publisher and category ignore case, while
   * docCode and signer are case-sensitive, and docBook must match exactly.
   */
  protected Criteria createCriteriaAND_ED( final ProcessingInfoBean<BaseEDBean> search, boolean isCount ) throws EJBException
  {
    Criteria criteria = createCriteriaHeader( search, isCount );
    // subject
    if( StringService.hasLength( search.ext.getSubject() ) )
      criteria.add( Property.forName( "de.subject" ).like( search.ext.getSubject(), MatchMode.ANYWHERE ).ignoreCase() );
    // publisher
    if( StringService.hasLength( search.ext.getPublisherName() ) )
      criteria.add( Property.forName( "de.publisherName" ).like( search.ext.getPublisherName(), MatchMode.ANYWHERE ).ignoreCase() );
    // Doc category
    if( StringService.hasLength( search.ext.getDocCategory() ) )
      criteria.add( Property.forName( "de.docCategory" ).like( search.ext.getDocCategory(), MatchMode.ANYWHERE ).ignoreCase() );
    // Doc code
    if( StringService.hasLength( search.ext.getDocCode() ) )
      criteria.add( Property.forName( "de.docCode" ).like( search.ext.getDocCode(), MatchMode.ANYWHERE ) );
    // signer
    if( StringService.hasLength( search.ext.getSigner() ) )
      criteria.add( Property.forName( "de.signer" ).like( search.ext.getSigner(), MatchMode.ANYWHERE ) );
    // doc book
    if( StringService.hasLength( search.ext.getDocBook() ) )
      criteria.add( Property.forName( "de.docBook" ).eq( search.ext.getDocBook() ) );
    // doc serial no
    if( search.ext.getSerialNoStart() != null )
      criteria.add( Property.forName( "de.docSerialNo" ).ge( search.ext.getSerialNoStart() ) );
    // The serial bounds are inclusive and independent, so giving only one end leaves the range
    // open on the other side.
    if( search.ext.getSerialNoEnd() != null )
      criteria.add( Property.forName( "de.docSerialNo" ).le( search.ext.getSerialNoEnd() ) );
    // keyword
    if( StringService.hasLength( search.ext.getKeyword() ) )
    {
      // One keyword is ORed across four document fields: keyword, publisherLevel, groupNotice and
      // field, ignoring case.
      criteria.add( Restrictions.or( Restrictions.or( Restrictions.or( Property.forName( "de.keyword" ).like( search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase(), Property.forName( "de.publisherLevel" ).like(
          search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase() ), Property.forName( "de.groupNotice" ).like( search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase() ), Property.forName(
          "de.field" ).like( search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase() ) );
    }
    // status
    if( search.getStatusTes() != null && search.getStatusTes().size() > 0 )
      criteria.add( Property.forName( "de.status" ).in( search.getStatusTes() ) );
    else
      criteria.add( Property.forName( "de.status" ).ne( PaperWorkStatus.ED_DELETED ) );
    // Row queries sort by the document's creation date after the entry's create date, both newest
    // first.
    if( !isCount )
    {
      criteria.addOrder( Order.desc( Property.forName( "de.createdDate" ).getPropertyName() ) );
    }
    return criteria;
  }

  protected Criteria createCriteriaAND_DW( final ProcessingInfoBean<BaseDWBean> search, boolean isCount ) throws EJBException
  {
    // Date bounds use the work's own dates: startDate must be on or after the start filter, and
    // endDate on or before the end filter.
    Criteria criteria = createCriteriaHeader( search, isCount );
    // name
    if( StringService.hasLength( search.ext.getName() ) )
      criteria.add( Property.forName( "dw.name" ).like( search.ext.getName(), MatchMode.ANYWHERE ).ignoreCase() );
    // start date of task
    if( search.ext.getStartDate() != null )
      criteria.add( Property.forName( "dw.startDate" ).ge( search.ext.getStartDate() ) );
    // end date of task
    if( search.ext.getEndDate() != null )
      criteria.add( Property.forName( "dw.endDate" ).le( search.ext.getEndDate() ) );
    // executer
    if( StringService.hasLength( search.ext.getExecuterName() ) )
      criteria.add( Property.forName( "dw.executerName" ).like( search.ext.getExecuterName(), MatchMode.ANYWHERE ).ignoreCase() );
    // assigner
    if( StringService.hasLength( search.ext.getAssignerName() ) )
      criteria.add( Property.forName( "dw.assignerName" ).like( search.ext.getAssignerName(), MatchMode.ANYWHERE ).ignoreCase() );
    // priority
    if( search.ext.getPriority() >= 0 )
      criteria.add( Property.forName( "dw.priority" ).eq( search.ext.getPriority() ) );
    // category
    if( StringService.hasLength( search.ext.getCategory() ) )
      criteria.add( Property.forName( "dw.category" ).like( search.ext.getCategory(), MatchMode.ANYWHERE ).ignoreCase() );
    // type
    if( search.ext.getType() != null )
      criteria.add( Property.forName( "dw.type" ).eq( search.ext.getType() ) );
    // status
    if( search.getStatusTes() != null && search.getStatusTes().size() > 0 )
      criteria.add( Property.forName( "dw.status" ).in( search.getStatusTes() ) );
    else
      criteria.add( Property.forName( "dw.status" ).ne( PaperWorkStatus.DW_DELETED ) );
    // Row queries use the work's start date as the secondary descending order.
    if( !isCount )
    {
      criteria.addOrder( Order.desc( Property.forName( "dw.startDate" ).getPropertyName() ) );
    }
    return criteria;
  }

  protected Criteria createCriteriaAND_DC( final ProcessingInfoBean<BaseDCBean> search, boolean isCount ) throws EJBException
  {
    // Only name, card type and status filter cards. When no card statuses are given, deleted cards
    // are excluded.
    Criteria criteria = createCriteriaHeader( search, isCount );

    if( StringService.hasLength( search.ext.getName() ) )
      criteria.add( Property.forName( "dc.name" ).like( search.ext.getName(), MatchMode.ANYWHERE ).ignoreCase() );
    if( search.ext.getType() != null )
      criteria.add( Property.forName( "dc.type" ).eq( search.ext.getType() ) );
    if( search.getStatusTes() != null && search.getStatusTes().size() > 0 )
      criteria.add( Property.forName( "dc.status" ).in( search.getStatusTes() ) );
    else
      criteria.add( Property.forName( "dc.status" ).ne( PaperWorkStatus.DC_DELETED ) );
    if( !isCount )
    {
      // For cards, the secondary order is by the type column, descending.
      criteria.addOrder( Order.desc( Property.forName( "dc.type" ).getPropertyName() ) );
    }
    return criteria;
  }

  protected Criteria createCriteriaOR_ED( ProcessingInfoBean<BaseEDBean> search, boolean isCount ) throws EJBException
  {
    Criteria criteria = createCriteriaHeader( search, isCount );
    if( StringService.hasLength( search.ext.getKeyword() ) )
    {
      // The keyword is ORed, ignoring case, across eleven document fields: subject,
      // publisherLevel, publisherName, signer, docCategory, groupNotice, field, docCode, function,
      // keyword and docBook.
      LogicalExpression logicalExpression = Restrictions.or(
          Restrictions.or( Restrictions.or( Restrictions.or( Restrictions.or( Restrictions.or( Restrictions.or( Restrictions.or( Restrictions.or( Restrictions.or( Property.forName( "de.subject" ).like(
              search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase(), Property.forName( "de.publisherLevel" ).like( search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase() ), Property.forName(
              "de.publisherName" ).like( search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase() ), Property.forName( "de.signer" ).like( search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase() ),
              Property.forName( "de.docCategory" ).like( search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase() ), Property.forName( "de.groupNotice" ).like( search.ext.getKeyword(),
                  MatchMode.ANYWHERE ).ignoreCase() ), Property.forName( "de.field" ).like( search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase() ), Property.forName( "de.docCode" ).like(
              search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase() ), Property.forName( "de.function" ).like( search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase() ), Property.forName(
              "de.keyword" ).like( search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase() ), Property.forName( "de.docBook" ).like( search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase() );
      // When ConvertService.toLong reads the keyword as a number, for example 42, the keyword also
      // matches an exact serial number of 42.
      Long l = ConvertService.toLong( search.ext.getKeyword() );
      if( l != null )
        logicalExpression = Restrictions.or( logicalExpression, Property.forName( "de.docSerialNo" ).eq( l ) );

      // When the keyword converts to a date, three document dates must equal it exactly. The
      // entry's create and end dates may instead fall between that date and the value
      // CalendarService.getDateTomorrow returns, with both ends inclusive.
      Date date = ConvertService.toDate( search.ext.getKeyword() );
      if( date != null )
      {
        logicalExpression = Restrictions.or( logicalExpression, Property.forName( "de.documentDate" ).eq( date ) );
        logicalExpression = Restrictions.or( logicalExpression, Property.forName( "de.createdDate" ).eq( date ) );
        logicalExpression = Restrictions.or( logicalExpression, Property.forName( "de.processEndDate" ).eq( date ) );
        Date dateTomorrow = CalendarService.getDateTomorrow( date );
        logicalExpression = Restrictions.or( logicalExpression, Property.forName( "pi.createDate" ).between( date, dateTomorrow ) );
        logicalExpression = Restrictions.or( logicalExpression, Property.forName( "pi.endDate" ).between( date, dateTomorrow ) );
      }

      criteria.add( logicalExpression );
    }

    // Explicit document statuses replace the default filter, which otherwise excludes ED_DELETED
    // documents.
    if( search.getStatusTes() != null && search.getStatusTes().size() > 0 )
      criteria.add( Property.forName( "de.status" ).in( search.getStatusTes() ) );
    else
      criteria.add( Property.forName( "de.status" ).ne( PaperWorkStatus.ED_DELETED ) );

    if( !isCount )
    {
      criteria.addOrder( Order.desc( Property.forName( "de.createdDate" ).getPropertyName() ) );
    }
    return criteria;
  }

  protected Criteria createCriteriaOR_DW( ProcessingInfoBean<BaseDWBean> search, boolean isCount ) throws EJBException
  {
    Criteria criteria = createCriteriaHeader( search, isCount );
    if( StringService.hasLength( search.ext.getKeyword() ) )
    {
      // The keyword is ORed across name, executer, assigner, category and the executers of the
      // work's branches (its coordinates, see DocumentWork.loadChildrenDW). A keyword
      // that converts to a date also matches start and end dates exactly and a one-day window on
      // the record dates.
      LogicalExpression logicalExpression = Restrictions.or( Restrictions.or( Restrictions.or( Restrictions.or( Property.forName( "dw.name" ).like( search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase(),
          Property.forName( "dw.executerName" ).like( search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase() ), Property.forName( "dw.assignerName" ).like( search.ext.getKeyword(), MatchMode.ANYWHERE )
          .ignoreCase() ), Property.forName( "dw.category" ).like( search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase() ), Subqueries.propertyIn( "dw.id",
          DetachedCriteria.forClass( DocumentWork.class ).add( Property.forName( "executerName" ).like( search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase() ).setProjection( Property.forName( "parent" ) ) ) );

      // Unlike the document search, there is no numeric match here, only the name-based fields and
      // the date variants.
      Date date = ConvertService.toDate( search.ext.getKeyword() );
      if( date != null )
      {
        logicalExpression = Restrictions.or( logicalExpression, Property.forName( "dw.startDate" ).eq( date ) );
        logicalExpression = Restrictions.or( logicalExpression, Property.forName( "dw.endDate" ).eq( date ) );
        Date dateTomorrow = CalendarService.getDateTomorrow( date );
        logicalExpression = Restrictions.or( logicalExpression, Property.forName( "pi.createDate" ).between( date, dateTomorrow ) );
        logicalExpression = Restrictions.or( logicalExpression, Property.forName( "pi.endDate" ).between( date, dateTomorrow ) );
      }

      criteria.add( logicalExpression );
    }

    // The work type filter is ANDed with the keyword condition rather than ORed into it.
    if( search.ext.getType() != null )
      criteria.add( Property.forName( "dw.type" ).eq( search.ext.getType() ) );

    // Without explicit work statuses, only DW_DELETED works are excluded.
    if( search.getStatusTes() != null && search.getStatusTes().size() > 0 )
      criteria.add( Property.forName( "dw.status" ).in( search.getStatusTes() ) );
    else
      criteria.add( Property.forName( "dw.status" ).ne( PaperWorkStatus.DW_DELETED ) );

    if( !isCount )
    {
      criteria.addOrder( Order.desc( Property.forName( "dw.startDate" ).getPropertyName() ) );
    }
    return criteria;
  }

  protected Criteria createCriteriaOR_DC( ProcessingInfoBean<BaseDCBean> search, boolean isCount ) throws EJBException
  {
    Criteria criteria = createCriteriaHeader( search, isCount );
    if( StringService.hasLength( search.ext.getKeyword() ) )
    {
      // For cards, the keyword is matched only against the card name. A keyword that converts to a
      // date also matches the entry's create or end date within the same inclusive window as the
      // other searches.
      Criterion criterion = Property.forName( "dc.name" ).like( search.ext.getKeyword(), MatchMode.ANYWHERE ).ignoreCase();
      Date date = ConvertService.toDate( search.ext.getKeyword() );
      if( date != null )
      {
        Date dateTomorrow = CalendarService.getDateTomorrow( date );
        criterion = Restrictions.or( criterion, Property.forName( "pi.createDate" ).between( date, dateTomorrow ) );
        criterion = Restrictions.or( criterion, Property.forName( "pi.endDate" ).between( date, dateTomorrow ) );
      }
      criteria.add( criterion );
    }

    if( search.ext.getType() != null )
      criteria.add( Property.forName( "dc.type" ).eq( search.ext.getType() ) );

    // Without explicit card statuses, only DC_DELETED cards are excluded, the same default as
    // createCriteriaAND_DC.
    if( search.getStatusTes() != null && search.getStatusTes().size() > 0 )
      criteria.add( Property.forName( "dc.status" ).in( search.getStatusTes() ) );
    else
      criteria.add( Property.forName( "dc.status" ).ne( PaperWorkStatus.DC_DELETED ) );
    if( !isCount )
    {
      criteria.addOrder( Order.desc( Property.forName( "dc.type" ).getPropertyName() ) );
    }
    return criteria;
  }
}
