package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.flow.TaskInstanceBase;
import com.inet.wfe.persistence.onegate.OGTaskInstance;

import java.util.List;

/**
 * OGTaskInstance session bean base interface
 */
public interface OGTaskInstanceBase
extends
TaskInstanceBase<OGTaskInstance>
{
    /**
     * Loads last instance of task for receiving record
     * @param rrId
     *            Id of receiving record
     * @return Task instance
     * @throws EJBException
     */
    OGTaskInstance loadActiveTask(
            long rrId)
    throws EJBException;
    
    /**
     * Loads all instance of task for receiving record
     * @param rrId
     *            Id of receiving record
     * @return All task instance of receiving record
     * @throws EJBException
     */
    List<OGTaskInstance> loadAllTask(
            long rrId)
    throws EJBException;

    /**
     * Deletes all task instances of receiving record
     * @param rrId
     *            Id of receiving record
     * @throws EJBException
     */
    void deleteByRecordId(
            long rrId)
    throws EJBException;
}
