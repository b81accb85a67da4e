/*
 * Service bean for material forms whose file content is kept in a separate document store through
 * DocumentContentSL; the form keeps only the content UUID. save and updateContent first reject a
 * non-empty code that isExistedCode reports as taken, then store the content, then persist the
 * form. delete removes the stored content before the form row. quickSearch builds one filtered
 * criteria, either as a row count or as an ordered list, through createCriteriaOR.
 */
package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.ejb.exception.EJBMException;
import com.inet.base.service.Assert;
import com.inet.base.service.StringService;
import com.inet.documentum.ejb.session.doc.DocumentContentSL;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.business.base.ISearch;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.onegate.MaterialBean;
import com.inet.wfe.persistence.onegate.MaterialForm;

import java.util.List;

import javax.annotation.PostConstruct;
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

/**
 * The service bean of a OG form.
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class MaterialFormSLBean extends BaseWFEBusinessBean<MaterialForm> implements
		MaterialFormSL, MaterialFormRemoteSL {

	/**
	 * Not injected by the container; it is filled once by initialize.
	 */
	private DocumentContentSL contentSL;

	@PostConstruct
	protected void initialize() {
		// The lookup runs only when the field has not already been set.
		if (contentSL == null) {
			this.contentSL = this.lookupLocal("DocumentContentSLBean", DocumentContentSL.class);
		}
	}

	/** @see BaseWFEBusinessBean#buildQuery(com.inet.wfe.persistence.base.WorkflowObject) */
	@Override
	protected Criteria buildQuery(MaterialForm obj) throws EJBException {
		return super.getCriteria(MaterialForm.class);
	}
	
	/**
	 * @see com.inet.wfe.business.onegate.MaterialFormBase#delete(long)
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void delete(long id) throws EJBException {
		MaterialForm entity = this.load(id);
		// Content is deleted only when the form has a UUID; forms saved without content skip this
		// step.
		if (entity.getContentUUID() != null) {
			contentSL.delete(entity.getContentUUID());
		}

		super.remove(id, MaterialForm.class);
	}
	
	/** @see MaterialFormBase#delete(List) */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void delete(List<Long> ids) throws EJBException {
		// Each id is deleted in list order through delete(long), inside this method's transaction.
		for (Long id : ids) {
			delete(id);
		}
	}

	/**
	 * @see com.inet.wfe.business.onegate.MaterialFormBase#load(long)
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@Override
	public MaterialForm load(final long id) throws EJBException {
		return super.load(id, MaterialForm.class);
	}


	/**
	 * @see com.inet.wfe.business.onegate.MaterialFormBase#save(com.inet.wfe.persistence.onegate.MaterialForm,
	 *      byte[])
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public MaterialForm save(MaterialForm materialForm, byte[] content) throws EJBException {
		// check exist code when non-empty code
		if (StringService.hasLength(materialForm.getCode())) {
			// 0 is passed as the current id because the form is new; updateContent passes the
			// form's own id instead.
			if (isExistedCode(0, materialForm.getCode())) {
				// Thrown before any content is stored, so a rejected form leaves nothing in the
				// document store.
				throw new EJBMException("The code of material form existed.");
			}
		}

		if (content != null) {
			// The content is stored first so that its UUID can be set on the form before the form
			// is persisted.
			String contentUUID = contentSL.save(content, materialForm.getExtension());
			materialForm.setContentUUID(contentUUID);
		}

		return super.save(materialForm);
	}

	/**
	 * @see com.inet.wfe.business.onegate.MaterialFormBase#updateContent(com.inet.wfe.persistence.onegate.MaterialForm,
	 *      byte[])
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void updateContent(MaterialForm materialForm, byte[] content) throws EJBException {
		// check exist code
		if (StringService.hasLength(materialForm.getCode())) {
			// The form's own id is passed along with its code.
			if (isExistedCode(materialForm.getId(), materialForm.getCode())) {
				throw new EJBMException("The code of material form existed.");
			}
		}

		// Content is stored only when given; the form itself is updated either way.
		if (content != null) {
			// An existing UUID means the stored content is overwritten and the UUID stays the
			// same; otherwise new content is stored and its new UUID is set on the form.
			if (StringService.hasLength(materialForm.getContentUUID())) {
				updateContent(materialForm.getContentUUID(), content);
			} else {
				String contentUUID = contentSL.save(content, materialForm.getExtension());
				materialForm.setContentUUID(contentUUID);
			}
		}
		// Runs even when content is null, so metadata-only edits still take effect.
		super.update(materialForm);
	}

	/**
	 * @see com.inet.wfe.business.onegate.MaterialFormBase#updateContent(java.lang.String, byte[])
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void updateContent(String contentUUID, byte[] content) throws EJBException {
		// Writes straight to the document store by UUID; the form row is not touched.
		contentSL.update(contentUUID, content);
	}

	/**
	 * @see com.inet.wfe.business.onegate.MaterialFormBase#isExistedCode(long, java.lang.String)
	 */
	@Override
	public boolean isExistedCode(long id, String code) throws EJBException {
		Query query = this.getEntityManager().createNamedQuery("MaterialForm.isExistedCode");
		query.setParameter("id", id);
		query.setParameter("code", code);

		// Any matching row from the named count query counts as a clash.
		return count(query) > 0;
	}

	/** @see MaterialFormBase#quickSearch(MaterialBean) */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@Override
	public SearchWrapper<MaterialForm> quickSearch(final MaterialBean search) throws EJBException {
		// The base search calls the callback with rowCountOnly set for the count query and cleared
		// for the page query.
		return super.search(new ISearch() {
			public Criteria createCriteria(boolean rowCountOnly) throws EJBException {
				return createCriteriaOR(search, rowCountOnly);
			}
		}, search);
	}

	protected Criteria createCriteriaOR(MaterialBean bean, boolean rowCountOnly) throws EJBException {
		// A null search bean fails here, before any criteria are built.
		Assert.isNotNull(bean, "The given basic search information must be not null.");

		Criteria criteria = this.getCriteria(MaterialForm.class, "mf");
		if (rowCountOnly) {
			criteria.setProjection(Projections.rowCount());
		}

		if (StringService.hasLength(bean.getKeyword())) {
			// Case-insensitive substring match, so the keyword "Tax" matches "land tax form".
			criteria.add(Property.forName("mf.name").like(bean.getKeyword(), MatchMode.ANYWHERE).ignoreCase());
		}

		if (StringService.hasLength(bean.getField())) {
			// Exact match on field, combined with the keyword filter when both are given.
			criteria.add(Property.forName("mf.field").eq(bean.getField()));
		}

		if (!rowCountOnly) {
			// Ordering by name is added only to the list query.
			criteria.addOrder(Order.asc(Property.forName("mf.name").getPropertyName()));
		}

		return criteria;
	}

}
