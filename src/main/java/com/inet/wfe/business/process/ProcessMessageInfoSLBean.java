/*
 * Manages ProcessMessageInfo rows through the inherited persistence helpers: deletion runs under
 * REQUIRED, loading by id and listing by report id under SUPPORTS, and anything else under the
 * class-level NOT_SUPPORTED.
 */
package com.inet.wfe.business.process;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.process.ProcessMessageInfo;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.hibernate.Criteria;

/**
 * Default version of the SessionBean to manage entities in ProcessMessageInfo Table
 * 
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class ProcessMessageInfoSLBean extends BaseWFEBusinessBean<ProcessMessageInfo> implements ProcessMessageInfoRemoteSL,
        ProcessMessageInfoSL {

    @Override
    protected Criteria buildQuery(final ProcessMessageInfo qbe) throws EJBException {
        throw new EJBException("This function is not implemented yet.");
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(final long id) throws EJBException {
        super.remove(id, ProcessMessageInfo.class);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public ProcessMessageInfo load(final long id) throws EJBException {
        // Resolves to the inherited two-argument load taking the entity class, not to this
        // one-argument method.
        return load(id, ProcessMessageInfo.class);
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public List<ProcessMessageInfo> getProcessMessage(final long reportId) throws EJBException {
        final EntityManager em = this.getEntityManager();
        // The report id is bound to the reportId parameter of the named query, and the inherited
        // load(Query) produces the list of matching messages.
        final Query query = em.createNamedQuery("ProcessMessageInfo.findByReportID");
        query.setParameter("reportId", reportId);
        return this.load(query);
    }

}
