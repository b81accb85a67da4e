/*
 * Local contract for reading a process instance's variables or a task node's configured properties
 * as VariableData lists, and for storing variables and then ending a task, optionally along a
 * named transition.
 */
package com.inet.wfe.business.jbpm;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.jbpm.data.VariableData;

import java.util.List;

import javax.ejb.Local;

@Local
public abstract interface ProcessInstanceBO
{
    public abstract void saveAndCloseNode(long processInstanceId, long taskInstanceId, String transition, List<VariableData> List)
        throws EJBException;

    /**
     * Omits the transition, so the task ends by its default transition.
     */
    public abstract void saveAndCloseNode(long processInstanceId, long taskInstanceId, List<VariableData> List)
        throws EJBException;

    public abstract List<VariableData> getVariablesList(long processInstanceId)
        throws EJBException;

    public abstract List<VariableData> getPropertiesList(long taskInstanceId)
        throws EJBException;
}
