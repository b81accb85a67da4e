/*
 * Reads and writes ProcessInstanceInfo rows with the inherited persistence helpers, storing the
 * workflow map and data exchange payloads as BlobImpl-wrapped byte arrays. The two update methods
 * load the row first and change it only when it is found. Lookups by jBPM instance id and of the
 * workflow behind an instance go through named queries, and buildQuery adds name, status and
 * author filters for query-by-example. Writes run under REQUIRED, reads under SUPPORTS.
 */
package com.inet.wfe.business.process;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.graphic.WorkflowInfo;
import com.inet.wfe.persistence.process.ProcessInstanceInfo;

import java.util.Date;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.Property;
import org.hibernate.lob.BlobImpl;

/**
 * Default version of the SessionBean to manage entities in ProcessInstanceInfo Table
 * 
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class ProcessInstanceInfoSLBean extends BaseWFEBusinessBean<ProcessInstanceInfo> implements ProcessInstanceInfoSL,
ProcessInstanceInfoRemoteSL {

    @Override
    protected Criteria buildQuery(final ProcessInstanceInfo qbe) throws EJBException {
        final Criteria criteria = super.getCriteria(ProcessInstanceInfo.class);
        // compute status code, 'C' by default
        int status = 'C';
        if (qbe != null) {
            if (qbe.getName() != null && qbe.getName().length() > 0) {
                criteria.add(Property.forName("name").like("%" + qbe.getName() + "%"));
            }
            // Only R is kept from the example; any other status becomes C, so an example with
            // status 'X' filters on status = 'C'.
            if ('R' == qbe.getStatus()) {
                status = 'R';
            }
            criteria.add(Property.forName("status").eq((char) status));
            if (qbe.getAuthor() != null && qbe.getAuthor().length() > 0) {
                criteria.add(Property.forName("author").eq(qbe.getAuthor()));
            }
        }
        else {
            // Without an example the query still restricts to status C, matching the default
            // above.
            criteria.add(Property.forName("status").eq('C'));
        }
        return criteria;
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(final long id) throws EJBException {
        super.remove(id, ProcessInstanceInfo.class);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ProcessInstanceInfo update(final long id, final byte[] workflowMap) throws EJBException {
        final ProcessInstanceInfo pi = load(id);// transaction support
        if (pi != null) {
            pi.setWorkflowMap(new BlobImpl(workflowMap));
            return super.update(pi);
        }
        return pi;
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ProcessInstanceInfo update(
        final long id,
        final char status,
        final Date finishDate,
        final byte[] dataExchange,
        final byte[] workflowMap ) throws EJBException
    {
        // finishDate is written as given, so passing null clears a stored finish date; the
        // workflow map and data exchange are both replaced on every call.
        final ProcessInstanceInfo pi = this.load(id);// transaction support
        if (pi != null) {
            pi.setWorkflowMap(new BlobImpl(workflowMap));
            pi.setDataExchange(new BlobImpl(dataExchange));
            pi.setFinishDate(finishDate);
            pi.setStatus(status);
            return super.update(pi);
        }
        return pi;
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public ProcessInstanceInfo load(final long processInstanceInfoId) throws EJBException {
        return super.load(processInstanceInfoId, ProcessInstanceInfo.class);
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public ProcessInstanceInfo getPIInfoByJbpmIns(final long jbpmInstanceId) throws EJBException {
        final EntityManager em = this.getEntityManager();
        Query query = em.createNamedQuery("ProcessInstanceInfo.getPInstanceByJBPM");
        query.setParameter("jbpmInstanceId", jbpmInstanceId);
        return loadSingle(query);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public WorkflowInfo getWorkflowInfo(final long supperPIId) throws EJBException {
        EntityManager em = this.getEntityManager();
        Query query = em.createNamedQuery("ProcessInstanceInfo.loadWorkflowByPID");
        query.setParameter("id", supperPIId);
        // getSingleResult throws JPA's NoResultException or NonUniqueResultException when the id
        // does not match exactly one workflow, and the named query must select a WorkflowInfo for
        // the cast to hold.
        return (WorkflowInfo) query.getSingleResult();
    }

}
