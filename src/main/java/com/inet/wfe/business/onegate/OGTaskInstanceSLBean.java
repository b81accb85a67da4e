/*
 * Stateless bean that stores and queries the task instances of a receiving record through named
 * queries, on top of the generic task-instance bean. The class default is NOT_SUPPORTED, so each
 * method that writes opts into a container transaction with REQUIRED, while pure reads use
 * SUPPORTS and join a caller's transaction only if one exists. loadActiveTask both reads and
 * stamps the read date, which is why it runs as REQUIRED.
 */
package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.flow.TaskInstanceSLBean;
import com.inet.wfe.persistence.onegate.OGTaskInstance;

import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

/**
 * OGTaskInstance {@link TaskInstanceBase} Base Class
 * Extends from TaskInstanceSLBean
 * 
 * @see TaskInstanceSLBean
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class OGTaskInstanceSLBean
extends TaskInstanceSLBean<OGTaskInstance>
implements
OGTaskInstanceSL,
OGTaskInstanceRemoteSL
{
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(long id)
    throws EJBException
    {
        // Passes the entity class so the generic removal in the parent knows which entity type to
        // delete by id.
        super.remove(id, OGTaskInstance.class);
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public OGTaskInstance load(long id)
    throws EJBException
    {
        return super.load(id, OGTaskInstance.class);
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteByRecordId(long rrId)
    throws EJBException
    {
        try
        {
            // Bulk delete through a named query; as a JPA bulk statement it goes straight to the
            // database, so task instances already held in the persistence context are not updated
            // by it.
            Query query = getEntityManager().createNamedQuery("OGTaskInstance.deleteByRecordId");
            query.setParameter("rrId", rrId);
            query.executeUpdate();
        }
        catch (Exception e)
        {
            // Marks the container transaction for rollback so no partial delete is committed, then
            // wraps the cause with a readable message.
            getSessionContext().setRollbackOnly();
            throw new EJBException("Error while deleting task instance", e);
        }
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public OGTaskInstance loadActiveTask(
            long rrId)
    throws EJBException
    {        
        Query query = getEntityManager().createNamedQuery("OGTaskInstance.loadActiveTask");
        query.setParameter("rrId", rrId);
        OGTaskInstance task = loadSingle(query);
        // The first load of the active task stamps the read date and saves it; later loads see a
        // non-null date and leave it untouched, so the date keeps the first read. A null result,
        // when the record has no task, is returned as is.
        if(task!=null && task.getReadDate()==null)
        {
            task.setReadDate(new Date());
            update(task);
        }
        return task;
    }
    
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public List<OGTaskInstance> loadAllTask(
            long rrId)
    throws EJBException
    {
        Query query = getEntityManager().createNamedQuery("OGTaskInstance.loadAllTask");
        query.setParameter("rrId", rrId);
        return load(query);
    }
}
