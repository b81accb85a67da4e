/*
 * Stores and reads ProcessInfo rows through the inherited persistence helpers, keeping each row's
 * workflow map as a Blob. Incoming byte arrays are wrapped in a BlobImpl before save or update,
 * and reads turn the Blob back into bytes with IOService.convert2Bytes. Lookups use named queries
 * keyed by row id, jBPM definition id or workflow info id, and buildQuery supplies the
 * query-by-example Criteria. Writes use REQUIRED, most reads use SUPPORTS, and any method without
 * its own attribute falls back to the class-level NOT_SUPPORTED.
 */
package com.inet.wfe.business.process;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.service.IOService;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.process.ProcessInfo;

import java.sql.Blob;
import java.util.List;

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
 * Default SessionBean to manage entities in ProcessInfo Table
 * 
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class ProcessInfoSLBean extends BaseWFEBusinessBean<ProcessInfo> implements ProcessInfoSL, ProcessInfoRemoteSL {

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(final long id) throws EJBException {
        super.remove(id, ProcessInfo.class);
    }

    /**
     * Carries no attribute of its own, so the class-level NOT_SUPPORTED applies when it is called
     * through the bean's interfaces.
     */
    @Override
    public ProcessInfo load(final long id) throws EJBException {
        return super.load(id, ProcessInfo.class);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void save(final ProcessInfo pi, final byte[] workflowMap) throws EJBException {
        // The map is attached before super.save so the blob is written together with the rest of
        // the row.
        pi.setWorkflowMap(new BlobImpl(workflowMap));
        super.save(pi);
    }

    /**
     * Replaces only the workflow map; when load returns null, null is returned and nothing is
     * written.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ProcessInfo update(final long id, final byte[] workflowMap) throws EJBException {
        // A plain call on this, not through the container, so it runs inside this method's
        // REQUIRED transaction rather than under load's own attribute.
        ProcessInfo pi = load(id);
        if (pi != null) {
            pi.setWorkflowMap(new BlobImpl(workflowMap));
            return super.update(pi);
        }
        return pi;
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public ProcessInfo loadProcessInfoByJbpmDefId(final long jbmpDefinitionId) throws EJBException {
        final EntityManager em = this.getEntityManager();
        Query query = em.createNamedQuery("ProcessInfo.getProcessInfoByJbpmDefId");
        query.setParameter("jbmpDefinitionId", jbmpDefinitionId);
        return loadSingle(query);
    }

    /**
     * The named query must return the id as a Long, since the first element is cast to Long; no
     * matching row ends in an EJBException instead of a default id.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public long loadProcessInfoIdByWorkflowInfoId(final long workflowInfoId ) throws EJBException
    {
        final EntityManager em = this.getEntityManager();
        Query query = em.createNamedQuery("ProcessInfo.getProcessInfoIdByWorkflowInfoId" );
        query.setParameter("workflowInfoId", Long.valueOf( workflowInfoId ));
        // Limits the fetch to one row, so a workflow info id shared by several rows yields
        // whichever row the query returns first.
        query.setMaxResults( 1 );

        List result = query.getResultList();

        if( result==null || result.size()==0 )
        {
            throw new EJBException( "ERROR: Could not fould ProcessInfo" );
        }

        return ((Long) result.get( 0 )).longValue();
    }


    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public byte[] loadWorkflowMap(final long id) throws EJBException {
        final EntityManager em = this.getEntityManager();
        Query query = em.createNamedQuery("ProcessInfo.getWorkflowMap");
        query.setParameter("id", id);
        // getSingleResult raises JPA's NoResultException when no row matches and
        // NonUniqueResultException when several do; the null check below only covers a matching
        // row whose blob column is null.
        Blob blob = (Blob) query.getSingleResult();
        if (blob == null) {
            throw new EJBException("The workflowmap is null.");
        }
        return IOService.convert2Bytes(blob);
    }

    /**
     * Same as loadWorkflowMap, but matched by jBPM definition id under the query parameter name
     * jbmpDefinitionId.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public byte[] loadWorkflowMapByJbmpDefId(final long jbpmDefinitionId) throws EJBException {
        final EntityManager em = this.getEntityManager();
        Query query = em.createNamedQuery("ProcessInfo.getWorkflowMapByJbpmDefId");
        query.setParameter("jbmpDefinitionId", jbpmDefinitionId);
        Blob blob = (Blob) query.getSingleResult();
        if (blob == null) {
            throw new EJBException("The workflowmap is null.");
        }
        return IOService.convert2Bytes(blob);
    }

    /**
     * Unlike the two lookups above, a missing row is reported as an EJBException and extra rows
     * are cut off by setMaxResults(1), so no JPA single-result exception can arise here.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public byte[] loadWorkflowMapByWorkflowInfoId(final long workflowInfoId ) throws EJBException
    {
        final EntityManager em = this.getEntityManager();
        Query query = em.createNamedQuery("ProcessInfo.getWorkflowMapByWorkflowInfoId" );
        query.setParameter("workflowInfoId", Long.valueOf( workflowInfoId ));
        query.setMaxResults( 1 );

        List result = query.getResultList();

        if( result==null || result.size()==0 )
        {
            throw new EJBException( "ERROR: Could not fould ProcessInfo, so WorkflowMap is null" );
        }

        Blob blob = (Blob) result.get( 0 );
        return IOService.convert2Bytes(blob);
    }

    @Override
    protected Criteria buildQuery(final ProcessInfo qbe) throws EJBException {
        // A status restriction is added on both branches, so the query never returns rows of all
        // statuses.
        final Criteria criteria = super.getCriteria(ProcessInfo.class);
        // compute status code, 'P' by default
        char status = 'P';
        if (qbe != null) {
            if (qbe.getName() != null && qbe.getName().length() > 0) {
                criteria.add(Property.forName("name").like("%" + qbe.getName() + "%"));
            }
            // Only D, T and P are taken from the example; any other value falls back to P, so an
            // example with status 'X' still filters on status = 'P'.
            if ('D' == qbe.getStatus() || 'T' == qbe.getStatus() || 'P' == qbe.getStatus()) {
                status = qbe.getStatus();
            }
            criteria.add(Property.forName("status").eq(status));
            if (qbe.getAuthor() != null && qbe.getAuthor().length() > 0) {
                criteria.add(Property.forName("author").eq(qbe.getAuthor()));
            }
        }
        else {
            criteria.add(Property.forName("status").eq(status));
        }
        return criteria;
    }

}
