package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.logging.INetLogger;
import com.inet.base.service.Assert;
import com.inet.base.service.DateService;
import com.inet.base.service.StringService;
import com.inet.documentum.ejb.persistence.permission.User;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.business.base.ISearch;
import com.inet.wfe.data.paperwork.DWCoordinate;
import com.inet.wfe.data.paperwork.DocumentWorkDTO;
import com.inet.wfe.data.paperwork.dw.DocumentWorkProcess;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.paperwork.DocumentWorkBean;
import com.inet.wfe.persistence.paperwork.DocumentCard;
import com.inet.wfe.persistence.paperwork.DocumentWork;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;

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
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.AliasToBeanResultTransformer;

/**
 * The Document work session bean.
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class DocumentWorkSLBean extends BaseWFEBusinessBean<DocumentWork>
	implements DocumentWorkSL, DocumentWorkRemoteSL
{
	/** The logger. */
	protected final static INetLogger logger = INetLogger.getLogger(DocumentWorkSLBean.class);

	private ElectronicDocumentSL docElectSL;

	@EJB(beanName = "DocumentCardSLBean")
	private DocumentCardSL docCardSL;

	private ProcessingInfoSL processingInfoSL;

	@EJB(beanName = "TaskInfoSLBean")
	private TaskInfoSL taskInfoSL;

	/**
	 * Initializes the session bean.
	 */
	@PostConstruct
	protected void initialize() {
		// These two references have no @EJB injection, so they are looked up here. The null checks
		// keep any value already set.
		if (processingInfoSL == null) {
			processingInfoSL = lookupLocal("ProcessingInfoSLBean", ProcessingInfoSL.class);
		}
		if (docElectSL == null) {
			docElectSL = lookupLocal("ElectronicDocumentSLBean", ElectronicDocumentSL.class);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	protected Criteria buildQuery(DocumentWork entity) throws EJBException {
		return super.getCriteria(DocumentWork.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void delete(long id) throws EJBException {
		// Cards and processing infos are read through two eager loads. The instance from
		// loadEagerPI is the one whose status is finally updated.
		DocumentWork docWork = loadEagerDC(id);
		Collection<DocumentCard> docCards = docWork.getDocCards();
		for (DocumentCard docCard : docCards) {
			// This is a soft delete: cards, processing infos and the document work only change
			// status. Only the electronic-document links are cleared.
			docCard.setStatus(PaperWorkStatus.DC_DELETED);
			docCardSL.update(docCard);
		}

		docWork = loadEagerPI(id);
		Collection<ProcessingInfo> processingInfos = docWork.getProcessingInfos();
		for (ProcessingInfo processingInfo : processingInfos) {
			processingInfo.setStatus(ProcessingStatus.DELETED);
			processingInfoSL.update(processingInfo);
		}

		docWork.setStatus(PaperWorkStatus.DW_DELETED);
		docWork.setDocElects(null);
		super.update(docWork);
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public DocumentWork load(long id) throws EJBException {
		return super.load(id, DocumentWork.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void updateStatus(List<Long> ids, PaperWorkStatus status) throws EJBException {
		for (Long id : ids) {
			updateStatus(id, status);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void updateStatus(long id, PaperWorkStatus status) throws EJBException {
		DocumentWork docWork = load(id);
		// Unknown ids are skipped silently.
		if (docWork != null) {
			docWork.setStatus(status);
			update(docWork);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void update(DocumentWork docWork, List<String> processingInfoIds, List<ProcessingInfo> pis) throws EJBException {
		// Update document work.
		docWork = update(docWork);

		// delete processing infos which were removed
		processingInfoSL.deleteCoordinate(processingInfoIds, docWork.getId());

		// update new processing info
		for (ProcessingInfo processingInfo : pis) {
			processingInfo.setDocWork(docWork);
			processingInfoSL.save(processingInfo);
		}
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void handleReceiveRR(List<Long> ids) throws EJBException {
		User u = getUser();
		// Electronic-document ids from all listed document works are collected and passed on in
		// one call, which is skipped when none are found.
		List<Long> docElectIds = new ArrayList<Long>();
		for (Long id : ids) {
			DocumentWork dc = loadEagerED(id);
			if (dc.getDocElects() != null) {
				for (ElectronicDocument doc : dc.getDocElects()) {
					docElectIds.add(doc.getId());
				}
			}
			// Each document work is taken over by the current user and set to processing. The
			// previous resolution is cleared.
			dc.setExecuterCode(u.getCode());
			dc.setExecuterName(u.getFullName());
			dc.setStatus(PaperWorkStatus.DW_PROCESSING);
			dc.setResolution(null);
			update(dc);
		}

		if (!docElectIds.isEmpty()) {
			docElectSL.handleReceiveRR(docElectIds);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void handleRejectRR(List<Long> ids) throws EJBException {
		User u = getUser();
		List<Long> docElectIds = new ArrayList<Long>();
		for (Long id : ids) {
			DocumentWork dc = loadEagerED(id);
			if (dc.getDocElects() != null) {
				for (ElectronicDocument doc : dc.getDocElects()) {
					docElectIds.add(doc.getId());
				}
			}
			// Unlike handleReceiveRR, the resolution is kept here.
			dc.setExecuterCode(u.getCode());
			dc.setExecuterName(u.getFullName());
			dc.setStatus(PaperWorkStatus.DW_DELETED);
			update(dc);
		}

		if (!docElectIds.isEmpty()) {
			docElectSL.handleRejectRR(docElectIds);
		}

		// This runs for all given ids, even when no electronic documents were found.
		processingInfoSL.handleRejectRR(ids);
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void handleWatingRR(List<Long> ids, String resolution) throws EJBException {
		// This is a bulk JPQL update. It bypasses entity instances already loaded in the
		// persistence context.
		Query query = getEntityManager().createNamedQuery("DocumentWork.handleWaitingRR");
		query.setParameter("resolution", resolution);
		query.setParameter("ids", ids);
		query.executeUpdate();
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void handOver(String fromCode, String toCode) throws EJBException {
		// Executer and assigner codes are moved in two separate bulk updates inside the same
		// transaction.
		Query query = getEntityManager().createNamedQuery("DocumentWork.handOverExecuter");
		query.setParameter("currentCode", fromCode);
		query.setParameter("newCode", toCode);
		query.executeUpdate();

		query = getEntityManager().createNamedQuery("DocumentWork.handOverAssigner");
		query.setParameter("currentCode", fromCode);
		query.setParameter("newCode", toCode);
		query.executeUpdate();
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void entireDelete(long id) throws EJBException {
		try {
			// Dependents are removed before the document work itself: processing infos first, then
			// electronic documents, then the row.
			processingInfoSL.deleteByDwId(id);
			DocumentWork dc = loadEagerED(id);
			if (dc.getDocElects() != null && !dc.getDocElects().isEmpty()) {
				List<Long> dcIds = new ArrayList<Long>();
				for (ElectronicDocument ed : dc.getDocElects()) {
					dcIds.add(ed.getId());
				}
				docElectSL.entireDeleteEDs(dcIds);
			}
			super.remove(id, DocumentWork.class);
		}
		catch (EJBException e) {
			// Marks the transaction for rollback so that partial deletes are undone, since the
			// exception is rethrown rather than handled.
			getSessionContext().setRollbackOnly();
			throw e;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public DocumentWork save(DocumentWork d) throws EJBException {
		// The code and serial must be set before persisting so they are saved with the entity.
		generateCode(d);
		return super.save(d);
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public DocumentWork save(DocumentWork d, ProcessingInfo processingInfo) throws EJBException {
		// d is saved first, so the processing info refers to a persisted document work. The
		// internal call joins the caller's transaction.
		save(d);
		processingInfo.setDocWork(d);
		processingInfoSL.save(processingInfo);
		return d;
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public DocumentWork save(DocumentWork d, List<ProcessingInfo> processingInfos) throws EJBException {
		save(d);
		for (ProcessingInfo processingInfo : processingInfos) {
			processingInfo.setDocWork(d);
			processingInfoSL.save(processingInfo);
		}
		return d;
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public DWCoordinate copy(long dwId, ProcessingInfo processingInfo, List<Long> edIds) throws EJBException {
		// Update the parent document work.
		DocumentWork docWork = load(dwId);
		// Marks the parent as having children. loadDocumentWork only queries children when
		// hasChildren() is true.
		docWork.addChildren(1L);

		// Create a new one from the parent document work.
		DocumentWork newDocWork = new DocumentWork(docWork);
		// The copy is assigned to the receiver of the given processing info, not to the parent's
		// executer.
		newDocWork.setExecuterCode(processingInfo.getReceiverCode());
		newDocWork.setExecuterName(processingInfo.getReceiverName());

		for (Long id : edIds) {
			ElectronicDocument ed = docElectSL.load(id);
			newDocWork.getDocElects().add(ed);
		}

		// Save processing info.
		save(newDocWork, processingInfo);

		// Also update the parent document work.
		update(docWork);
		// The copy goes through save, so it gets its own serial and code. The parent is updated
		// only after that.
		return new DWCoordinate(newDocWork);
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void addED2DW(List<Long> edIds, long dwId, boolean markPiIsRead) throws EJBException {
		DocumentWork docWork = loadEagerED(dwId);

		for (Long id : edIds) {
			ElectronicDocument ed = docElectSL.load(id);
			// The processing-info status is updated for every id, including documents already
			// attached.
			if (markPiIsRead) {
				processingInfoSL.updateStatusED2Completed(id);
			}
			// An electronic document already in the list is not added twice, so repeated ids in
			// edIds are harmless.
			if (ed != null && !docWork.getDocElects().contains(ed)) {
				docWork.getDocElects().add(ed);
			}
		}
		update(docWork);
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void addED2DW(List<Long> edIds, long dwId) throws EJBException {
		DocumentWork docWork = loadEagerED(dwId);

		for (Long id : edIds) {
			ElectronicDocument ed = docElectSL.load(id);
			if (ed != null && !docWork.getDocElects().contains(ed)) {
				docWork.getDocElects().add(ed);
			}
		}
		update(docWork);
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void addED2DW(long edId, long dwId) throws EJBException {
		DocumentWork docWork = loadEagerED(dwId);
		ElectronicDocument ed = docElectSL.load(edId);
		// The update is only issued when the list actually changed.
		if (ed != null && !docWork.getDocElects().contains(ed)) {
			docWork.getDocElects().add(ed);
			update(docWork);
		}
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void removeED0DW(long edId, long dwId) throws EJBException {
		DocumentWork docWork = loadEagerED(dwId);
		ElectronicDocument ed = docElectSL.load(edId);
		if (ed != null && docWork.getDocElects().contains(ed)) {
			docWork.getDocElects().remove(ed);
			update(docWork);
			// Drafts and refers exist only through this link, so they are soft-deleted when
			// detached. Other types stay untouched.
			if (ed.getEdocType() == PaperWorkType.EDR_DRAFT
				|| ed.getEdocType() == PaperWorkType.EDR_REFER) {
				// Delete the draft or refer.
				ed.setStatus(PaperWorkStatus.ED_DELETED);
				docElectSL.update(ed);
			}
		}
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void removeED0DW(List<Long> edIds, long dwId) throws EJBException {
		for (Long id : edIds) {
			removeED0DW(id, dwId);
		}
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void removeDC0DW(long dcId, long dwId) throws EJBException {
		docCardSL.delete(dcId);
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void removeDC0DW(List<Long> dcIds, long dwId) throws EJBException {
		for (Long id : dcIds) {
			removeDC0DW(id, dwId);
		}
	}

	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public DocumentWorkDTO loadDocumentWork(long id) throws EJBException {
		DocumentWorkDTO dwDTO = new DocumentWorkDTO();
		DocumentWork dw = load(id);
		dwDTO.setDocElects(docElectSL.loadEDOfDW(id));
		dwDTO.setDocCards(docCardSL.loadByDWId(id));
		dwDTO.updateExecuters(processingInfoSL.loadByDWId(id));
		// Children are only queried when the flag set by copy is present; otherwise there are none.
		dwDTO.setChildren(dw.hasChildren() ? loadChildrenDW(id) : new ArrayList<DWCoordinate>());
		dwDTO.setTaskInfos(taskInfoSL.loadByItem(id, 0));

		return dwDTO;
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@SuppressWarnings("unchecked")
	public DocumentWork loadEagerDC(long id) throws EJBException {
		DocumentWork docWork = (DocumentWork) load("DocumentWork.loadEagerDC", "id", id);
		return docWork;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public DocumentWork loadEagerED(long id) throws EJBException {
		DocumentWork docWork = (DocumentWork) load("DocumentWork.loadEagerED", "id", id);
		return docWork;
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public DocumentWork loadEagerPI(long id) throws EJBException {
		DocumentWork docWork = (DocumentWork) load("DocumentWork.loadEagerPI", "id", id);
		return docWork;
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@SuppressWarnings("unchecked")
	public List<DWCoordinate> loadChildrenDW(long parentId) throws EJBException {
		Query query = getEntityManager().createNamedQuery("DocumentWork.loadChildrenDW");
		query.setParameter("parent", parentId);
		return query.getResultList();
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@SuppressWarnings("unchecked")
	public List<DocumentWork> loadDWContainEDId(long edId) throws EJBException {
		Query query = getEntityManager().createNamedQuery("DocumentWork.loadDWContainEDId");
		query.setParameter("id", edId);
		return (List<DocumentWork>) load(query);
	}

	/**
	 * Generates code for the given {@link DocumentWork} object.
	 * 
	 * @param docWork the document work object needs update.
	 * @throws EJBException if the code cannot be generated.
	 */
	protected void generateCode(DocumentWork docWork) throws EJBException {
		Query query = getEntityManager().createNamedQuery("DocumentWork.currentSerial");
		// The next serial is the current value from "DocumentWork.currentSerial" plus one. It is
		// stored on the entity together with the code built from it.
		long serialNo = calculate(query) + 1;

		// Create a pre-code.
		String code = "000000" + serialNo;
		// The six-digit yyMMdd prefix plus the six-digit serial gives exactly 12 digits, the most
		// ean13Barcode accepts.
		code = DateService.format(new java.util.Date(), "yyMMdd")
			+ code.substring(code.length() - 6);
		// Appends the EAN-13 check digit, so the stored code is 13 characters.
		code = ean13Barcode(code);
		docWork.setSerialNo(serialNo);
		docWork.setCode(code);
	}

	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public SearchWrapper<DocumentWork> advancedSearch(final DocumentWorkBean search) throws EJBException {
		return search(new ISearch() {
			public Criteria createCriteria(boolean countOnly) throws EJBException {
				return createCriteriaAND(search, countOnly);
			}
		}, search);
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public SearchWrapper<DocumentWork> quickSearch(final DocumentWorkBean search) throws EJBException {
		return search(new ISearch() {
			public Criteria createCriteria(boolean countOnly) throws EJBException {
				return createCriteriaOR(search, countOnly);
			}
		}, search);
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public SearchWrapper<DocumentWork> advancedWatchForDW(final DocumentWorkBean search) throws EJBException {
		return search(new ISearch() {
			public Criteria createCriteria(boolean countOnly) throws EJBException {
				return createCriteriaProcessAND(search, countOnly);
			}
		}, search);
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public SearchWrapper<DocumentWork> quickWatchForDW(final DocumentWorkBean search) throws EJBException {
		return search(new ISearch() {
			public Criteria createCriteria(boolean countOnly) throws EJBException {
				return createCriteriaProcessOR(search, countOnly);
			}
		}, search);
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public SearchWrapper<DocumentWork> advancedProcess(final DocumentWorkBean search) throws EJBException {
		return search(new ISearch() {
			public Criteria createCriteria(boolean countOnly) throws EJBException {
				return createCriteriaProcessAND(search, countOnly);
			}
		}, search);
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public SearchWrapper<DocumentWork> quickProcess(final DocumentWorkBean search) throws EJBException {
		return search(new ISearch() {
			public Criteria createCriteria(boolean countOnly) throws EJBException {
				return createCriteriaProcessOR(search, countOnly);
			}
		}, search);
	}

	/**
	 * Create a criteria with the =/LIKE filters by AND search.
	 * 
	 * @param basic the basic search information.
	 * @param countOnly a Boolean value indicating the criteria is used to count.
	 * @return a criteria with the =/LIKE filters by AND search.
	 * @throws EJBException if the criteria cannot be created or configured.
	 */
	protected Criteria createCriteriaAND(DocumentWorkBean basic, boolean countOnly) throws EJBException {
		Assert.isNotNull(basic, "The given search information must be not null.");
		Criteria crit = getCriteria(DocumentWork.class, "dw");
		if (countOnly) {
			// A count query gets a row-count projection and, in appendEndCriteria, no ORDER BY.
			crit.setProjection(Projections.rowCount());
		}
		appendBeginCriteriaAND(crit, basic, countOnly);
		appendEndCriteria(crit, basic, countOnly);
		return crit;
	}

	/**
	 * Create a criteria with the =/LIKE filters by OR search.
	 * 
	 * @param basic the basic search information.
	 * @param countOnly a Boolean value indicating the criteria is used to count.
	 * @return a criteria with the =/LIKE filters by OR search.
	 * @throws EJBException if the criteria cannot be created or configured.
	 */
	protected Criteria createCriteriaOR(DocumentWorkBean basic, boolean countOnly) throws EJBException {
		Assert.isNotNull(basic, "The given basic search information must be not null.");
		Criteria crit = super.getCriteria(DocumentWork.class, "dw");
		if (countOnly) {
			crit.setProjection(Projections.rowCount());
		}
		appendBeginCriteriaOR(crit, basic, countOnly);
		appendEndCriteria(crit, basic, countOnly);
		return crit;
	}

	/**
	 * Append the =/LIKE filters by AND search.
	 * 
	 * @param crit a criteria to be appended.
	 * @param search the basic search information
	 * @param countOnly a Boolean value indicating the criteria is used to count.
	 * @throws EJBException if the filters cannot be appended.
	 */
	protected void appendBeginCriteriaAND(Criteria crit, DocumentWorkBean search, boolean countOnly) throws EJBException {
		if (StringService.hasLength(search.getName())) {
			crit.add(Property.forName("dw.name").like(search.getName(), MatchMode.ANYWHERE).ignoreCase());
		}

		// The start and end bounds apply to different columns: startDate is at least the given
		// start and endDate at most the given end.
		if (search.getStartDate() != null) {
			crit.add(Property.forName("dw.startDate").ge(search.getStartDate()));
		}

		if (search.getEndDate() != null) {
			crit.add(Property.forName("dw.endDate").le(search.getEndDate()));
		}

		if (StringService.hasLength(search.getExecuterName())) {
			crit.add(Property.forName("dw.executerName")
				.like(search.getExecuterName(), MatchMode.ANYWHERE).ignoreCase());
		}

		if (StringService.hasLength(search.getAssignerName())) {
			crit.add(Property.forName("dw.assignerName")
				.like(search.getAssignerName(), MatchMode.ANYWHERE).ignoreCase());
		}

		// A negative priority disables the priority filter.
		if (search.getPriority() >= 0) {
			crit.add(Property.forName("dw.priority").eq(search.getPriority()));
		}

		if (StringService.hasLength(search.getCategory())) {
			crit.add(Property.forName("dw.category").like(search.getCategory(), MatchMode.ANYWHERE).ignoreCase());
		}
	}

	/**
	 * Append the =/LIKE filters by OR search.
	 * 
	 * @param crit a criteria to be appended.
	 * @param search the basic search information
	 * @param countOnly a Boolean value indicating the criteria is used to count.
	 * @throws EJBException if the filters cannot be appended.
	 */
	protected void appendBeginCriteriaOR(Criteria crit, DocumentWorkBean search, boolean countOnly) throws EJBException {
		// A single keyword is matched case-insensitively anywhere in name, executer, assigner or
		// category; any one match is enough.
		if (StringService.hasLength(search.getKeyword())) {
			crit.add(
				Restrictions.or(
					Restrictions.or(
						Restrictions.or(
							Property.forName("dw.name")
								.like(search.getKeyword(), MatchMode.ANYWHERE).ignoreCase(),
							Property.forName("dw.executerName")
								.like(search.getKeyword(), MatchMode.ANYWHERE).ignoreCase()),
						Property.forName("dw.assignerName")
							.like(search.getKeyword(), MatchMode.ANYWHERE)
							.ignoreCase()),
					Property.forName("dw.category").like(search.getKeyword(), MatchMode.ANYWHERE).ignoreCase()));

		}
	}

	/**
	 * Appends the type and status filters and the <code>ORDER</code>.
	 * 
	 * @param crit a criteria to be appended.
	 * @param bean the basic search information
	 * @param countOnly a Boolean value indicating the criteria is used to count.
	 * @throws EJBException if the filters cannot be appended.
	 */
	protected void appendEndCriteria(Criteria crit, DocumentWorkBean bean, boolean countOnly) throws EJBException {
		if (bean.getType() != null) {
			crit.add(Property.forName("dw.type").eq(bean.getType()));
		}

		// Without explicit statuses, deleted document works are excluded. An explicit status list
		// may include DW_DELETED.
		if (bean.getStatuses() != null && bean.getStatuses().size() > 0) {
			crit.add(Property.forName("dw.status").in(bean.getStatuses()));
		}
		else {
			crit.add(Property.forName("dw.status").ne(PaperWorkStatus.DW_DELETED));
		}

		if (!countOnly) {
			crit.addOrder(Order.desc(Property.forName("dw.startDate").getPropertyName()));
		}
	}

	/**
	 * Creates a criteria object with the =/LIKE filters by AND search.
	 * 
	 * @param basicSearch the basic search information.
	 * @param countOnly a Boolean value indicating the criteria is used to count.
	 * @return a criteria object with the =/LIKE filters by AND search.
	 * @throws EJBException if the criteria cannot be created or configured.
	 */
	@SuppressWarnings("unchecked")
	protected Criteria createCriteriaProcessAND(DocumentWorkBean basicSearch, boolean countOnly) throws EJBException {
		Assert.isNotNull(basicSearch, "The given basic search information must be not null.");
		Criteria crit = super.getCriteria(DocumentWork.class, "dw");
		// The inner join to processingInfos yields one row per matching processing info, so a
		// document work can appear several times. This is why the count uses countDistinct on the
		// id and the data query groups by dw.id in projection().
		crit.createAlias("processingInfos", "pi");
		if (countOnly) {
			crit.setProjection(Projections.countDistinct("id"));
		}
		else {
			crit.setProjection(projection());
			// AliasToBeanResultTransformer fills DocumentWorkProcess by alias name. Every alias in
			// projection() must match a property there, and renaming one breaks the mapping.
			crit.setResultTransformer(new AliasToBeanResultTransformer(DocumentWorkProcess.class));
		}
		appendBeginCriteriaAND(crit, basicSearch, countOnly);
		appendEndProcessCriteria(crit, basicSearch, countOnly);
		return crit;
	}

	/**
	 * Creates a criteria object with the =/LIKE filters by OR search.
	 * 
	 * @param basicSearch the basic search information.
	 * @param countOnly a Boolean value indicating the criteria is used to count.
	 * @return a criteria object with the =/LIKE filters by OR search.
	 * @throws EJBException if the criteria cannot be created or configured.
	 */
	@SuppressWarnings("unchecked")
	protected Criteria createCriteriaProcessOR(DocumentWorkBean basicSearch, boolean countOnly) throws EJBException {
		Assert.isNotNull(basicSearch, "The given basic search information must be not null.");
		Criteria crit = super.getCriteria(DocumentWork.class, "dw");
		crit.createAlias("processingInfos", "pi");
		if (countOnly) {
			crit.setProjection(Projections.countDistinct("id"));
		}
		else {
			crit.setProjection(projection());
			crit.setResultTransformer(new AliasToBeanResultTransformer(DocumentWorkProcess.class));
		}
		appendBeginCriteriaOR(crit, basicSearch, countOnly);
		appendEndProcessCriteria(crit, basicSearch, countOnly);
		return crit;
	}

	/**
	 * Appends the record, status, processing info and state filters and the <code>ORDER</code>.
	 * 
	 * @param crit a criteria to be appended.
	 * @param basicSearch the basic search information
	 * @param countOnly a Boolean value indicating the criteria is used to count.
	 * @throws EJBException if the filters cannot be appended.
	 */
	@SuppressWarnings("unchecked")
	protected void appendEndProcessCriteria(Criteria crit, DocumentWorkBean basicSearch, boolean countOnly) throws EJBException {
		// Search for the one-gate document.
		crit.createAlias("record", "rr", CriteriaSpecification.LEFT_JOIN);
		// Because record is left-joined, ONEGATE keeps rows with a record and INTERNAL keeps rows
		// without one. Any other type applies no filter.
		if (DocumentWorkBean.DocumentWorkType.ONEGATE.equals(basicSearch.getDwType())) {
			crit.add(Property.forName("rr.id").isNotNull());
		}
		else if (DocumentWorkBean.DocumentWorkType.INTERNAL.equals(basicSearch.getDwType())) {
			crit.add(Property.forName("rr.id").isNull());
		}
		
		if (basicSearch.getType() != null) {
			crit.add(Property.forName("dw.type").eq(basicSearch.getType()));
		}
		
		if (basicSearch.getFolder() != null) {
			crit.add(Property.forName("dw.folder").eq(basicSearch.getFolder()));
		}

		if (basicSearch.getStatuses() != null && basicSearch.getStatuses().size() > 0) {
			crit.add(Property.forName("dw.status").in(basicSearch.getStatuses()));
		}
		else {
			crit.add(Property.forName("dw.status").ne(PaperWorkStatus.DW_DELETED));
		}

		if (basicSearch.getPIStatuses() != null && basicSearch.getPIStatuses().size() > 0) {
			crit.add(Property.forName("pi.status").in(basicSearch.getPIStatuses()));
		}

		// Determine the report type.
		if (basicSearch.getWatchMode() == null) {
			// The report type is submitted to me.
			if (StringService.hasLength(basicSearch.getOwnerCode())) {
				// With no watch mode, the receiver filter applies only when an owner code is
				// given. Otherwise processing infos of all receivers match.
				crit.add(Property.forName("pi.receiverCode").eq(basicSearch.getOwnerCode()));
			}
		}
		else {// Search by watch mode
			// In watch mode the owner code is always used as a filter, even when empty.
			appendEndWatchForCriteria(crit, basicSearch);
		}

		// These two restrictions apply to every process search, whatever the mode.
		crit.add(Property.forName("pi.unitReceiver").eq(PaperWorkType.UNIT_INTERNAL));
		crit.add(Property.forName("pi.type").eq(PaperWorkType.PI_DOCUMENT_WORK));

		// Determine the state of the document.
		switch (basicSearch.getState()) {
			// State 1 keeps processing infos with no end date or one not yet passed. State 2 keeps
			// only those already past. Other values do not filter by date.
			case 1:
				// End date not yet passed.
				crit.add(Restrictions.or(
					Property.forName("pi.endDate").isNull(),
					Property.forName("pi.endDate").ge(new java.util.Date())));
				break;

			case 2:
				// End date already passed.
				crit.add(Property.forName("pi.endDate").isNotNull());
				crit.add(Property.forName("pi.endDate").lt(new java.util.Date()));
				break;
		}

		if (!countOnly) {
			crit.addOrder(Order.desc(Property.forName("dw.startDate").getPropertyName()));
		}
	}

	/**
	 * Appends the elements <code>WATCH_FOR</code>.
	 * 
	 * @param crit a criteria to be appended.
	 * @param basicSearch the information for basic search.
	 * @throws EJBException if the filters cannot be appended.
	 */
	protected void appendEndWatchForCriteria(Criteria crit, DocumentWorkBean basicSearch) throws EJBException {
		switch (basicSearch.getWatchMode()) {
			case WF_AUTHOR:
				crit.add(Property.forName("dw.executerCode").eq(basicSearch.getOwnerCode()));
				break;

			case WF_ASSIGN:
				crit.add(Property.forName("dw.assignerCode").eq(basicSearch.getOwnerCode()));
				break;

			case WF_SHARE:
				crit.add(Property.forName("dw.executerCode").ne(basicSearch.getOwnerCode()));
				crit.add(Property.forName("dw.assignerCode").ne(basicSearch.getOwnerCode()));
				// Shared means the owner receives a processing info but is neither executer nor
				// assigner of the document work.
				crit.add(Property.forName("pi.receiverCode").eq(basicSearch.getOwnerCode()));
				break;

			case WF_FORWARD:
				crit.add(Property.forName("pi.senderCode").eq(basicSearch.getOwnerCode()));
				break;

			default:
				// Any other watch mode falls back to the same receiver filter as the no-watch-mode
				// case.
				crit.add(Property.forName("pi.receiverCode").eq(basicSearch.getOwnerCode()));
				break;
		}
	}

	/**
	 * Builds the grouped projection used for the process search results.
	 * 
	 * @return the projection list.
	 */
	protected Projection projection() {
		ProjectionList temp = Projections.projectionList();
		// Grouping by dw.id collapses the joined processing-info rows back to one row per document
		// work. The plain dw.* columns come from that same row, and the pi.* values must be
		// aggregated.
		temp.add(Projections.groupProperty("dw.id"), "id");
		projection(temp, "dw.",
			"name",
			"executerName",
			"executerCode",
			"startDate",
			"endDate",
			"priority",
			"status",
			"type",
			"resolution");
		// Across the matching processing infos, the max of hide, markRead, priority and
		// responsibility is taken, and the min of endDate (the earliest deadline).
		temp.add(Projections.max("pi.hide"), "piHide");
		temp.add(Projections.max("pi.markRead"), "piMarkRead");
		temp.add(Projections.min("pi.endDate"), "piEndDate");
		temp.add(Projections.max("pi.priority"), "piPriority");
		temp.add(Projections.max("pi.responsibility"), "piResponsibility");
		return temp;
	}

	/**
	 * Adds a property projection for each element, aliased by the element name.
	 * 
	 * @param projectionList the list to add to.
	 * @param prefix the prefix of each property path.
	 * @param elements the property names.
	 * @return the given projection list.
	 */
	protected Projection projection(ProjectionList projectionList, String prefix, String... elements) {
		for (String e : elements) {
			// The alias is the bare element name without the prefix. For example, "dw.name" is
			// aliased "name".
			projectionList.add(Projections.property(prefix + e), e);
		}
		return projectionList;
	}

	protected static String EAN13_NULL_VALUE = "0000000000000";

	/**
	 * Generate EAN13 Barcode
	 * 
	 * @param digits up to 12 digits; if the string is not at desired length,
	 *            it is filled up with zeros at the beginning
	 * @return the EAN13 + control code
	 */
	public static String ean13Barcode(String digits) {
		StringBuilder temp = new StringBuilder(13);
		// Null, empty or longer-than-12 input returns the constant instead of throwing.
		if (digits == null || "".equals(digits) || digits.length() > 12) {
			return EAN13_NULL_VALUE;
		}

		// if the string is not at desired length, fill it up, at the beginning
		if (digits.length() < 12) {
			// Leading zeros are borrowed from the 13-character constant; at most 11 are needed.
			// For example, "42" becomes "000000000042".
			temp.append(EAN13_NULL_VALUE.substring(0, 12 - digits.length()));
		}

		temp.append(digits);
		int acc = 0;

		// Even positions (0, 2, ...) weigh 1 and odd positions weigh 3. This only holds because
		// the input has been padded to exactly 12 digits first.
		for (int i = 0; i < temp.length(); i++) {
			final char c = temp.charAt(i);
			// Any non-digit character makes the whole result the constant.
			if (c < '0' || c > '9') {
				return EAN13_NULL_VALUE;
			}
			int t = c - '0';
			if ((i & 1) == 0) {
				acc += t;
			}
			else {
				acc += t * 3;
			}
		}

		// The check digit brings the weighted sum up to a multiple of 10. For "123456789012" the
		// sum is 26 + 3*22 = 92, which gives 8 and the code "1234567890128".
		int u = acc % 10;
		u = u == 0 ? 0 : (10 - u);

		temp.append(u);
		return temp.toString();
	}

	/**
	 * Validate EAN13 Barcode
	 * 
	 * @return true if the ean13 barcode is correct
	 */
	public static boolean validateEan13Barcode(String digits) {
		// Only a full 13-character code is checked; shorter input is not padded here.
		if (digits == null || "".equals(digits) || digits.length() != 13) {
			return false;
		}

		int acc = 0;

		for (int i = 0; i < 12; i++) {
			final char c = digits.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
			int t = c - '0';
			if ((i & 1) == 0) {
				acc += t;
			}
			else {
				acc += t * 3;
			}
		}

		int u = acc % 10;
		u = u == 0 ? 0 : (10 - u);

		// If the last character is not a digit, the difference falls outside 0..9, so the
		// comparison is false.
		return u == digits.charAt(12) - '0';
	}
}
