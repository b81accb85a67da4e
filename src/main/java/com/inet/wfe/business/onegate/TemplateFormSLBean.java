/*
 * Stateless EJB that manages template forms whose bytes are kept in a separate document content
 * service, linked by the content UUID stored on each form. save and updateContent push bytes to
 * that service and record or reuse the UUID. delete refuses default forms, then removes the
 * content, the form row and, for receipt or tracking types, the UUID reference held by
 * administrative procedures. setDefault moves the default flag within a type through two bulk
 * updates, and quickSearch builds one Hibernate criteria that serves both row counting and result
 * listing. The two proxies are looked up in initialize, which the container calls after
 * construction, before any business method uses them.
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
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.onegate.TemplateBean;
import com.inet.wfe.persistence.onegate.OneGateType;
import com.inet.wfe.persistence.onegate.TemplateForm;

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
 * Implementation class of {@link com.inet.wfe.business.onegate.TemplateFormRemoteSL} and {@link com.inet.wfe.business.onegate.TemplateFormSL}
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless()
public class TemplateFormSLBean extends BaseWFEBusinessBean<TemplateForm> implements TemplateFormSL, TemplateFormRemoteSL {

    /**
     * Content service proxy that stores template bytes and returns the UUID kept on each form.
     */
    private DocumentContentSL contentSL;
    /**
     * Used only by delete, to clear the removed form's content UUID from administrative
     * procedures.
     */
    private AdministrativeProcedureSL adminProcedureSL;

    /**
     * Instantiates local proxies
     */
    @PostConstruct
    protected void initialize() {
        // The null checks keep a proxy that is already set; otherwise each local bean is looked up
        // by its bean name.
        if (contentSL == null) {
            contentSL = lookupLocal("DocumentContentSLBean", DocumentContentSL.class);
        }
        if (adminProcedureSL == null) {
            adminProcedureSL = lookupLocal("AdministrativeProcedureSLBean", AdministrativeProcedureSL.class);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Criteria buildQuery(TemplateForm bean) throws EJBException {
        return super.getCriteria(TemplateForm.class);
    }

    /**
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(long id) throws EJBException {
        // The form is loaded first because its default flag, content UUID and type are still
        // needed after the row is removed.
        TemplateForm form = this.load(id);
        // A default template can't be deleted; this throws before any content or row is touched,
        // so another form must be made default first.
        if (CommonService.isTrue(form.getDefaultTemplate())) {
            throw new EJBMException("Could not delete default template");
        }
        contentSL.delete(form.getContentUUID());
        super.remove(id, TemplateForm.class);
        // The form type decides which procedure reference is cleared; forms of any other type
        // clear nothing.
        if (OneGateType.TF_RECEIPT == form.getType()) {
            adminProcedureSL.removeReceiptUUID(form.getContentUUID());
        } else if (OneGateType.TF_TRACKING == form.getType()) {
            adminProcedureSL.removeTrackingUUID(form.getContentUUID());
        }
    }

    /**
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(List<Long> ids) throws EJBException {
        // Each id is deleted in turn within one REQUIRED transaction; the loop stops at the first
        // default form, which throws.
        for (Long id : ids) {
            this.delete(id.longValue());
        }
    }

    /**
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public TemplateForm load(long id) throws EJBException {
        return super.load(id, TemplateForm.class);
    }

    /**
     * With null content the form is saved with its current UUID; otherwise a new content entry is
     * stored and its UUID replaces the form's before the save.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public TemplateForm save(TemplateForm form, byte[] content) throws EJBException {
        if (content != null) {
            form.setContentUUID(contentSL.save(content, form.getExtension()));
        }
        return super.save(form);
    }

    /**
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void updateContent(TemplateForm form, byte[] content) throws EJBException {
        // Null content keeps the stored content; the form itself is updated either way.
        if (content != null) {
            // A form that already has a UUID gets its bytes overwritten in place, keeping the
            // UUID; a form without one gets a new content entry whose UUID is set before the
            // update.
            if (StringService.hasLength(form.getContentUUID())) {
                this.updateContent(form.getContentUUID(), content);
            } else {
                form.setContentUUID(contentSL.save(content, form.getExtension()));
            }
        }
        super.update(form);
    }

    /**
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void updateContent(String contentId, byte[] content) throws EJBException {
        // Only the stored bytes change; the form row is not touched.
        contentSL.update(contentId, content);
    }

    /**
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public TemplateForm loadByContentUUID(String contentId) throws EJBException {
        // Binds the content UUID and returns the single form that references it.
        Query q = getEntityManager().createNamedQuery("TemplateForm.loadBycontentUUID");
        q.setParameter("contentUUID", contentId);
        return this.loadSingle(q);
    }

    /**
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public String loadStringContent(long id) throws EJBException {
        // Returns null when the form has no content UUID; otherwise the bytes are loaded without
        // decryption and turned into a String by IOService.getObject.
        TemplateForm form = this.load(id);
        String stringContent = null;
        if (StringService.hasLength(form.getContentUUID())) {
            return IOService.getObject(contentSL.loadContentWithoutEncrypt(form.getContentUUID()), String.class);
        }
        return stringContent;
    }

    /**
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void setDefault(long id, OneGateType type) throws EJBException {
        // Order matters: the default flag is cleared on every form of the type before it is set on
        // id, so running them the other way round would clear the new default again when id
        // belongs to that type.
        Query q = getEntityManager().createNamedQuery("TemplateForm.removeDefaultByType");
        q.setParameter("type", type);
        q.executeUpdate();

        q = getEntityManager().createNamedQuery("TemplateForm.setDefault");
        q.setParameter("id", id);
        q.executeUpdate();
    }

    /**
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public TemplateForm loadDefault(OneGateType typeValue) throws EJBException {
        // Returns the one form flagged as default for the given type.
        Query q = getEntityManager().createNamedQuery("TemplateForm.loadDefault");
        q.setParameter("type", typeValue);
        return this.loadSingle(q);
    }

    /**
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public SearchWrapper<TemplateForm> quickSearch(final TemplateBean search) throws EJBException {
        // The callback lets search() ask for either a counting criteria or a listing criteria from
        // the same filters.
        return search(new ISearch() {
            public Criteria createCriteria(boolean countOnly) throws EJBException {
                return createCriteriaOR(search, countOnly);
            }
        }, search);
    }

    /**
     * Builds the search query.
     *
     * @param search    search input data
     * @param countOnly build selection criteria for counting
     * @return the constructed query
     * @throws com.inet.base.ejb.exception.EJBException generic exception in case of failure
     */
    protected Criteria createCriteriaOR(TemplateBean search, boolean countOnly) throws EJBException {
        // A null search object fails here before any criteria is built.
        Assert.isNotNull(search, "The given basic search information must be not null.");
        Criteria crit = super.getCriteria(TemplateForm.class, "tf");

        // The row-count projection makes the query return a count instead of forms; the filters
        // added below apply to both kinds.
        if (countOnly) {
            crit.setProjection(Projections.rowCount());
        }

        // Case-insensitive substring match: keyword "form" matches the name "Receipt Form".
        if (StringService.hasLength(search.getKeyword())) {
            crit.add(Property.forName("tf.name").like(search.getKeyword(), MatchMode.ANYWHERE).ignoreCase());
        }

        // A null type adds no restriction, so forms of every type match.
        if (search.getType() != null) {
            crit.add(Property.forName("tf.type").eq(search.getType()));
        }

        // Ordering by name is added only for listing, since a row count has no order.
        if (!countOnly) {
            crit.addOrder(Order.asc(Property.forName("tf.name").getPropertyName()));
        }

        return crit;
    }
}
