/*
 * Local contract for the bean that owns the jBPM context. It covers opening and releasing that
 * context, querying definitions and instances, loading process and task instances, saving process,
 * task and token state, ending whole processes, deploying definitions, and starting a process from
 * a WorkflowMap with a ProcessMessage.
 */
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

@Local
public abstract interface WorkflowContext
{
    /**
     * Creates a jBPM context only when none is usable. The data methods call this themselves.
     */
    public abstract void established()
        throws EJBException;

    /**
     * Commits when allowed, closes the connection and context, and clears the reference.
     */
    public abstract void released()
        throws EJBException;

    public abstract List<ProcessDefinition> findLatestProcessDefinitions()
        throws EJBException;

    public abstract List<ProcessInstance> findProcessInstances(long processDefinitionId)
        throws EJBException;

    public abstract ProcessInstance loadProcessInstance(long processInstanceId)
        throws EJBException;

    public abstract TaskInstance loadTaskInstance(long taskInstanceId)
        throws EJBException;

    public abstract void finishProcess(long processInstanceId)
        throws EJBException;

    public abstract void saveProcessInstance(ProcessInstance pi)
        throws EJBException;

    public abstract void saveCloseTaskInstance(ProcessInstance pi, TaskInstance ti)
        throws EJBException;

    /**
     * A null or empty transition ends the task by its default transition. A task that is already
     * ended is only saved again.
     */
    public abstract void saveCloseTaskInstance(ProcessInstance pi, TaskInstance ti, String transition)
        throws EJBException;

    public abstract void saveToken(Token t)
        throws EJBException;

    public abstract void deployProcessDefinition(ProcessDefinition pd)
        throws EJBException;

    /**
     * Starts a process with no parent process or task. Its start task is ended along the start
     * transition found in the map.
     */
    public abstract ProcessInstance startProcess(long processDefinitionId, WorkflowMap wfMap, ProcessMessage pMsg)
        throws EJBException;
}
