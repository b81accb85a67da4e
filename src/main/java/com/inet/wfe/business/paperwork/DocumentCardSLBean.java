/*
 * Stateless session bean that manages document cards: it loads them with their electronic
 * documents attached, marks them deleted, changes their status, exports a card as a filled ODT
 * template into a document reference, reassigns workers and searches. The processing info,
 * electronic document and document work beans are looked up in initialize after construction, and
 * the reference bean is injected. Load and update both attach the electronic documents whose ids
 * the card's data object reports. The search methods pass an ISearch callback to the base search,
 * which asks it for criteria with isCount true to count rows or false to fetch ordered rows.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.logging.INetLogger;
import com.inet.base.service.Assert;
import com.inet.base.service.StringService;
import com.inet.common.DocumentFormat;
import com.inet.office.template.OdtTemplateEngine;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.business.base.ISearch;
import com.inet.wfe.data.paperwork.CardImplStatus;
import com.inet.wfe.data.paperwork.dc.AbstractDCData;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.paperwork.DocumentCardBean;
import com.inet.wfe.persistence.paperwork.DocumentCard;
import com.inet.wfe.persistence.paperwork.DocumentReference;
import com.inet.wfe.persistence.paperwork.DocumentWork;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;
import com.inet.wfe.util.UserUtil;

import java.util.ArrayList;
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
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;

/**
 * Methods that declare no attribute of their own run with no transaction; methods that write
 * declare REQUIRED and reads declare SUPPORTS.
 */
@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class DocumentCardSLBean extends BaseWFEBusinessBean<DocumentCard> implements DocumentCardSL, DocumentCardRemoteSL {
	protected static final INetLogger logger = INetLogger
	        .getLogger(DocumentCardSLBean.class);

	@EJB(beanName = "DocumentReferenceSLBean")
	private DocumentReferenceSL docReferenceSL;

	/**
	 * These three fields stay null until initialize looks them up by bean name.
	 */
	private ProcessingInfoSL processingInfoSL;
	private ElectronicDocumentSL docElectSL;
	protected DocumentWorkSL docWorkSL;

	@PostConstruct
	protected void initialize() {
		// Each lookup runs only while its field is still null, so a value already assigned is
		// kept.
		if (docWorkSL == null)
			docWorkSL = (DocumentWorkSL) lookupLocal("DocumentWorkSLBean", DocumentWorkSL.class);

		if (processingInfoSL == null)
			this.processingInfoSL = (ProcessingInfoSL) lookupLocal("ProcessingInfoSLBean", ProcessingInfoSL.class);

		if (docElectSL == null)
			this.docElectSL = (ElectronicDocumentSL) lookupLocal("ElectronicDocumentSLBean", ElectronicDocumentSL.class);

	}

	@Override
	protected Criteria buildQuery(DocumentCard vo) throws EJBException {
		// The given vo is ignored; the criteria cover every document card, unfiltered.
		return super.getCriteria(DocumentCard.class);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public DocumentCard update(DocumentCard docCard) throws EJBException {
		DocumentCard docUpdated = super.update(docCard);
		// The documents are reloaded from the ids kept in the card's data object; with a null or
		// empty id list the card keeps whatever docs the base update returned.
		List<Long> idDocuments = AbstractDCData.getInstance(docUpdated).getIdDocuments();
		if (idDocuments != null && idDocuments.size() > 0) {
			docUpdated.setDocs(docElectSL.loadSomeED(idDocuments));
		}
		return docUpdated;
	}

	/**
	 * Update the status of DC to DELETE and all its Processing child info, not
	 * delete physically the document.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void delete(long docCardId) throws EJBException {
		// loadEagerPI fetches the processing infos with the card so the loop can walk them; rows
		// are never removed, and the search criteria exclude DC_DELETED unless statuses are given.
		DocumentCard dc = loadEagerPI(docCardId);
		dc.setStatus(PaperWorkStatus.DC_DELETED);
		for (ProcessingInfo pi : dc.getProcessingInfos()) {
			pi.setStatus(ProcessingStatus.DELETED);
			processingInfoSL.update(pi);
		}
		// The card is written after all its children have been updated.
		super.update(dc);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public DocumentCard load(long id) throws EJBException {
		DocumentCard dc = (DocumentCard) super.load(id, DocumentCard.class);
		// A missing id returns null before any document loading.
		if (dc == null) {
			return null;
		}
		List<Long> idDocuments = AbstractDCData.getInstance(dc).getIdDocuments();
		if (idDocuments != null && idDocuments.size() > 0) {
			dc.setDocs(docElectSL.loadSomeED(idDocuments));
		}
		return dc;
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void updateStatus(List<Long> dcId, PaperWorkStatus status) throws EJBException {
		// Each id goes through its own updateStatus call inside this one transaction; ids with no
		// card are skipped.
		for (Long id : dcId) {
			updateStatus(id, status);
		}
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void updateStatus(long dcId, PaperWorkStatus status) throws EJBException {
		// this.load and this.update are plain Java calls, so they run in the caller's transaction,
		// not under their own attributes.
		DocumentCard dc = this.load(dcId);
		if (dc != null) {
			dc.setStatus(status);
			this.update(dc);
		}
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public ProcessingInfo save(DocumentCard dc, ProcessingInfo pi, long docWId) throws EJBException {
		DocumentWork dw = docWorkSL.load(docWId);
		dc.setDocWork(dw);
		super.save(dc);
		// load agian for get a refresh version
		dc = load(dc.getId());
		dc.setDocWork(dw);
		pi.setDocCard(dc);
		pi.setDocWork(dw);
		// The result is the saved processing info, not the card.
		return processingInfoSL.save(pi);
	}

	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public DocumentCard loadEagerPI(long dcId) throws EJBException {
		// Named query bound on parameter "id"; the fetch plan lives in the query definition.
		return (DocumentCard) load("DocumentCard.loadEagerPI", "id", dcId);
	}

	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public DocumentCard loadEagerDR(long dcId) throws EJBException {
		return (DocumentCard) load("DocumentCard.loadEagerDR", "id", dcId);
	}

	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public List<DocumentCard> loadByDWId(long dwId) throws EJBException {
		// Returns every card whose document work has id dwId.
		Query query = getEntityManager().createNamedQuery("DocumentCard.loadByDWId");
		query.setParameter("dwId", dwId);
		return load(query);
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public DocumentReference exportDocumentCard(long dcId, String externalRef, String authId)
	        throws EJBException {

		DocumentCard dc = loadEagerDR(dcId);
		DocumentReference docRef = dc.getDocRef();

		AbstractDCData data = AbstractDCData.getInstance(dc);
		// Fails when no data object can be built for this card's type.
		Assert.isNotNull(data, "The instance of data card must be not null, check type of document card");
		// A card already PRINTED returns its current reference without filling the template or
		// writing anything.
		if (CardImplStatus.PRINTED.equals(data.getCardStatus())) {
			return docRef;
		}

		List<ElectronicDocument> docs = null;
		List<Long> idDocuments = data.getIdDocuments();
		// An empty list is used instead of null, so the data object always receives a list.
		if (idDocuments != null && !idDocuments.isEmpty()) {
			docs = docElectSL.loadSomeED(data.getIdDocuments());
		} else {
			docs = new ArrayList<ElectronicDocument>();
		}
		data.setDocs(docs);

		// A reference is created when the card has none; either way its author, type, title and
		// format (0, with the extension for format 0) are overwritten on every export.
		if (docRef == null)
			docRef = new DocumentReference();
		docRef.setAuthorCode(externalRef);
		docRef.setAuthorName(authId);
		docRef.setType(PaperWorkType.DR_ORIGINAL);
		docRef.setDocCard(dc);
		docRef.setExtension(DocumentFormat.getExtension(0));
		docRef.setFormat(0);
		docRef.setTitle(dc.getName());

		// isUpdate records whether the card itself must be written: when a new reference was
		// attached or the card status advanced.
		boolean isUpdate = false;
		try {
			byte[] content = new OdtTemplateEngine().fillTemplate(data.loadDataToPrint(), data.loadTemplate());
			// Add new document
			if (docRef.getId() == null) {
				docReferenceSL.addNewRefWithoutEncrypt(docRef, content);
				dc.setDocRef(docRef);
				isUpdate = true;
			} else {
				// Update current document
				docReferenceSL.updateRefWithoutEncrypt(docRef, content);
			}

			// Only COMPLETED advances to PRINTED. For example, a COMPLETED card is written and
			// becomes PRINTED on the first export, and the second export stops at the early
			// PRINTED check; any other status leaves the card as it is, so every export writes the
			// content again.
			if (CardImplStatus.COMPLETED.equals(data.getCardStatus())) {
				data.setCardStatus(CardImplStatus.PRINTED);
				dc.refresh();

				isUpdate = true;
			}

			if (isUpdate) {
				update(dc);
			}
		} catch (Exception e) {
			throw new EJBException("**** ERROR: Could not merge data with tempate", e);
		}
		return docRef;
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public DocumentReference exportDCAndSendOA(long dcId, String externalRef, String authId, ElectronicDocument ed)
	        throws EJBException {

		// When the card was already PRINTED, this is the existing reference, unchanged.
		DocumentReference docRef = exportDocumentCard(dcId, externalRef, authId);

		// The bean is looked up on every call here instead of using the docElectSL field.
		ElectronicDocumentSL dEDocLocal = (ElectronicDocumentSL) lookupLocal("ElectronicDocumentSLBean",
		        ElectronicDocumentSL.class);
		// An existing electronic document only takes the workers of ed, merged through
		// UserUtil.convertWorkers; otherwise ed is saved and linked to the reference.
		if (docRef.getDocElect() != null) {
			ElectronicDocument oldEd = dEDocLocal.load(docRef.getDocElect().getId());
			oldEd.setWorkers(UserUtil.convertWorkers(oldEd.getWorkers(), ed.getWorkers()));
			oldEd = dEDocLocal.update(oldEd);
		} else {
			dEDocLocal.save(ed, docRef);
		}

		return docRef;

	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void handOver(String oldUserCode, String newUserCode) throws EJBException {
		// findByCode wraps the code in % wildcards, so the candidates can include cards where
		// oldUserCode is only part of a longer code.
		List<DocumentCard> docCards = findByCode(oldUserCode);
		if (docCards == null || docCards.isEmpty())
			return;
		for (DocumentCard docCard : docCards) {
			// oldUserCode is matched literally, as a whole code only, and only its first
			// occurrence is replaced.
			String workersNew = UserUtil.replaceWorker(docCard.getWorkers(), oldUserCode, newUserCode);
			docCard.setWorkers(workersNew);
			// Each card is written through update, which also reloads its documents.
			this.update(docCard);
		}
	}

	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public SearchWrapper<DocumentCard> advancedSearch(final DocumentCardBean search) throws EJBException {
		// The callback is called back by the base search, once for the count and once for the
		// rows, so both queries share the same filters.
		return search(new ISearch() {
			public Criteria createCriteria(boolean isCount) throws EJBException {
				return DocumentCardSLBean.this.createCriteriaAND(search, isCount); // AND relationship
			}
		}, search);
	}

	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public SearchWrapper<DocumentCard> quickSearch(final DocumentCardBean search) throws EJBException {
		return search(new ISearch() {
			public Criteria createCriteria(boolean isCount) throws EJBException {
				return DocumentCardSLBean.this.createCriteriaOR(search, isCount); // OR relationship
			}
		}, search);
	}

	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	protected List<DocumentCard> findByCode(String code) throws EJBException {
		Query query = getEntityManager().createNamedQuery("DocumentCard.findByCode");
		// For example, code "ab" becomes "%ab%"; a null code becomes the text "%null%".
		query.setParameter("code", "%" + code + "%");
		return load(query);
	}

	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public SearchWrapper<DocumentCard> quickWatchForDC(final DocumentCardBean search) throws EJBException {
		return search(new ISearch() {
			public Criteria createCriteria(boolean isCount) throws EJBException {
				return DocumentCardSLBean.this.createCriteriaWatchForOR(search, isCount); // OR relationship
			}
		}, search);
	}

	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public SearchWrapper<DocumentCard> advancedWatchForDC(DocumentCardBean search) throws EJBException {
		// Name is copied into keyword on the caller's bean, so it matches either name or creator
		// through the OR criteria.
		search.setKeyword(search.getName());
		return quickWatchForDC(search);
	}

	/**
	 * Create criteria collection based on the given search information. The criteria query result have to respect the
	 * AND.
	 * 
	 * @param search DocumentCardBean include the search information.
	 * @param isCount boolean is true for create criteria by given count, otherwise the given criteria will filter the
	 *            result.
	 * @return Criteria with given search in order to filter the result.
	 * @throws EJBException if create criteria failure.
	 */
	protected Criteria createCriteriaAND(DocumentCardBean search, boolean isCount) throws EJBException {
		Assert.isNotNull(search, "The given search information must be not null.");

		Criteria criteria = getCriteria(DocumentCard.class);
		if (isCount)
			criteria.setProjection(Projections.rowCount());

		// Case-insensitive substring match; for example, "rep" matches "Monthly Report".
		if (StringService.hasLength(search.getName())) {
			criteria.add(Property.forName("name").like(search.getName(),
			        MatchMode.ANYWHERE).ignoreCase());
		}
		if (search.getType() != null) {
			criteria.add(Property.forName("type").eq(search.getType()));
		}
		// Given statuses restrict the result to them, which can include DC_DELETED; with none,
		// deleted cards are excluded.
		if (search.getStatuses() != null && search.getStatuses().size() > 0) {
			criteria.add(Property.forName("status").in(search.getStatuses()));
		} else {
			criteria.add(Property.forName("status").ne(PaperWorkStatus.DC_DELETED));
		}

		// Ordering is added only to row queries, since the count query is a rowCount projection.
		if (!isCount) {
			criteria.addOrder(Order.desc(Property.forName("date").getPropertyName()));
		}

		return criteria;
	}

	/**
	 * Create criteria collection based on the given search information. The criteria query result have to respect one
	 * of given search information, in other word with the OR relationship.
	 * 
	 * @param search DocumentCardBean include the basic search information.
	 * @param isCount boolean is true for create criteria by given count, otherwise the given criteria will filter the
	 *            result.
	 * @return Criteria with given search information in order to filter the result.
	 * @throws EJBException if create criteria failure.
	 */
	protected Criteria createCriteriaOR(DocumentCardBean search, boolean isCount) throws EJBException {
		Assert.isNotNull(search, "The given basic search information must be not null.");

		Criteria criteria = super.getCriteria(DocumentCard.class);
		if (isCount) {
			criteria.setProjection(Projections.rowCount());
		}

		// Keyword matches name or creator; the type and status filters below are still ANDed with
		// it.
		if (StringService.hasLength(search.getKeyword())) {
			criteria.add(Restrictions.or(Property.forName("name")
			        .like(search.getKeyword(), MatchMode.ANYWHERE).ignoreCase(),
			        Property.forName("creator")
			                .like(search.getKeyword(), MatchMode.ANYWHERE).ignoreCase()));
		}
		if (search.getType() != null) {
			criteria.add(Property.forName("type").eq(search.getType()));
		}
		if (search.getStatuses() != null && search.getStatuses().size() > 0) {
			criteria.add(Property.forName("status").in(search.getStatuses()));
		} else {
			criteria.add(Property.forName("status").ne(PaperWorkStatus.DC_DELETED));
		}

		if (!isCount) {
			criteria.addOrder(Order.desc(Property.forName("date").getPropertyName()));
		}

		return criteria;
	}

	protected Criteria createCriteriaWatchForOR(DocumentCardBean search, boolean isCount) throws EJBException {
		Criteria criteria = createCriteriaOR(search, isCount);
		if (StringService.hasLength(search.getOwnerCode())) {
			// The owner code is matched anywhere in workers, without ignoreCase, unlike the name
			// filters.
			criteria.add(Property.forName("workers").like(search.getOwnerCode(), MatchMode.ANYWHERE));
		}
		return criteria;
	}

}
