package com.inet.wfe.business.jbpm;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.data.ProcessMessage;
import com.inet.wfe.misc.graphic.WorkflowMap;

import java.util.List;

import javax.ejb.Local;

import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.graph.exe.Token;
import org.jbpm.taskmgmt.exe.TaskInstance;

/**
 * Local facade over a jBPM context and its JDBC connection.
 */
@Local
public abstract interface WorkflowContext
{
    /**
     * Opens the jBPM context if none is open; any call that uses the context needs it first.
     */
    public abstract void established()
        throws EJBException;

    /**
     * Commits and closes the connection and the context.
     */
    public abstract void released()
        throws EJBException;

    public abstract List<ProcessDefinition> findLatestProcessDefinitions()
        throws EJBException;

    public abstract List<ProcessInstance> findProcessInstances(long paramLong)
        throws EJBException;

    public abstract ProcessInstance loadProcessInstance(long paramLong)
        throws EJBException;

    public abstract TaskInstance loadTaskInstance(long paramLong)
        throws EJBException;

    public abstract void finishProcess(long paramLong)
        throws EJBException;

    public abstract void saveProcessInstance(ProcessInstance paramProcessInstance)
        throws EJBException;

    public abstract void saveCloseTaskInstance(ProcessInstance paramProcessInstance, TaskInstance paramTaskInstance)
        throws EJBException;

    public abstract void saveCloseTaskInstance(ProcessInstance paramProcessInstance, TaskInstance paramTaskInstance, String paramString)
        throws EJBException;

    public abstract void saveToken(Token paramToken)
        throws EJBException;

    public abstract void deployProcessDefinition(ProcessDefinition paramProcessDefinition)
        throws EJBException;

    /**
     * Starts an instance of the given definition carrying the map and message, then ends its start
     * task.
     */
    public abstract ProcessInstance startProcess(long paramLong, WorkflowMap paramWorkflowMap, ProcessMessage paramProcessMessage)
        throws EJBException;
}
