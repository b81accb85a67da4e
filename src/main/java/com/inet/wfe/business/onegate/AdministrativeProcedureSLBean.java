/*
 * Stateless business bean that manages administrative procedure records: creation and edits
 * guarded by a unique code, soft deletion, links to a procedure group and to material forms,
 * copying procedures, and storing their HTML content, e-form, tracking and receipt documents
 * through the document content bean. Reads go through JPA named queries or Hibernate criteria from
 * the base bean, with criteria projections shaping the search and export results. A code change
 * spreads outward, because update rewrites the procedure code held by receiving records and the
 * names of their document works. The class default is no transaction; write methods opt into a
 * required transaction and reads into supports.
 */
package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.ejb.exception.EJBMException;
import com.inet.base.service.Assert;
import com.inet.base.service.CommonService;
import com.inet.base.service.IOService;
import com.inet.base.service.StringService;
import com.inet.documentum.ejb.session.doc.DocumentContentSL;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.business.base.ISearch;
import com.inet.wfe.business.paperwork.DocumentWorkSL;
import com.inet.wfe.data.onegate.AdministrativeProcedureDto;
import com.inet.wfe.data.onegate.ExportAdminProDto;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.onegate.AdministrativeProcedureBean;
import com.inet.wfe.data.search.onegate.ExportAdminProBean;
import com.inet.wfe.persistence.onegate.AdministrativeProcedure;
import com.inet.wfe.persistence.onegate.GroupAdministrativeProcedure;
import com.inet.wfe.persistence.onegate.MaterialForm;
import com.inet.wfe.persistence.onegate.OneGateType;
import com.inet.wfe.persistence.onegate.ReceivingRecord;
import com.inet.wfe.persistence.onegate.TemplateForm;
import com.inet.wfe.persistence.paperwork.DocumentWork;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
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
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.hibernate.transform.Transformers;

/**
 * Methods without their own annotation, such as export and findApIdByGroupId, run with no
 * transaction because of this class-level default.
 */
@TransactionManagement(value = TransactionManagementType.CONTAINER)
@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class AdministrativeProcedureSLBean
		extends
		BaseWFEBusinessBean<AdministrativeProcedure>
		implements
		AdministrativeProcedureSL,
		AdministrativeProcedureRemoteSL {

	/**
	 * Injected by the container, unlike the beans below that initialize looks up.
	 */
	@EJB(beanName = "MaterialFormSLBean")
	protected MaterialFormSL	materialFormSL;

	/**
	 * Filled by initialize through a local lookup; the null checks there keep any value already
	 * set.
	 */
	protected OGWorkflowSL		workflowSL;
	protected ReceivingRecordSL	receivingRecordSL;
	protected DocumentWorkSL	documentWorkSL;
	private DocumentContentSL	contentSL;
	private GroupAdministrativeProcedureSL gAdministrativeProcedureSL;
	@EJB(beanName = "TemplateFormSLBean")
	private TemplateFormSL		templateFormSL;

	/**
	 * Runs once after construction, so every collaborator is resolved before a business method
	 * uses it.
	 */
	@PostConstruct
	protected void initialize() {
		if (workflowSL == null) {
			workflowSL = (OGWorkflowSL) lookupLocal("OGWorkflowSLBean",
					OGWorkflowSL.class);
		}
		if (receivingRecordSL == null) {
			receivingRecordSL = (ReceivingRecordSL) lookupLocal(
					"ReceivingRecordSLBean", ReceivingRecordSL.class);
		}
		if (documentWorkSL == null) {
			documentWorkSL = (DocumentWorkSL) lookupLocal("DocumentWorkSLBean",
					DocumentWorkSL.class);
		}
		if (contentSL == null) {
			contentSL = (DocumentContentSL) lookupLocal(
					"DocumentContentSLBean", DocumentContentSL.class);
		}
		if (gAdministrativeProcedureSL == null) {
			gAdministrativeProcedureSL = (GroupAdministrativeProcedureSL) lookupLocal("GroupAdministrativeProcedureSLBean", GroupAdministrativeProcedureSL.class);
		}
	}

	/**
	 * The entity argument is ignored, so the criteria carries no restrictions.
	 */
	@Override
	protected Criteria buildQuery(AdministrativeProcedure entity)
			throws EJBException {
		return super.getCriteria(AdministrativeProcedure.class);
	}

	// ===========================COMMON SERVICE===========================
	@Override
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public void delete(long id) throws EJBException {
		// Soft delete: the row stays and only its deleted flag becomes 'Y', which the searches and
		// exports below filter out.
		AdministrativeProcedure ap = load(id);
		ap.setDeleted('Y');
		super.update(ap);
	}

	@Override
	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public AdministrativeProcedure load(long id) throws EJBException {
		return (AdministrativeProcedure) super.load(id,
				AdministrativeProcedure.class);
	}

	@Override
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public AdministrativeProcedure save(AdministrativeProcedure entity)
			throws EJBException {
		// Passing 0 as the id means no existing record is excluded from the duplicate code check.
		if (isExistCode(0l, entity.getCode()))
			throw new EJBMException("The code of administrative procedure existed.");
		return super.save(entity);
	}
	
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public AdministrativeProcedure save(AdministrativeProcedure entity, long gamProcedure) throws EJBException {
		// A group id of 0 or less leaves the group as the caller set it.
		if(gamProcedure > 0) {
			entity.setGamProcedure(gAdministrativeProcedureSL.load(gamProcedure));
		}
		return this.save(entity);
	}
	
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public AdministrativeProcedure update(AdministrativeProcedure entity, long gamProcedure) throws EJBException {
		// The stored copy is loaded first so the group and code can be compared with what the
		// caller sends.
		AdministrativeProcedure oldAp = load(entity.getId());
		// Three cases: no group requested while one is stored clears it; a different or new group
		// is loaded and set, failing if it cannot be found; otherwise the entity's group is left
		// as sent.
		if(gamProcedure < 1 && oldAp.getGamProcedure() != null) {
			entity.setGamProcedure(null);
		} else if(gamProcedure > 0 && (oldAp.getGamProcedure() == null || oldAp.getGamProcedure().getId().longValue() != gamProcedure)) {
			GroupAdministrativeProcedure gap = gAdministrativeProcedureSL.load(gamProcedure);
			if(gap == null) {
				throw new EJBException("Group with identifier " + gamProcedure + "destn't existed");
			} else {
				entity.setGamProcedure(gap);
			}
		} 
		AdministrativeProcedure ret = null;
		// Only a changed code is checked for duplicates, with the entity's own id passed so its
		// own row is not counted, and only then are related records rewritten.
		if (!oldAp.getCode().equals(entity.getCode())) {
			if (isExistCode(entity.getId(), entity.getCode()))
				throw new EJBMException("The code of administrative procedure existed.");
			// The old code is captured before the update so updateRelativeCode can find it in
			// document work names.
			String oldCode = oldAp.getCode();
			ret = super.update(entity);
			updateRelativeCode(ret.getId().longValue(), oldCode, ret.getCode());
		} else {
			ret = super.update(entity);
		}
		// Reloaded with its material forms eagerly fetched, so callers get those links as well.
		ret = loadEagerMF(ret.getId());
		return ret;
	}

	/**
	 * Rewrites the procedure code on every receiving record of the procedure, and for each record
	 * that has a send date, the code in its document work name.
	 */
	protected void updateRelativeCode(long apId, String oldCode, String newCode)
			throws EJBException {
		List<ReceivingRecord> list = receivingRecordSL.findByAPId(apId);
		if (null == list || list.isEmpty())
			return;
		for (ReceivingRecord record : list) {
			record.setProcedureCode(newCode);
			receivingRecordSL.update(record);
			if (null != record.getSendDate()) {
				DocumentWork docWork = documentWorkSL.load(record.getDocWork()
						.getId());
				String name = docWork.getName();
				// The last occurrence of the old code is replaced and everything after it is
				// dropped except the final character; for name "HS-P01)", old code "P01" and new
				// code "P02", index 3 gives "HS-" + "P02" + ")" = "HS-P02)".
				int indexOf = name.lastIndexOf(oldCode);
				// A code found at index 0 or not found at all leaves the name unchanged.
				if (indexOf > 0) {
					String front = name.substring(0, indexOf);
					name = front + newCode
							+ name.charAt(name.length() - 1);
					docWork.setName(name);
					documentWorkSL.update(docWork);
				}
			}
		}
	}
	
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public void updateReceipt(long id, String receipt) throws EJBException {
		AdministrativeProcedure entity = load(id);
		entity.setReceiptUUID(receipt);
		update(entity);
	}

	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public void updateHTML(long id, String filePath) throws EJBException {
		// A null read makes the method return quietly, leaving the stored content as it was.
		byte[] bytes = IOService.getStream(filePath);
		if (null == bytes)
			return;
		AdministrativeProcedure entity = load(id);
		// Existing content is overwritten under the same id, so the entity only needs saving when
		// a new content id is created.
		if (StringService.hasLength(entity.getContentUUID()))
			contentSL.updateWithoutEncrypt(entity.getContentUUID(), bytes);
		else {
			String contentId = contentSL.saveWithoutEncrypt(bytes);
			entity.setContentUUID(contentId);
			update(entity);
		}
	}
	
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public void updateeFrom(long id, String filePath) throws EJBException {
		byte[] bytes = IOService.getStream(filePath);
		if (null == bytes)
			return;
		AdministrativeProcedure entity = load(id);
		if (StringService.hasLength(entity.geteFormUUID()))
			contentSL.updateWithoutEncrypt(entity.geteFormUUID(), bytes);
		else {
			String contentId = contentSL.saveWithoutEncrypt(bytes);
			entity.seteFormUUID(contentId);
			update(entity);
		}
	}
	
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public void updateTracking(long id, String filePath, String template) throws EJBException {
		byte[] bytes = IOService.getStream(filePath);
		if (null == bytes)
			return;
		AdministrativeProcedure entity = load(id);
		if (StringService.hasLength(entity.getTrackingUUID()))
			contentSL.updateWithoutEncrypt(entity.getTrackingUUID(), bytes);
		else {
			String contentId = contentSL.saveWithoutEncrypt(bytes);
			entity.setTrackingUUID(contentId);
		}
		// The template id is set every time, so the entity is always updated here, unlike
		// updateHTML and updateeFrom.
		entity.setTrackingTemplateUUID(template);
		update(entity);
	}
	
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public AdministrativeProcedure copy(long id, AdministrativeProcedure aProcedureBean) throws EJBException {
		// The source is loaded with its material forms, which are carried over below.
		AdministrativeProcedure apCopy = loadEagerMF(id);
		if (null == apCopy) throw new EJBException("The administrative doesn't exist.");

		AdministrativeProcedure a = new AdministrativeProcedure(apCopy);
		a.setName(aProcedureBean.getName());
		a.setCode(aProcedureBean.getCode());
		// Each stored document is copied under a new content id, so later edits to one procedure's
		// content do not touch the other's.
		if (StringService.hasLength(apCopy.getContentUUID())) {
			String newContentId = contentSL.copy(apCopy.getContentUUID());
			a.setContentUUID(newContentId);
		}
		if (StringService.hasLength(apCopy.geteFormUUID())) {
			String newContentId = contentSL.copy(apCopy.geteFormUUID());
			a.seteFormUUID(newContentId);
		}
		if (StringService.hasLength(apCopy.getTrackingUUID())) {
			String newContentId = contentSL.copy(apCopy.getTrackingUUID());
			a.setTrackingUUID(newContentId);
		}
		// The receipt id is shared with the source rather than copied to new content.
		a.setReceiptUUID(apCopy.getReceiptUUID());
		
		// save first, after that set material.
		save(a);
		
		/** MaterialForm **/
		List<MaterialForm> materialForms = new ArrayList<MaterialForm>();
		// The new list holds the same material form instances as the source, so both procedures
		// link to the same forms.
		for (MaterialForm mf : apCopy.getMaterials()) {
			materialForms.add(mf);
		}
		a.setMaterials(materialForms);
		update(a);

		/** Workflow **/
		workflowSL.copy(id, a);
		return a;
	}
	
	/**
	 * Copies the chosen parts of procedure id onto the existing procedure idCopy; each flag
	 * selects one part.
	 */
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public void copyOptional(long id, long idCopy, boolean isReceipt, boolean isContent, boolean isEForm, boolean isTracking, boolean isWorkflow, boolean isMaterial) throws EJBException {
		AdministrativeProcedure apCopy = loadEagerMF(id);
		AdministrativeProcedure updApp = loadEagerMF(idCopy);
		
		if (apCopy == null || updApp == null)
			throw new EJBException("The administrative doesn't exist.");
		
		
		/** Receipt **/
		if (isReceipt) {
			updApp.setReceiptUUID(apCopy.getReceiptUUID());
		}
		
		/** Content **/
		if (isContent) {
			// The target's current document is deleted before the source's is copied, so the
			// target ends up with its own fresh copy and no leftover content.
			contentSL.delete(updApp.getContentUUID());
			String newContentId = contentSL.copy(apCopy.getContentUUID());
			updApp.setContentUUID(newContentId);
		}
		
		/** eForm **/
		if (isEForm) {
			contentSL.delete(updApp.geteFormUUID());
			String newContentId = contentSL.copy(apCopy.geteFormUUID());
			updApp.seteFormUUID(newContentId);
		}
		
		/** tracking **/
		if (isTracking) {
			contentSL.delete(updApp.getTrackingUUID());
			String newContentId = contentSL.copy(apCopy.getTrackingUUID());
			updApp.setTrackingUUID(newContentId);
		}
		
		/** MaterialForm **/
		if (isMaterial) {
			List<MaterialForm> materialForms = new ArrayList<MaterialForm>();
			for (MaterialForm mf : apCopy.getMaterials()) {
				materialForms.add(mf);
			}
			// Material links are replaced, not merged, with the source's forms.
			updApp.setMaterials(materialForms);
		}
		
		// save
		update(updApp);
		
		/** Workflow **/
		if (isWorkflow) {
			workflowSL.copy(id, updApp);
		}
	}

	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public void addMF2AP(List<Long> idsMFAdd, long appId) throws EJBException {
		AdministrativeProcedure administrativeProcedure = loadEagerMF(appId);
		Collection<MaterialForm> materialForms = administrativeProcedure.getMaterials();
		// A set, so one id given twice is added once.
		Collection<MaterialForm> mFAdds = new HashSet<MaterialForm>();
		for (MaterialForm mf : materialForms) {
			if (idsMFAdd.contains(mf.getId())) {
				idsMFAdd.remove(mf.getId());
			}
		}
		for (Long id : idsMFAdd) {
			MaterialForm mf = materialFormSL.load(id);
			mFAdds.add(mf);
		}
		materialForms.addAll(mFAdds);
		administrativeProcedure.setMaterials(materialForms);
		update(administrativeProcedure);
	}
	
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public void removeMF0AP(List<Long> idsMFRemove, long appId) throws EJBException {
		AdministrativeProcedure administrativeProcedure = loadEagerMF(appId);
		Collection<MaterialForm> materialForms = administrativeProcedure.getMaterials();
		// Each id is loaded and removed from the collection, which depends on MaterialForm
		// equality matching the loaded instance.
		for (Long id : idsMFRemove) {
			MaterialForm mf = materialFormSL.load(id);
			materialForms.remove(mf);
		}
		update(administrativeProcedure);
	}

	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public AdministrativeProcedure loadAdministrativeProcedure(long id) throws EJBException {
		return this.loadEagerMF(id);
	}
	
	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public AdministrativeProcedure loadEagerMF(long id) throws EJBException{
		return (AdministrativeProcedure) load("AdministrativeProcedure.loadEagerMF", "id", id);
	}
	
	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public String loadReceipt(long id) throws EJBException {
		AdministrativeProcedure entity = load(id);
		if (StringService.hasLength(entity.getReceiptUUID())) {
			byte[] bytesReceipt = contentSL.loadContentWithoutEncrypt(entity.getReceiptUUID());
			// The stored bytes are turned back into a String by IOService; null is returned when
			// the procedure has no receipt id.
			return (String) IOService.getObject(bytesReceipt, String.class);
		}
		return null;
	}

	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public String loadHTML(long id) throws EJBException {
		AdministrativeProcedure entity = load(id);
		if (StringService.hasLength(entity.getContentUUID())) {
			byte[] bytesHTML = contentSL.loadContentWithoutEncrypt(entity
					.getContentUUID());
			return (String) IOService.getObject(bytesHTML, String.class);
		}
		return null;
	}

	@Override
	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public String loadeFrom(long id) throws EJBException {
		AdministrativeProcedure entity = load(id);
		if (StringService.hasLength(entity.geteFormUUID())) {
			byte[] bytesHTML = contentSL.loadContentWithoutEncrypt(entity
					.geteFormUUID());
			return (String) IOService.getObject(bytesHTML, String.class);
		}
		return null;
	}
	
	@Override
	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public String loadTracking(long id) throws EJBException {
		AdministrativeProcedure entity = load(id);
		if (StringService.hasLength(entity.getTrackingUUID())) {
			byte[] bytesHTML = contentSL.loadContentWithoutEncrypt(entity
					.getTrackingUUID());
			return (String) IOService.getObject(bytesHTML, String.class);
		}
		return null;
	}
	
	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public String loadTrackingTemplate(long id) throws EJBException {
		// The procedure's own template id wins; when it is empty, the content id of the default
		// tracking template form is used instead.
		String trackingTeamlate  = load(id).getTrackingTemplateUUID();
		if (!StringService.hasLength(trackingTeamlate)) {
			TemplateForm trackingDefault = templateFormSL.loadDefault(OneGateType.TF_TRACKING);
			trackingTeamlate = (trackingDefault != null ? trackingDefault.getContentUUID() : null);
		}
		// Null when neither the procedure nor a default template supplies an id.
		if (StringService.hasLength(trackingTeamlate)) {
			byte[] bytesHTML = contentSL.loadContentWithoutEncrypt(trackingTeamlate);
			return (String) IOService.getObject(bytesHTML, String.class);
		}
		return null;
	}
	
	@Override
	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public List<AdministrativeProcedure> loadAPByUname(String uname, String fieldName)
			throws EJBException {
		// Lists the procedures in which the given user is a participant whose start flag is 'Y',
		// limited to active, visible and not deleted procedures.
		Criteria criteria = super.getCriteria(
				AdministrativeProcedure.class, "ap");
		criteria.createAlias("participants", "pc");
		// Distinct over the projected columns, so several matching participant rows give one
		// result; only these properties are filled in the returned beans.
		criteria.setProjection(Projections.distinct(projection("ap.", "id",
				"code", "name", "fees", "time", "taxTime", "unitParent",
				"unitChild", "field", "agency", "dept")));
		criteria.setResultTransformer(Transformers
				.aliasToBean(AdministrativeProcedure.class));
		criteria.add(Property.forName("pc.uname").eq(uname));
		criteria.add(Property.forName("pc.start").eq((char) 'Y'));
		criteria.add(Property.forName("ap.active").eq('Y'));
		if (StringService.hasLength(fieldName))
			criteria.add(Property.forName("ap.field").eq(fieldName));
		criteria.add(Property.forName("ap.deleted").eq((char) 'N'));
		criteria.add(Property.forName("ap.visible").eq('Y'));
		// Results are ordered by field only when no field filter narrows them to a single field,
		// then by name.
		if (!StringService.hasLength(fieldName))
			criteria.addOrder(Order.asc("field"));
		criteria.addOrder(Order.asc("name"));
		return query(criteria);
	}
	
	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public List<AdministrativeProcedure> loadActive() throws EJBException {
		Query query = getEntityManager().createNamedQuery(
				"AdministrativeProcedure.loadActive");
		List<AdministrativeProcedure> procedureActive = load(query);
		return procedureActive;
	}

	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public List<AdministrativeProcedure> loadActiveByAgency(String code) throws EJBException {
		Query query = getEntityManager().createNamedQuery("AdministrativeProcedure.loadActiveByAgency");
		query.setParameter("agency", code);
		List<AdministrativeProcedure> procedures = load(query);
		return procedures;
	}

	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public List<AdministrativeProcedure> findNoGroupByAgency(String code) throws EJBException {
		Query query = getEntityManager().createNamedQuery("AdministrativeProcedure.findNoGroupByAgency");
		query.setParameter("agency", code);
		List<AdministrativeProcedure> procedures = load(query);
		return procedures;
	}
	
	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public SearchWrapper<AdministrativeProcedure> advancedSearch(
			AdministrativeProcedureBean bean) throws EJBException {
		// The callback hands createCriteriaAND the search bean, and isCount picks the counting or
		// listing form of the criteria.
		return search(new ISearch() {
			public Criteria createCriteria(boolean isCount) throws EJBException {
				return createCriteriaAND(bean, isCount);
			}
		}, bean);
	}

	/**
	 * Exports all administrative procedures of a field according to <link>ExportAdminProBean</link> criteria.<br>
	 * 
	 * @see com.inet.wfe.business.onegate.AdministrativeProcedureSL#export(com.inet.wfe.data.search.onegate.ExportAdminProBean)
	 */
	public ExportAdminProDto export(ExportAdminProBean criteriaBean)
			throws EJBException {
		/** create criteria **/
		Criteria criteria = getCriteria(AdministrativeProcedure.class, "ad");
		// Each filter is added only when its value is set, so an empty bean exports every
		// procedure that is not deleted.
		if (StringService.hasLength(criteriaBean.getAgency()))
			criteria.add(Property.forName("ad.agency").eq(
					criteriaBean.getAgency()));
		if (StringService.hasLength(criteriaBean.getField()))
			criteria.add(Property.forName("ad.field").eq(
					criteriaBean.getField()));
		if (null != criteriaBean.getVisible())
			criteria.add(Property.forName("ad.visible").eq(
					CommonService.getAnswer(criteriaBean.getVisible())));

		// Unlike the searches, which require deleted to equal 'N', export keeps any row whose flag
		// is not 'Y'.
		criteria.add(Property.forName("ad.deleted").ne('Y'));

		/** create projection list **/
		ProjectionList projectionList = Projections.projectionList();
		// Each alias matches a DTO property name, which is how AliasToBeanResultTransformer fills
		// the results.
		projectionList.add(Projections.property("ad.code"), "code");
		projectionList.add(Projections.property("ad.name"), "name");
		projectionList.add(Projections.property("ad.time"), "time");
		projectionList.add(Projections.property("ad.fees"), "fees");
		criteria.setProjection(projectionList);

		/** set transformer **/
		criteria.setResultTransformer(new AliasToBeanResultTransformer(
				AdministrativeProcedureDto.class));
		try {
			// A null visible filter is reported as an empty string in the export header.
			return new ExportAdminProDto(criteriaBean.getField(), criteriaBean
					.getAgency(),
					null != criteriaBean.getVisible() ? criteriaBean
							.getVisible().toString() : "", criteria.list());
		} catch (Exception e) {
			// Any failure while running the query is wrapped in an EJBException with its cause.
			throw new EJBException("Error while exporting administrative procedure", e);
		}
	}
	
	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public boolean isExistCode(long id, String code) throws EJBException {
		Query q = getEntityManager().createNamedQuery("AdministrativeProcedure.isExistCode");
		// save passes 0 and update passes the procedure's own id; a count above zero means the
		// code is taken.
		q.setParameter("id", id);
		q.setParameter("code", code);
		return count(q) > 0;
	}
	
	/**
	 * Builds one criteria used for both the total count and the page of results, so both see the
	 * same filters.
	 */
	protected Criteria createCriteriaAND(AdministrativeProcedureBean searchBean, boolean isCount)
			throws EJBException {
		Assert.isNotNull(searchBean,
				"The given basic search information must be not null.");
		Criteria criteria = super
				.getCriteria(AdministrativeProcedure.class, "ap");
		if (isCount)
			criteria.setProjection(Projections.rowCount());

		if (StringService.hasLength(searchBean.getName())) {
			// One search term matches either code or name, as a case-insensitive substring.
			criteria.add(Restrictions.or(Property.forName("ap.code")
					.like(searchBean.getName(), MatchMode.ANYWHERE)
					.ignoreCase(), Property.forName("ap.name")
					.like(searchBean.getName(), MatchMode.ANYWHERE)
					.ignoreCase()));
		}
		if (StringService.hasLength(searchBean.getField()))
			criteria.add(Property.forName("ap.field")
					.like(searchBean.getField(), MatchMode.ANYWHERE)
					.ignoreCase());
		if (StringService.hasLength(searchBean.getDept()))
			criteria.add(Property.forName("ap.dept")
					.like(searchBean.getDept(), MatchMode.ANYWHERE).ignoreCase());

		if (StringService.hasLength(searchBean.getAgency()))
			criteria.add(Property.forName("ap.agency")
					.like(searchBean.getAgency(), MatchMode.ANYWHERE)
					.ignoreCase());

		// The Boolean filter is turned into the stored flag value by CommonService.getAnswer.
		if (null != searchBean.getVisible())
			criteria.add(Property.forName("ap.visible").eq(
					CommonService.getAnswer(searchBean.getVisible())));

		criteria.add(Property.forName("ap.deleted").eq((char) 'N'));

		// Ordering is added only for the listing, since a row-count projection does not need it.
		if (!isCount)
			criteria.addOrder(Order.asc(Property.forName("ap.name")
					.getPropertyName()));
		return criteria;
	}
	
	/**
	 * Finds identifiers of administrative procedures
	 * @param groupId identifier of group-administrative procedure
	 * @return list of administrative procedure identifiers
	 */
	public List<Long> findApIdByGroupId(long groupId) throws EJBException {
		Query query = getEntityManager().createNamedQuery("AdministrativeProcedure.findIdByGroup");
		query.setParameter("gamProcedureId", groupId);
		// The named query's results are returned as is, as procedure ids.
		return query.getResultList();
	}
	
	/**
	 * Removes administrative procedure out of group-administrative procedure
	 * @param apIds list of administrative procedure identifiers
	 */
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public void removeOutGroup(List<Long> apIds) throws EJBException {
		Query query = getEntityManager().createNamedQuery("AdministrativeProcedure.removeOutGroup");
		query.setParameter("apIds", apIds);
		// A bulk update that goes straight to the database, so in JPA it does not refresh
		// procedures already loaded in the persistence context.
		query.executeUpdate();
	}
	
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public void removeGroup(Long groupId) throws EJBException {
		Query query = getEntityManager().createNamedQuery("AdministrativeProcedure.removeGroup");
		query.setParameter("gamProcedureId", groupId);
		query.executeUpdate();
	}
	
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public void removeReceiptUUID(String receiptUUID) throws EJBException {
		Query query = getEntityManager().createNamedQuery("AdministrativeProcedure.removeReceiptUUID");
		query.setParameter("receiptUUID", receiptUUID);
		query.executeUpdate();
	}
	
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public void removeTrackingUUID(String trackingUUID) throws EJBException {
		Query query = getEntityManager().createNamedQuery("AdministrativeProcedure.removeTrackingUUID");
		// The value is bound to the parameter named trackingTemplateUUID.
		query.setParameter("trackingTemplateUUID", trackingUUID);
		query.executeUpdate();
	}
	
	/**
	 * Each property gets the prefix for the query and keeps its bare name as its alias; "ap." and
	 * "id" give property "ap.id" aliased "id", which aliasToBean maps onto the id setter.
	 */
	protected Projection projection(String prefix, String... propertyNames) {
		ProjectionList projectionList = Projections.projectionList();
		for (String name : propertyNames) {
			projectionList.add(Projections.property(prefix + name), name);
		}
		return projectionList;
	}
	
}
