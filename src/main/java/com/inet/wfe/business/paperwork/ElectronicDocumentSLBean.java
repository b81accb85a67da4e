/*
 * Manages electronic documents end to end: saving and updating them with a serial-number
 * uniqueness check, linking document references and indexing them for search, moving documents
 * between statuses, handing ownership from one user to another, copying and sending documents to
 * other units, and building Hibernate Criteria searches. Mutating methods run in REQUIRED
 * transactions, and their calls to other methods of this bean are plain Java calls, so they share
 * that one transaction. Collaborator beans are injected or looked up once in initialize before any
 * business method runs. Each search method passes an ISearch callback to the inherited search,
 * which asks it for either a count criteria or a row criteria. Every criteria is built from a
 * "begin" part, with AND filters or one OR keyword match, followed by an "end" part that adds
 * fixed filters, status rules and ordering.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.ejb.exception.EJBMException;
import com.inet.base.logging.INetLogger;
import com.inet.base.service.Assert;
import com.inet.base.service.CommonService;
import com.inet.base.service.CompareService;
import com.inet.base.service.ConvertService;
import com.inet.base.service.IOService;
import com.inet.base.service.StringService;
import com.inet.documentum.ejb.persistence.permission.User;
import com.inet.documentum.ejb.session.doc.DocumentContentSL;
import com.inet.grid.business.GridFacadeSL;
import com.inet.search.metadata.PaperworkHeaderDTO;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.business.base.ISearch;
import com.inet.wfe.business.core.PrivilegeSL;
import com.inet.wfe.data.paperwork.DocumentWorkDTO;
import com.inet.wfe.data.paperwork.ElectronicDocumentDOM;
import com.inet.wfe.data.paperwork.ElectronicDocumentDTO;
import com.inet.wfe.data.paperwork.ed.ElectronicDocumentProcess;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.paperwork.ElectronicDocumentBean;
import com.inet.wfe.persistence.paperwork.DocumentReference;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;
import com.inet.wfe.util.UserUtil;

import java.util.ArrayList;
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
 * The class default is NOT_SUPPORTED, so business methods without their own attribute, such as
 * findIdByBook, countAll, isExist and checkSerialNo, run outside any transaction when the
 * container invokes them. When save or update call checkSerialNo internally, it runs inside their
 * transaction instead.
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class ElectronicDocumentSLBean extends BaseWFEBusinessBean<ElectronicDocument> implements ElectronicDocumentSL, ElectronicDocumentRemoteSL {

  /**
   * Used only by index, which logs indexing failures here instead of letting them fail the calling
   * operation.
   */
  protected final static INetLogger     logger      = INetLogger.getLogger(ElectronicDocumentSLBean.class);

  /**
   * Injected by the container; every reference create, copy, delete and update in this bean goes
   * through it.
   */
  @EJB(beanName = "DocumentReferenceSLBean")
  private DocumentReferenceSL           docReferenceSL;
  /**
   * Not annotated, so it stays null until initialize looks it up.
   */
  private ProcessingInfoSL              processingInfoSL;
  /**
   * Protected so subclasses can reach it. initialize fills it only if it is still null.
   */
  protected DocumentWorkSL              docWorkSL;
  /**
   * Consulted only by appendEndWatchForCriteria, to decide whether an owner may watch every
   * document.
   */
  @EJB(name = "WFEPrivilegeSLBean")
  private PrivilegeSL                   privilege;
  /**
   * Filled by initialize and used only by index to push search headers keyed by content UUID.
   */
  private GridFacadeSL                  gridBean;
  /**
   * Supplies the task infos that loadElectronicDocument places in its DTO.
   */
  @EJB(beanName = "TaskInfoSLBean")
  private TaskInfoSL                    taskInfoSL;
  /**
   * Receives the change events fired by updateStatus and by the reference-aware update.
   */
  private OverseeInfoSL                 overseeInfoSL;
  /**
   * Supplies the document-id whitelist used by the "Ext" search builders.
   */
  private CommunicationSL               communicationSL;

  /**
   * Runs after container injection and before the first business call. Each null check keeps any
   * value that was already set and looks up only the beans that are still missing, by their bean
   * names.
   */
  @PostConstruct
  protected void initialize() {
    if (docWorkSL == null) {
      docWorkSL = (DocumentWorkSL)lookupLocal("DocumentWorkSLBean", DocumentWorkSL.class);
    }
    if (processingInfoSL == null) {
      processingInfoSL = (ProcessingInfoSL)lookupLocal("ProcessingInfoSLBean", ProcessingInfoSL.class);
    }
    if (overseeInfoSL == null) {
      overseeInfoSL = (OverseeInfoSL)lookupLocal("OverseeInfoSLBean", OverseeInfoSL.class);
    }
    if (gridBean == null) {
      gridBean = (GridFacadeSL)lookupLocal("GridFacadeSLBean", GridFacadeSL.class);
    }
    if (communicationSL == null) {
      communicationSL = (CommunicationSL)lookupLocal("CommunicationSLBean", CommunicationSL.class);
    }
  }

  /**
   * Ignores the given entity and returns criteria over all ElectronicDocument rows with no
   * restriction and no alias.
   */
  @Override
  protected Criteria buildQuery(ElectronicDocument entity) throws EJBException {
    return super.getCriteria(ElectronicDocument.class);
  }

  /**
   * Soft delete. The document becomes ED_DELETED and each of its processing infos becomes DELETED,
   * but no rows are removed. The search builders hide ED_DELETED documents unless the caller asks
   * for explicit statuses. For a hard delete see entireDeleteEDs.
   */
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void delete(long id) throws EJBException {
    // The PI variant loads the processingInfos collection, which the loop below walks.
    ElectronicDocument entity = loadEagerPI(id);
    entity.setStatus(PaperWorkStatus.ED_DELETED);
    for (ProcessingInfo processingInfo : entity.getProcessingInfos()) {
      processingInfo.setStatus(ProcessingStatus.DELETED);
      processingInfoSL.update(processingInfo);
    }
    // Calls the inherited update directly, so the negative-serial check in this class's update is
    // not applied here.
    super.update(entity);
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  @Override
  public ElectronicDocument load(long id) throws EJBException {
    return super.load(id, ElectronicDocument.class);
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void updateStatus(List<Long> ids, PaperWorkStatus status) throws EJBException {
    for (Long id : ids) {
      updateStatus(id, status);
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void updateStatus(long id, PaperWorkStatus status) throws EJBException {
    ElectronicDocument entity = load(id);
    if (entity != null && !status.equals(entity.getStatus())) {
      entity.setStatus(status);
      update(entity);
      overseeInfoSL.fireEventChangeStatusED(id);
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public ElectronicDocument save(ElectronicDocument entity) throws EJBException {
    // a negative serial number marks one that must be checked for uniqueness in its book
    if (entity.getDocSerialNo() < 0) {
      // Flip the sign first, so the value that is checked and persisted is always the positive
      // one.
      entity.setDocSerialNo(-entity.getDocSerialNo());
      // A document without a book cannot clash, so the check runs only when a book is set. The
      // serial is still stored positive.
      if (StringService.hasLength(entity.getDocBook())) {
        // Passes 0 as the document id because the entity has no id yet.
        if (!checkSerialNo(0, entity.getDocSerialNo(), entity.getDocBook(), entity.getCreatedDate(), entity.getDocType()))
          throw new EJBMException("ElectronicDocument_serial_number_exist");
      }
    }
    return super.save(entity);
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public ElectronicDocument save(ElectronicDocument entity, List<DocumentReference> docRefs) throws EJBException {
    // Set before save so the flag is written in the same save.
    entity.setAttachment(CommonService.getAnswer(docRefs != null && docRefs.size() != 0));
    // Reassigned because save returns the persisted instance, and that instance is the one the
    // references must point to.
    entity = save(entity);
    if (docRefs != null && docRefs.size() != 0) {
      for (DocumentReference docRef : docRefs) {
        docRef.setDocElect(entity);
        docReferenceSL.update(docRef);
        // index does nothing for documents without a book, and it logs and swallows its own
        // errors, so a search failure does not undo the save.
        index(entity, docRef);
      }
    }
    return entity;
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public ElectronicDocument save(ElectronicDocument entity, DocumentReference docRef) throws EJBException {
    entity.setAttachment(CommonService.getAnswer(docRef != null));
    entity = save(entity);
    if (docRef == null) {
      return entity;
    }
    docRef.setDocElect(entity);
    docReferenceSL.update(docRef);
    index(entity, docRef);
    return entity;
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public ProcessingInfo save(ElectronicDocument entity, ProcessingInfo processingInfo) throws EJBException {
    save(entity);
    processingInfo.setDocElect(entity);
    processingInfoSL.save(processingInfo);
    return processingInfo;
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public ElectronicDocument save(ElectronicDocument entity, List<DocumentReference> docRefs, ProcessingInfo processingInfo, Long oldId) throws EJBException {
    entity = save(entity, docRefs);
    processingInfo.setDocElect(entity);
    if (oldId != null && oldId > 0) {
      processingInfo.setDocWork(docWorkSL.load(oldId));
      docWorkSL.addED2DW(entity.getId(), oldId);
    }
    processingInfoSL.save(processingInfo);
    return entity;
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public ElectronicDocument update(ElectronicDocument entity) throws EJBException {
    if (entity.getDocSerialNo() < 0) {
      entity.setDocSerialNo(-entity.getDocSerialNo());
      if (StringService.hasLength(entity.getDocBook())) {
        if (!checkSerialNo(entity.getId(), entity.getDocSerialNo(), entity.getDocBook(), entity.getCreatedDate(), entity.getDocType()))
          throw new EJBMException("ElectronicDocument_serial_number_exist");
      }
    }    
    return super.update(entity);
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void update(List<ElectronicDocument> entities) throws EJBException {
    if (entities != null && entities.size() != 0) {
      for (ElectronicDocument entity : entities) {
        update(entity);
      }
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public ElectronicDocument update(ElectronicDocument entity, List<Long> removeDocRefIds, List<DocumentReference> docRefs) throws EJBException {
    if (removeDocRefIds != null && removeDocRefIds.size() != 0) {
      for (Long docRefId : removeDocRefIds) {
        docReferenceSL.delete(docRefId);
      }
      // Recomputed from the database only when no new references arrive, because new ones set the
      // flag to 'Y' below regardless.
      if (docRefs == null || docRefs.isEmpty()) {
        // Reads the references still stored for this document after the deletions above.
        List<DocumentReference> referencesList = docReferenceSL.findDocRefByEDId(entity.getId());
        entity.setAttachment(CommonService.getAnswer(referencesList != null && !referencesList.isEmpty()));
      }
    }

    if (docRefs != null && docRefs.size() != 0) {
      for (DocumentReference docRef : docRefs) {
        docRef.setDocElect(entity);
        docReferenceSL.update(docRef);
        index(entity, docRef);
      }
      entity.setAttachment('Y');
    }
    
    // Read before the write so the comparison sees the previously stored values.
    ElectronicDocument entityBefore = load(entity.getId());
    boolean isChanged = !entity.getDocCode().equals(entityBefore.getDocCode()) || !entity.getDocumentDate().equals(entityBefore.getDocumentDate());
    // Goes through this class's update, so the negative-serial check applies here too.
    entity = update(entity);
    // Only a change in code or document date fires fireEventUpdateED. Changes to attachments or
    // other fields do not.
    if (isChanged) {
      overseeInfoSL.fireEventUpdateED(entity.getId());
    }
    return entity;
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void readjust(List<Long> ids, String field) throws EJBException {
    if (ids == null || ids.isEmpty()) {
      return;
    }
    for (Long id : ids) {
      ElectronicDocument entity = load(id);
      if (entity != null && !CompareService.equals(entity.getField(), field)) {
        entity.setField(field);
        update(entity);
      }
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void entireDeleteEDs(List<Long> ids) throws EJBException {
    if (ids == null || ids.isEmpty()) {
      return;
    }
    try {
      docReferenceSL.deleteByEdIds(ids);
      for (Long edId : ids) {
        super.remove(edId, ElectronicDocument.class);
      }
    } catch (EJBException e) {
      // Marks the transaction for rollback so that deletions already made are undone, then
      // rethrows the original exception.
      getSessionContext().setRollbackOnly();
      throw e;
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void addED2ED(List<Long> edChildIds, long edParentId) throws EJBException {
    ElectronicDocument edParent = loadEagerED(edParentId);
    for (Long edChildId : edChildIds) {
      ElectronicDocument edChild = load(edChildId);
      if (edParent != null && !edParent.getDocElects().contains(edChild)) {
        edParent.getDocElects().add(edChild);
      }
    }
    update(edParent);
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void removeED0ED(List<Long> edChildIds, long edParentsId) throws EJBException {
    ElectronicDocument edParent = loadEagerED(edParentsId);
    for (Long edChildId : edChildIds) {
      ElectronicDocument edChild = load(edChildId);
      if (edParent != null && edParent.getDocElects().contains(edChild)) {
        edParent.getDocElects().remove(edChild);
      }
    }
    update(edParent);
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  @Override
  public ElectronicDocumentDTO loadElectronicDocument(long id) throws EJBException {
    ElectronicDocumentDTO electronicDocumentDTO = new ElectronicDocumentDTO();
    ElectronicDocument entity = load(id);
    electronicDocumentDTO.setDocElects(loadEDOfED(id));
    electronicDocumentDTO.setTaskInfos(taskInfoSL.loadByItem(id, DocumentWorkDTO.isEDDraft(entity) ? 2 : 1));
    return electronicDocumentDTO;
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  @Override
  public List<ElectronicDocument> loadSomeED(List<Long> edIds) throws EJBException {
    Query query = getEntityManager().createNamedQuery("ElectronicDocument.loadSomeED");
    query.setParameter("edIds", edIds);
    return load(query);
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  @Override
  public ElectronicDocument loadEagerED(long id) throws EJBException {
    return (ElectronicDocument)load("ElectronicDocument.loadEagerED", "id", id);
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  @Override
  public ElectronicDocument loadEagerPI(long id) throws EJBException {
    return (ElectronicDocument)load("ElectronicDocument.loadEagerPI", "id", id);
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  @Override
  public ElectronicDocument loadEagerDR(long id) throws EJBException {
    return (ElectronicDocument)load("ElectronicDocument.loadEagerDR", "id", id);
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  @Override
  public List<ElectronicDocument> loadEDOfED(long edId) throws EJBException {
    Query query = getEntityManager().createNamedQuery("ElectronicDocument.loadEDOfED");
    query.setParameter("edId", edId);
    return load(query);
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  @Override
  public List<Long> loadEDIdOfED(long edId) throws EJBException {
    Query query = getEntityManager().createNamedQuery("ElectronicDocument.loadEDIdOfED");
    query.setParameter("edId", edId);
    return query.getResultList();
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  @Override
  public List<ElectronicDocument> loadEDOfDW(long dwId) throws EJBException {
    Query query = getEntityManager().createNamedQuery("ElectronicDocument.loadEDOfDW");
    query.setParameter("dwId", dwId);
    return load(query);
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  @Override
  public List<ElectronicDocument> loadEDOutInDW(long dwId) throws EJBException {
    Query query = getEntityManager().createNamedQuery("ElectronicDocument.loadEDOutInDW");
    query.setParameter("dwId", dwId);
    return load(query);
  }

  @Override
  public List<Long> findIdByBook(String code) throws EJBException {
    Query query = getEntityManager().createNamedQuery("ElectronicDocument.findIdByBook");
    query.setParameter("docBook", code);
    return query.getResultList();
  }

  @Override
  public int countAll() throws EJBException {
    return count(getEntityManager().createNamedQuery("ElectronicDocument.countAll"));
  }

  @Override
  public boolean isExist(long eId, String code, Date date) throws EJBException {
    Query query = getEntityManager().createNamedQuery("ElectronicDocument.isExist");
    query.setParameter("eId", eId);
    query.setParameter("docCode", code);
    query.setParameter("documentDate", date);
    query.setParameter("author", getUser().getCode());
    return count(query) > 0;
  }

  @javax.ejb.TransactionAttribute(javax.ejb.TransactionAttributeType.SUPPORTS)
  @Override
  public long generateSerialNo(long eId, String book, Date date, PaperWorkType type) throws EJBException {
    Query query = getEntityManager().createNamedQuery("ElectronicDocument.currentSerial");
    query.setParameter("eId", eId);
    query.setParameter("docBook", book);
    query.setParameter("docType", type);
    query.setParameter("createdDate", date);
    return calculate(query) + 1;
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void publish(List<Long> edIds, boolean isPublish) throws EJBException {
    for (Long edId : edIds) {
      ElectronicDocument entity = load(edId);
      if (entity != null) {
        entity.setPublish(CommonService.getAnswer(isPublish));
        update(entity);
      }
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void combineWithWorkers(List<Long> edIds, List<String> workers) throws EJBException {
    for (Long edId : edIds) {
      ElectronicDocument entity = load(edId);
      if (entity != null) {
        entity.setWorkers(UserUtil.convertWorkersList(entity.getWorkers(), workers));
        update(entity);
      }
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void approveDraft(List<Long> edIds) throws EJBException {
    for (Long edId : edIds) {
      approveDraft(edId);
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void approveDraft(long edId) throws EJBException {
    ElectronicDocument entity = load(edId);
    if (entity != null) {
      entity.setStatus(PaperWorkStatus.ED_APPROVED);
      entity.setSigner(getUser().getFullName());
      update(entity);
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void abortApproveDraft(long edId) throws EJBException {
    ElectronicDocument entity = load(edId);
    if (entity != null) {
      entity.setStatus(PaperWorkStatus.ED_CREATED);
      entity.setWorkers("");
      entity.setSigner("");
      update(entity);
    }
  }

  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void markTrust(String publisherName) throws EJBException {
    try {
      Query query = getEntityManager().createNamedQuery("ElectronicDocument.markTrusted");
      query.setParameter("publisherName", publisherName);
      query.executeUpdate();
    } catch (Exception ex) {
      getSessionContext().setRollbackOnly();
      throw new EJBException("Error while marking trust electronic document", ex);
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void handleReceiveRR(List<Long> details) throws EJBException {
    User user = getUser();
    Query query = getEntityManager().createNamedQuery("ElectronicDocument.handleReceiveRR");
    query.setParameter("author", user.getCode());
    query.setParameter("workers", user.getCode());
    query.setParameter("authorName", user.getFullName());
    query.setParameter("ids", details);
    query.executeUpdate();
    docReferenceSL.handleReceiveRejectRR(details);
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void handleRejectRR(List<Long> details) throws EJBException {
    User user = getUser();
    Query query = getEntityManager().createNamedQuery("ElectronicDocument.handleRejectRR");
    query.setParameter("author", user.getCode());
    query.setParameter("workers", user.getCode());
    query.setParameter("authorName", user.getFullName());
    query.setParameter("ids", details);
    query.executeUpdate();
    docReferenceSL.handleReceiveRejectRR(details);
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void send2Administrator(List<Long> edIds, String workers) throws EJBException {
    for (Long edId : edIds) {
      send2Administrator(edId, workers);
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void send2Administrator(long edId, String workers) throws EJBException {
    ElectronicDocument entity = loadEagerDR(edId);
    entity.setEdocType(PaperWorkType.EDR_NORMAL);
    entity.setWorkers(UserUtil.convertWorkers(entity.getWorkers(), workers));
    for (DocumentReference docRef : entity.getDocRefs()) {
      if (PaperWorkType.DR_DRAFT == docRef.getType()) {
        docRef.setType(PaperWorkType.DR_ORIGINAL);
        docReferenceSL.update(docRef);
      }
    }
    update(entity);
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void administratorAcceptDraft(long edId) throws EJBException {
    ElectronicDocument entity = loadEagerPI(edId);
    entity.setStatus(PaperWorkStatus.ED_RECEIVED);
    entity.setAuthor(getUser().getCode());
    entity.setAuthorName(getUser().getFullName());
    for (ProcessingInfo p : entity.getProcessingInfos()) {
      if (ProcessingStatus.ED_PROCESSING == p.getStatus() || ProcessingStatus.ED_ASSIGNING == p.getStatus()) {
        p.setStatus(ProcessingStatus.ED_COMPLETED);
        processingInfoSL.update(p);
      }
    }
    update(entity);
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public ElectronicDocument copyED(long edId, PaperWorkType edTypeNew) throws EJBException {
    ElectronicDocument entity = loadEagerDR(edId);
    ElectronicDocument copyED = new ElectronicDocument(entity);
    copyED.setDocType(edTypeNew);
    copyED.setStatus(PaperWorkStatus.ED_CREATED);
    User user = getUser();
    copyED.setWorkers(user.getCode());
    copyED.setAuthor(user.getCode());
    copyED.setAuthorName(user.getFullName());
    copyED = save(copyED);
    for (DocumentReference docRef : entity.getDocRefs()) {
      // copyNewRef creates a separate reference for each original, so the source document keeps
      // its own references.
      docRef = docReferenceSL.copyNewRef(docRef.getId());
      docRef.setDocElect(copyED);
      docReferenceSL.update(docRef);
    }
    return copyED;
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public ElectronicDocument copyED2Refer(long edId, long dwId) throws EJBException {
    ElectronicDocument entity = loadEagerDR(edId);
    ElectronicDocument copyED = new ElectronicDocument(entity);
    copyED.setEdocType(PaperWorkType.EDR_REFER);
    copyED.setDocType(PaperWorkType.ED_NONE);
    copyED = save(copyED);
    for (DocumentReference docRef : entity.getDocRefs()) {
      docRef = docReferenceSL.copyNewRef(docRef.getId());
      docRef.setDocElect(copyED);
      docReferenceSL.update(docRef);
    }
    DocumentWorkSL sl = (DocumentWorkSL)lookupLocal("DocumentWorkSLBean", DocumentWorkSL.class);
    sl.addED2DW(copyED.getId(), dwId);
    return copyED;
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void handOverEd(ElectronicDocumentBean ed, String ownerCode, String ownerName) throws EJBException {
    StringBuffer sbQuery = new StringBuffer("UPDATE ElectronicDocument e SET e.author = :newOwnerCode, e.authorName = :newOwnerName, e.workers = :newOwnerCode");
    // The trailing space lets each optional clause append directly. Example: with dateFrom and a
    // book set, the query ends "WHERE e.author = :ownerCode AND e.createdDate >= :dateFrom AND
    // e.docBook = :docBook ".
    sbQuery.append(" WHERE e.author = :ownerCode ");
    // Parameters are collected alongside their clauses, so only names that actually appear in the
    // JPQL are bound. JPA rejects a parameter name that is absent from the query.
    Map<String, Object> param = new HashMap<String, Object>();
    param.put("newOwnerCode", ownerCode);
    param.put("newOwnerName", ownerName);
    param.put("ownerCode", ed.getOwnerCode());
    if (ed.getCreatedDateFrom() != null) {
      sbQuery.append("AND e.createdDate >= :dateFrom ");
      param.put("dateFrom", ed.getCreatedDateFrom());
    }
    if (ed.getCreatedDateTo() != null) {
      sbQuery.append("AND e.createdDate <= :dateTo ");
      param.put("dateTo", ed.getCreatedDateTo());
    }
    if (StringService.hasLength(ed.getDocBook())) {
      sbQuery.append("AND e.docBook = :docBook ");
      param.put("docBook", ed.getDocBook());
    }
    if (ed.getDocType() != null) {
      sbQuery.append("AND e.docType = :docType ");
      param.put("docType", ed.getDocType());
    }
    Query query = getEntityManager().createQuery(sbQuery.toString());
    for (String key : param.keySet()) {
      query.setParameter(key, param.get(key));
    }
    query.executeUpdate();
  }

  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void handOver(String currentOwnerCode, String newOwnerCode) throws EJBException {
    Query query = getEntityManager().createNamedQuery("ElectronicDocument.handOverAuthor");
    query.setParameter("currentCode", currentOwnerCode);
    query.setParameter("newCode", newOwnerCode);
    query.executeUpdate();
    List<ElectronicDocument> entities = findByCode(currentOwnerCode);
    if (entities == null || entities.isEmpty()) {
      return;
    }
    for (ElectronicDocument ed : entities) {
      ed.setWorkers(UserUtil.replaceWorker(ed.getWorkers(), currentOwnerCode, newOwnerCode));
      update(ed);
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public void handOverByType(String currentCode, String newCode, Boolean isDraft) throws EJBException {
    if (isDraft == null) {
      handOver(currentCode, newCode);
      return;
    }
    String queryString = "UPDATE ElectronicDocument SET author = :newCode WHERE author = :currentCode ";
    if (isDraft) {
      queryString += "AND (edocType = 'EDR_DRAFT' OR (docType = 'ED_OUT_GOING' AND status = 'ED_APPROVED')) ";
    } else {
      queryString += "AND (edocType <> 'EDR_DRAFT' AND NOT(docType = 'ED_OUT_GOING' AND status = 'ED_APPROVED')) ";
    }
    Query query = getEntityManager().createQuery(queryString);
    query.setParameter("newCode", newCode);
    query.setParameter("currentCode", currentCode);
    query.executeUpdate();
    // Reuses the same draft or non-draft condition, so workers are rewritten only on documents of
    // the subset whose authors were just moved.
    queryString = "SELECT e FROM ElectronicDocument e WHERE e.workers LIKE :code ";
    if (isDraft) {
      queryString += "AND (edocType = 'EDR_DRAFT' OR (docType = 'ED_OUT_GOING' AND status = 'ED_APPROVED')) ";
    } else {
      queryString += "AND (edocType <> 'EDR_DRAFT' AND NOT(docType = 'ED_OUT_GOING' AND status = 'ED_APPROVED')) ";
    }
    query = getEntityManager().createQuery(queryString);
    query.setParameter("code", "%" + currentCode + "%");
    List<ElectronicDocument> entities = load(query);
    if (entities == null || entities.isEmpty()) {
      return;
    }
    for (ElectronicDocument ed : entities) {
      ed.setWorkers(UserUtil.replaceWorker(ed.getWorkers(), currentCode, newCode));
      update(ed);
    }
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  @Override
  public SearchWrapper<ElectronicDocument> advancedSearch(final ElectronicDocumentBean search) throws EJBException {
    return search(new ISearch() {
      @Override
      public Criteria createCriteria(boolean isCount) throws EJBException {
        return createCriteriaAND(search, isCount);
      }
    }, search);
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  @Override
  public SearchWrapper<ElectronicDocument> quickSearch(final ElectronicDocumentBean search) throws EJBException {
    return search(new ISearch() {
      @Override
      public Criteria createCriteria(boolean isCount) throws EJBException {
        return createCriteriaOR(search, isCount);
      }
    }, search);
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  @Override
  public SearchWrapper<ElectronicDocument> advancedProcess(final ElectronicDocumentBean search) throws EJBException {
    return search(new ISearch() {
      @Override
      public Criteria createCriteria(boolean isCount) throws EJBException {
        return createCriteriaProcessAND(search, isCount);
      }
    }, search);
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  @Override
  public SearchWrapper<ElectronicDocument> quickProcess(final ElectronicDocumentBean search) throws EJBException {
    return search(new ISearch() {
      @Override
      public Criteria createCriteria(boolean isCount) throws EJBException {
        return createCriteriaProcessOR(search, isCount);
      }
    }, search);
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  @Override
  public SearchWrapper<ElectronicDocument> advancedExtED(final ElectronicDocumentBean search) throws EJBException {
    return search(new ISearch() {
      @Override
      public Criteria createCriteria(boolean isCount) throws EJBException {
        return createCriteriaExtAND(search, isCount);
      }
    }, search);
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  @Override
  public SearchWrapper<ElectronicDocument> quickExtED(final ElectronicDocumentBean search) throws EJBException {
    return search(new ISearch() {
      @Override
      public Criteria createCriteria(boolean isCount) throws EJBException {
        return createCriteriaExOR(search, isCount);
      }
    }, search);
  }

  protected List<ElectronicDocument> findByCode(String code) throws EJBException {
    // Wraps code in % wildcards, so the named query matches any value that contains it.
    Query query = getEntityManager().createNamedQuery("ElectronicDocument.findByCode");
    query.setParameter("code", "%" + code + "%");
    return load(query);
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  public SearchWrapper<ElectronicDocument> advancedWatchForED(final ElectronicDocumentBean search) throws EJBException {
    return search(new ISearch() {
      @Override
      public Criteria createCriteria(boolean isCount) throws EJBException {
        return createCriteriaProcessAND(search, isCount);
      }
    }, search);
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  public SearchWrapper<ElectronicDocument> quickWatchForED(final ElectronicDocumentBean search) throws EJBException {
    return search(new ISearch() {
      @Override
      public Criteria createCriteria(boolean isCount) throws EJBException {
        return createCriteriaProcessOR(search, isCount);
      }
    }, search);
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  @Override
  public List<ElectronicDocument> watchForDeptED(long edId) throws EJBException {
    ElectronicDocument ed = load(edId);
    Criteria criteria = super.getCriteria(ElectronicDocument.class, "ed");
    ProjectionList projLst = Projections.projectionList();
    // Grouping by id gives each matching document one row.
    projLst.add(Projections.groupProperty("ed.id"), "id");
    projection(projLst, "ed.", "subject", "createdDate", "status", "docBook", "docSerialNo", "docCode", "authorName");
    criteria.setProjection(projLst);
    criteria.setResultTransformer(new AliasToBeanResultTransformer(ElectronicDocument.class));
    criteria.add(Property.forName("ed.id").ne(ed.getId()));
    criteria.add(Property.forName("ed.docCode").eq(ed.getDocCode()));
    criteria.add(Property.forName("ed.documentDate").eq(ed.getDocumentDate()));
    criteria.add(Property.forName("ed.status").ne(PaperWorkStatus.ED_DELETED));
    return super.query(criteria);
  }
  
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public boolean receive(ElectronicDocumentDOM edDOM) throws EJBException {
    ElectronicDocument ed = edDOM.getElectronicDocument();
    List<DocumentReference> docRefs = edDOM.getDocumentReferences();
    if (StringService.hasLength(edDOM.getWorker())) {
      ed.setWorkers(edDOM.getWorker());
    }
    ed = save(ed);
    DocumentContentSL docContentSL = (DocumentContentSL)lookupLocal("DocumentContentSLBean", DocumentContentSL.class);
    for (DocumentReference docRef : docRefs) {
      String contentUUID = docContentSL.saveWithoutEncrypt(docRef.getDocContent(), docRef.getExtension());
      docRef.setContentUUID(contentUUID);
      docRef.setDocElect(ed);
      docReferenceSL.save(docRef);
    }
    return true;
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  @Override
  public boolean send(long edId, List<Long> edReceiverIds) throws EJBException {
    // For each receiver, builds an incoming, received, normal copy of the document and copies of
    // its references with their content bytes loaded. It then passes them through receive with the
    // receiving unit's agent code as worker. receive stores the content again, so each receiver's
    // copy gets new content UUIDs.
    ElectronicDocument ed = loadEagerDR(edId);
    UnitSystemSL unitSystemSL = (UnitSystemSL)lookupLocal("UnitSystemSLBean", UnitSystemSL.class);
    DocumentContentSL docContentSL = (DocumentContentSL)lookupLocal("DocumentContentSLBean", DocumentContentSL.class);
    for (Long receiverId : edReceiverIds) {
      ElectronicDocument edCopy = new ElectronicDocument(ed);
      edCopy.setEdocType(PaperWorkType.EDR_NORMAL);
      edCopy.setStatus(PaperWorkStatus.ED_RECEIVED);
      edCopy.setDocType(PaperWorkType.ED_IN_COMING);
      List<DocumentReference> listDRCopy = new ArrayList<DocumentReference>();
      for (DocumentReference docRef : ed.getDocRefs()) {
        DocumentReference docRefCopy = new DocumentReference(docRef);
        // Content is reloaded for every receiver, so the number of loads is receivers times
        // references.
        byte[] data = docContentSL.loadContentWithoutEncrypt(docRef.getContentUUID());
        docRefCopy.setDocContent(data);
        listDRCopy.add(docRefCopy);
      }
      ElectronicDocumentDOM edDOM = new ElectronicDocumentDOM();
      edDOM.setElectronicDocument(edCopy);
      edDOM.setDocumentReferences(listDRCopy);
      edDOM.setWorker(unitSystemSL.load(receiverId).getAgentCode());
      receive(edDOM);
    }
    return true;
  }
  
  
  /**
   * A count query projects rowCount and gets no ordering. A row query returns whole entities
   * ordered by appendEndCriteria.
   */
  protected Criteria createCriteriaAND(ElectronicDocumentBean basicSearch, boolean isCount) throws EJBException {
    Assert.isNotNull(basicSearch, "The given search information must be not null.");
    Criteria criteria = getCriteria(ElectronicDocument.class, "ed");
    if (isCount) {
      criteria.setProjection(Projections.rowCount());
    }
    appendBeginCriteriaAND(criteria, basicSearch, isCount);
    appendEndCriteria(criteria, basicSearch, isCount);
    return criteria;
  }

  /**
   * Same shape as createCriteriaAND, with the keyword OR begin part.
   */
  protected Criteria createCriteriaOR(ElectronicDocumentBean basicSearch, boolean isCount) throws EJBException {
    Assert.isNotNull(basicSearch, "The given basic search information must be not null.");
    Criteria criteria = super.getCriteria(ElectronicDocument.class, "ed");
    if (isCount) {
      criteria.setProjection(Projections.rowCount());
    }
    appendBeginCriteriaOR(criteria, basicSearch, isCount);
    appendEndCriteria(criteria, basicSearch, isCount);
    return criteria;
  }

  /**
   * Each non-empty field adds one more ANDed restriction. Subject, publisher name and category
   * match case-insensitive substrings, while code and signer match case-sensitive substrings. Book
   * is exact, and the serial and created-date ranges are inclusive at both ends.
   */
  protected void appendBeginCriteriaAND(Criteria criteria, ElectronicDocumentBean basic, boolean isCount) throws EJBException {
    if (StringService.hasLength(basic.getSubject())) {
      criteria.add(Property.forName("ed.subject").like(basic.getSubject(), MatchMode.ANYWHERE).ignoreCase());
    }
    if (StringService.hasLength(basic.getPublisherName())) {
      criteria.add(Property.forName("ed.publisherName").like(basic.getPublisherName(), MatchMode.ANYWHERE).ignoreCase());
    }
    if (StringService.hasLength(basic.getDocCategory())) {
      criteria.add(Property.forName("ed.docCategory").like(basic.getDocCategory(), MatchMode.ANYWHERE).ignoreCase());
    }
    if (StringService.hasLength(basic.getDocCode())) {
      criteria.add(Property.forName("ed.docCode").like(basic.getDocCode(), MatchMode.ANYWHERE));
    }
    if (StringService.hasLength(basic.getSigner())) {
      criteria.add(Property.forName("ed.signer").like(basic.getSigner(), MatchMode.ANYWHERE));
    }
    if (StringService.hasLength(basic.getDocBook())) {
      criteria.add(Property.forName("ed.docBook").eq(basic.getDocBook()));
    }
    if (basic.getBooks() != null && !basic.getBooks().isEmpty()) {
      criteria.add(Property.forName("ed.docBook").in(basic.getBooks()));
    }
    if (basic.getSerialNoStart() != null) {
      criteria.add(Property.forName("ed.docSerialNo").ge(basic.getSerialNoStart()));
    }
    if (basic.getSerialNoEnd() != null) {
      criteria.add(Property.forName("ed.docSerialNo").le(basic.getSerialNoEnd()));
    }
    if (basic.getCreatedDateFrom() != null) {
      criteria.add(Property.forName("ed.createdDate").ge(basic.getCreatedDateFrom()));
    }
    if (basic.getCreatedDateTo() != null) {
      criteria.add(Property.forName("ed.createdDate").le(basic.getCreatedDateTo()));
    }
    if (StringService.hasLength(basic.getKeyword())) {
      // Keyword must appear, ignoring case, in at least one of keyword, publisherLevel,
      // groupNotice or field; the nested ors build that four-way OR.
      criteria.add(Restrictions.or(Restrictions.or(Restrictions.or(
          Property.forName("ed.keyword").like(basic.getKeyword(), MatchMode.ANYWHERE).ignoreCase(),
          Property.forName("ed.publisherLevel").like(basic.getKeyword(), MatchMode.ANYWHERE).ignoreCase()),
          Property.forName("ed.groupNotice").like(basic.getKeyword(), MatchMode.ANYWHERE).ignoreCase()), Property.forName("ed.field")
          .like(basic.getKeyword(), MatchMode.ANYWHERE).ignoreCase()));
    }
  }

  /**
   * The keyword is matched as a case-insensitive substring against eleven text properties. It is
   * also tried as a number and as a date, which adds exact-match alternatives to the same OR.
   */
  protected void appendBeginCriteriaOR(Criteria criteria, ElectronicDocumentBean basic, boolean isCount) throws EJBException {
    if (StringService.hasLength(basic.getKeyword())) {
      LogicalExpression log = Restrictions.or(Restrictions.or(Restrictions.or(Restrictions.or(Restrictions.or(Restrictions.or(Restrictions.or(Restrictions.or(
          Restrictions.or(
              Restrictions.or(Property.forName("ed.subject").like(basic.getKeyword(), MatchMode.ANYWHERE).ignoreCase(),
                  Property.forName("ed.publisherLevel").like(basic.getKeyword(), MatchMode.ANYWHERE).ignoreCase()),
              Property.forName("ed.publisherName").like(basic.getKeyword(), MatchMode.ANYWHERE).ignoreCase()),
          Property.forName("ed.signer").like(basic.getKeyword(), MatchMode.ANYWHERE).ignoreCase()),
          Property.forName("ed.docCategory").like(basic.getKeyword(), MatchMode.ANYWHERE).ignoreCase()),
          Property.forName("ed.groupNotice").like(basic.getKeyword(), MatchMode.ANYWHERE).ignoreCase()),
          Property.forName("ed.field").like(basic.getKeyword(), MatchMode.ANYWHERE).ignoreCase()),
          Property.forName("ed.docCode").like(basic.getKeyword(), MatchMode.ANYWHERE).ignoreCase()),
          Property.forName("ed.function").like(basic.getKeyword(), MatchMode.ANYWHERE).ignoreCase()),
          Property.forName("ed.keyword").like(basic.getKeyword(), MatchMode.ANYWHERE).ignoreCase()),
          Property.forName("ed.docBook").like(basic.getKeyword(), MatchMode.ANYWHERE).ignoreCase());

      // When the keyword converts to a number, an exact serial match is added. For example, "42"
      // finds serial 42 as well as any text that contains "42".
      Long serialNo = ConvertService.toLong(basic.getKeyword());
      if (serialNo != null) {
        log = Restrictions.or(log, Property.forName("ed.docSerialNo").eq(serialNo));
      }
      // When the keyword converts to a date, it can also equal the document date, the created date
      // or the process end date.
      Date date = ConvertService.toDate(basic.getKeyword());
      if (date != null) {
        log = Restrictions.or(Restrictions.or(Restrictions.or(log, Property.forName("ed.documentDate").eq(date)),
            Property.forName("ed.createdDate").eq(date)), Property.forName("ed.processEndDate").eq(date));
      }
      criteria.add(log);
    }
  }

  /**
   * isBook is three-way. true keeps documents that have a book, limited to the given list when
   * there is one. false keeps documents without a book. null adds no book filter.
   */
  protected void appendEndCriteria(Criteria criteria, ElectronicDocumentBean basic, boolean isCount) throws EJBException {
    Boolean isBook = basic.isBook();
    if (isBook != null && isBook) {
      if (basic.getBooks() != null) {
        criteria.add(Property.forName("ed.docBook").in(basic.getBooks()));
      } else {
        criteria.add(Property.forName("ed.docBook").isNotNull());
      }
    } else if (isBook != null && !isBook) {
      criteria.add(Property.forName("ed.docBook").isNull());
    }
    if (basic.getField() != null) {
      criteria.add(Property.forName("ed.field").eq(basic.getField()));
    }
    if (basic.getDocType() != null) {
      criteria.add(Property.forName("ed.docType").eq(basic.getDocType()));
    }
    if (basic.getEdocType() != null) {
      criteria.add(Property.forName("ed.edocType").eq(basic.getEdocType()));
    }
    if (StringService.hasLength(basic.getAuthor())) {
      criteria.add(Property.forName("ed.author").eq(basic.getAuthor()));
    }
    // Owner code is a substring match on the workers value.
    if (StringService.hasLength(basic.getOwnerCode())) {
      criteria.add(Property.forName("ed.workers").like(basic.getOwnerCode(), MatchMode.ANYWHERE));
    }
    // Explicit statuses replace the default rule. Without them, ED_DELETED documents are always
    // excluded.
    if (basic.getStatuses() != null && basic.getStatuses().size() > 0) {
      criteria.add(Property.forName("ed.status").in(basic.getStatuses()));
    } else {
      criteria.add(Property.forName("ed.status").ne(PaperWorkStatus.ED_DELETED));
    }
    if (basic.getPublish() != null) {
      criteria.add(Property.forName("ed.publish").eq(CommonService.getAnswer(basic.getPublish())));
    }
    // Count queries skip ordering. Row queries sort newest created first and break ties by the
    // higher serial.
    if (!isCount) {
      criteria.addOrder(Order.desc(Property.forName("ed.createdDate").getPropertyName()))
          .addOrder(Order.desc(Property.forName("ed.docSerialNo").getPropertyName()));
    }
  }

  /**
   * The inner join on processing infos yields one row per matching info. The count therefore uses
   * countDistinct on id, and the row query groups by document through projection() and maps each
   * group to ElectronicDocumentProcess.
   */
  protected Criteria createCriteriaProcessAND(ElectronicDocumentBean basicSearch, boolean isCount) throws EJBException {
    Assert.isNotNull(basicSearch, "The given basic search information must be not null.");
    Criteria criteria = super.getCriteria(ElectronicDocument.class, "ed");
    criteria.createAlias("processingInfos", "pi");
    if (isCount) {
      criteria.setProjection(Projections.countDistinct("id"));
    } else {
      criteria.setProjection(projection());
      criteria.setResultTransformer(new AliasToBeanResultTransformer(ElectronicDocumentProcess.class));
    }

    appendBeginCriteriaAND(criteria, basicSearch, isCount);
    appendEndProcessCriteria(criteria, basicSearch, isCount);
    return criteria;
  }

  protected Criteria createCriteriaProcessOR(ElectronicDocumentBean basicSearch, boolean isCount) throws EJBException {
    Assert.isNotNull(basicSearch, "The given basic search information must be not null.");
    Criteria criteria = super.getCriteria(ElectronicDocument.class, "ed");

    // No watch mode gives an inner join. Any watch mode gives a left join.
    if (basicSearch.getWatchMode() == null) {
      criteria.createAlias("processingInfos", "pi");
    } else {
      criteria.createAlias("processingInfos", "pi", Criteria.LEFT_JOIN);
    }

    if (isCount) {
      criteria.setProjection(Projections.countDistinct("id"));
    } else {
      criteria.setProjection(projection());
      criteria.setResultTransformer(new AliasToBeanResultTransformer(ElectronicDocumentProcess.class));
    }
    appendBeginCriteriaOR(criteria, basicSearch, isCount);
    appendEndProcessCriteria(criteria, basicSearch, isCount);

    return criteria;
  }

  /**
   * Like appendEndCriteria, but it filters on the joined processing infos and orders by the
   * earliest processing-info creation date.
   */
  protected void appendEndProcessCriteria(Criteria criteria, ElectronicDocumentBean basic, boolean isCount) throws EJBException {
    if (basic.getDocType() != null) {
      criteria.add(Property.forName("ed.docType").eq(basic.getDocType()));
    }
    if (basic.getEdocType() != null) {
      // Asking for drafts also admits documents in ED_APPROVED status, of any edoc type.
      if (PaperWorkType.EDR_DRAFT.equals(basic.getEdocType())) {
        criteria.add(Restrictions.or(Property.forName("ed.edocType").eq(PaperWorkType.EDR_DRAFT),
            Property.forName("ed.status").eq(PaperWorkStatus.ED_APPROVED)));
      } else {
        criteria.add(Property.forName("ed.edocType").eq(basic.getEdocType()));
      }
    }
    if (basic.getField() != null) {
      criteria.add(Property.forName("ed.field").eq(basic.getField()));
    }
    if (basic.getStatuses() != null && basic.getStatuses().size() > 0) {
      criteria.add(Property.forName("ed.status").in(basic.getStatuses()));
    } else {
      criteria.add(Property.forName("ed.status").ne(PaperWorkStatus.ED_DELETED));
    }
    if (basic.getPIStatuses() != null && basic.getPIStatuses().size() > 0) {
      criteria.add(Property.forName("pi.status").in(basic.getPIStatuses()));
    }
    // Without a watch mode the owner must be the receiver of a processing info. With one, the
    // watch rules decide.
    if (basic.getWatchMode() == null) {
      if (StringService.hasLength(basic.getOwnerCode())) {
        criteria.add(Property.forName("pi.receiverCode").eq(basic.getOwnerCode()));
      }
    } else {
      appendEndWatchForCriteria(criteria, basic);
    }

    // Always limited to processing infos with an internal receiving unit and the
    // electronic-document type.
    criteria.add(Property.forName("pi.unitReceiver").eq(PaperWorkType.UNIT_INTERNAL));
    criteria.add(Property.forName("pi.type").eq(PaperWorkType.PI_ELECTRONIC_DOCUMENT));
    if (!isCount) {
      // getPropertyName just returns "piCreateDate", the alias of min(pi.createDate) in
      // projection().
      criteria.addOrder(Order.desc(Property.forName("piCreateDate").getPropertyName()));
    }
  }

  /**
   * WF_AUTHOR keeps documents the owner authored. WF_ASSIGN keeps those the owner sent a
   * processing info for. WF_SHARE keeps documents the owner did not author but works on or
   * receives. Any other mode restricts to worker or receiver only when the owner lacks the watch
   * permission, so users who hold it see all documents.
   */
  protected void appendEndWatchForCriteria(Criteria criteria, ElectronicDocumentBean basic) throws EJBException {
    switch (basic.getWatchMode()) {
    case WF_AUTHOR:
      criteria.add(Property.forName("ed.author").eq(basic.getOwnerCode()));
      break;
    case WF_ASSIGN:
      criteria.add(Property.forName("pi.senderCode").eq(basic.getOwnerCode()));
      break;
    case WF_SHARE:
      criteria.add(Property.forName("ed.author").ne(basic.getOwnerCode()));
      criteria.add(Restrictions.or(Property.forName("ed.workers").like(basic.getOwnerCode(), MatchMode.ANYWHERE),
          Property.forName("pi.receiverCode").eq(basic.getOwnerCode())));
      break;
    default:
      if (!privilege.checkPermissionAuthor(basic.getOwnerCode(), "ED_WORKFLOW_WATCHFOR_DOCUMENT")) {
        criteria.add(Restrictions.or(Property.forName("ed.workers").like(basic.getOwnerCode(), MatchMode.ANYWHERE),
            Property.forName("pi.receiverCode").eq(basic.getOwnerCode())));
      }
    }

  }

  /**
   * The IN restriction comes from communicationSL. An empty list gets 0 as its only entry, so the
   * IN list is never empty.
   */
  protected Criteria createCriteriaExOR(ElectronicDocumentBean basicSearch, boolean isCount) throws EJBException {
    Assert.isNotNull(basicSearch, "The given basic search information must be not null.");
    Criteria criteria = super.getCriteria(ElectronicDocument.class, "ed");
    if (isCount) {
      criteria.setProjection(Projections.rowCount());
    }
    List<Long> edIds = communicationSL.fetchAllEDId();
    if (edIds.size() == 0) {
      edIds.add(0L);
    }
    criteria.add(Property.forName("ed.id").in(edIds));
    appendBeginCriteriaOR(criteria, basicSearch, isCount);
    appendEndCriteria(criteria, basicSearch, isCount);
    return criteria;
  }

  /**
   * Same id whitelist as createCriteriaExOR, followed by the AND begin part.
   */
  protected Criteria createCriteriaExtAND(ElectronicDocumentBean basicSearch, boolean isCount) throws EJBException {
    Assert.isNotNull(basicSearch, "The given search information must be not null.");
    Criteria criteria = getCriteria(ElectronicDocument.class, "ed");
    List<Long> edIds = communicationSL.fetchAllEDId();
    if (edIds.size() == 0) {
      edIds.add(0L);
    }
    criteria.add(Property.forName("ed.id").in(edIds));
    if (isCount) {
      criteria.setProjection(Projections.rowCount());
    }
    appendBeginCriteriaAND(criteria, basicSearch, isCount);
    appendEndCriteria(criteria, basicSearch, isCount);
    return criteria;
  }
  
  /**
   * Returns true when countSerial finds no conflicting document for this serial, book, type and
   * created date, with edId passed as eId. save passes 0 and update passes the document's own id.
   */
  public boolean checkSerialNo(long edId, long serialNo, String book, Date createdDate, PaperWorkType type) throws EJBException {
    Query query = getEntityManager().createNamedQuery("ElectronicDocument.countSerial");
    query.setParameter("eId", edId);
    query.setParameter("serialNo", serialNo);
    query.setParameter("docBook", book);
    query.setParameter("docType", type);
    query.setParameter("createdDate", createdDate);
    return calculate(query) == 0;
  }
  
  /**
   * Indexes each reference of the document in turn.
   */
  protected void index(ElectronicDocument ed, List<DocumentReference> docRefs) {
    for (DocumentReference docRef : docRefs) {
      index(ed, docRef);
    }
  }

  protected void index(ElectronicDocument ed, DocumentReference docRef) {
    try {
      // Documents without a book are never indexed.
      if (!StringService.hasLength(ed.getDocBook())) {
        return;
      }
      PaperworkHeaderDTO header = new PaperworkHeaderDTO();
      // String.valueOf turns null fields into the text "null" instead of failing. getDocType is
      // dereferenced directly, so a null type throws and lands in the catch below.
      header.setAuthor(String.valueOf(ed.getAuthor()));
      header.setBook(String.valueOf(ed.getDocBook()));
      header.setCategory(String.valueOf(ed.getDocCategory()));
      header.setCode(String.valueOf(ed.getDocCode()));
      header.setCreated(ed.getCreatedDate());
      header.setFirm1(String.valueOf(ed.getPublisherLevel()));
      header.setFirm2(String.valueOf(ed.getPublisherName()));
      header.setHeaderID(String.valueOf(ed.getId()));
      header.setSerial(String.valueOf(ed.getDocSerialNo()));
      header.setStyle(String.valueOf(ed.getField()));
      header.setSubject(String.valueOf(ed.getSubject()));
      header.setType(ed.getDocType().toString());
      header.setUuid(docRef.getContentUUID());
      // The header is indexed under the reference's content UUID.
      gridBean.index(docRef.getContentUUID(), IOService.getStream(header));
    } catch (Exception ex) {
      // Every failure is logged and swallowed, so indexing never fails or rolls back the caller.
      logger.error("**** ERROR: Could not index electronic document >>> " + ex.getMessage(), ex);
    }
  }

  /**
   * Groups joined rows by document id and copies the document properties. The per-document
   * aggregates over its processing infos are the max of hide, markRead, priority and
   * responsibility and the min of createDate and endDate. The aliases are the property names that
   * AliasToBeanResultTransformer sets on ElectronicDocumentProcess.
   */
  protected Projection projection() {
    ProjectionList projection = Projections.projectionList();
    projection.add(Projections.groupProperty("ed.id"), "id");
    projection(projection, "ed.", "priority", "security", "publisherLevel", "publisherName", "signer", "function", "subject", "createdDate", "processEndDate", "status", "docBook",
        "docSerialNo", "docCode", "documentDate", "docType", "edocType", "attachment");
    projection.add(Projections.max("pi.hide"), "piHide");
    projection.add(Projections.max("pi.markRead"), "piMarkRead");
    projection.add(Projections.min("pi.createDate"), "piCreateDate");
    projection.add(Projections.min("pi.endDate"), "piEndDate");
    projection.add(Projections.max("pi.priority"), "piPriority");
    projection.add(Projections.max("pi.responsibility"), "piResponsibility");
    return projection;
  }

  // adds each property under the given prefix, aliased by its plain name
  protected Projection projection(ProjectionList projection, String prefix, String... properties) {
    // Example: prefix "ed." with "subject" adds ed.subject under the alias subject. The list
    // passed in is filled in place and returned.
    for (String property : properties) {
      projection.add(Projections.property(prefix + property), property);
    }
    return projection;
  }

}
