/*
 * Keeps one jBPM context per bean instance and wraps each operation in an open-use-release cycle.
 * established() builds a context from the jBPM service configuration when the current one is
 * missing or its connection is closed, and released() commits, closes and clears it, also closing
 * that configuration. Save, query, deploy, finish and start methods call established() inside try
 * and released() in finally, so each call's work is committed on its own connection. The two load
 * methods call established() but not released(), so the context they open stays open in this
 * instance after they return. Other exceptions are wrapped in EJBException with a message for each
 * operation.
 */
package com.inet.wfe.business.jbpm;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.service.Assert;
import com.inet.wfe.business.util.WorkflowPath;
import com.inet.wfe.data.ProcessMessage;
import com.inet.wfe.misc.graphic.WorkflowMap;
import com.inet.wfe.misc.graphic.property.ConnectorProperty;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.service.JBPMServiceManagement;
import com.inet.wfe.util.JBPMHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

import org.jboss.annotation.ejb.Depends;
import org.jbpm.JbpmContext;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.graph.exe.Token;
import org.jbpm.taskmgmt.exe.TaskInstance;

@TransactionManagement(value=TransactionManagementType.CONTAINER)
@TransactionAttribute(value=TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class WorkflowContextBean
    implements WorkflowContext
{
    private JBPMServiceManagement serviceJBPM;
    /**
     * Shared by every method of this instance. Null means there is no context, and established()
     * replaces it when its connection is null or closed.
     */
    private JbpmContext ctx = null;

    @Depends("inet:service=ServiceJBPM")
    public void setServiceJBPM(JBPMServiceManagement serviceJBPM)
    {
        this.serviceJBPM = serviceJBPM;
    }

    @TransactionAttribute(value=TransactionAttributeType.REQUIRED)
    public void established()
        throws EJBException
    {
        try
        {
            // An open context is reused, so a load followed by a save in the same instance runs on
            // one connection.
            if ((ctx == null) || (ctx.getConnection() == null) || (ctx.getConnection().isClosed())) {
                this.ctx = this.serviceJBPM.getConfigure().createJbpmContext();
                // Autocommit is turned off, so released() commits the work as one unit and
                // saveCloseTaskInstance can roll it back.
                this.ctx.getConnection().setAutoCommit(false);
            }
        }
        catch (Exception ex)
        {
            // Any failure here, including one from createJbpmContext, is reported as an
            // EJBException to the calling method.
            throw new EJBException("Could not make the connection to jBPM server.", ex);
        }
    }

    @TransactionAttribute(value=TransactionAttributeType.REQUIRED)
    public void released()
        throws EJBException
    {
        try
        {
            if ((ctx != null) && (ctx.getConnection() != null)) {
                // Read-only or already closed connections are not committed. The commit comes
                // before the close so saved work is kept.
                if ((!ctx.getConnection().isReadOnly()) && (!ctx.getConnection().isClosed())) ctx.getConnection().commit();
                if (!ctx.getConnection().isClosed()) { ctx.getConnection().close();
                }
                ctx.close();
            }
            // The service configuration is closed on every release, even when no context was open.
            serviceJBPM.getConfigure().close();
            // Clearing the field makes the next established() build a new context.
            ctx = null;
        }
        catch (Exception ex)
        {
            throw new EJBException("Could not close the connection to jBPM server.", ex);
        }
    }

    @TransactionAttribute(value=TransactionAttributeType.REQUIRED)
    public void saveProcessInstance(ProcessInstance pi)
        throws EJBException
    {
        try
        {
            established();
            // If save throws, the finally block still releases, and release commits whatever the
            // connection holds.
            ctx.save(pi);
        }
        catch (EJBException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw new EJBException("Could not save ProcessInstance data to jBPM server.", ex);
        }
        finally
        {
            released();
        }
    }

    @TransactionAttribute(value=TransactionAttributeType.REQUIRED)
    public void saveCloseTaskInstance(ProcessInstance pi, TaskInstance ti)
        throws EJBException
    {
        // A null transition means an open task ends by its default transition.
        saveCloseTaskInstance(pi, ti, null);
    }

    @TransactionAttribute(value=TransactionAttributeType.REQUIRED)
    public void saveCloseTaskInstance(ProcessInstance pi, TaskInstance ti, String transition)
        throws EJBException
    {
        try
        {
            established();
            // The process is saved, then the task is ended and saved. All of this shares one
            // connection and is committed together by released() in finally.
            ctx.save(pi);
            // An already ended task is not ended again. A null or empty transition calls end(),
            // and any other value ends the task along the leaving transition of that name.
            if (ti.isOpen()) { if ((transition == null) || (transition.length() == 0)) ti.end(); else
                    ti.end(transition);
            }
            ctx.save(ti);
        }
        catch (EJBException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            // A rollback failure is swallowed so the caller sees the original cause. released()
            // still runs afterwards and commits nothing that was rolled back.
            try { ctx.getConnection().rollback(); } catch (Exception rollbackEx) { }
            throw new EJBException("Could not save ProcessInstance and  TaskInstance data to jBPM server.", ex);
        }
        finally
        {
            released();
        }
    }

    @TransactionAttribute(value=TransactionAttributeType.REQUIRED)
    public void saveToken(Token t)
        throws EJBException
    {
        try
        {
            established();
            ctx.save(t);
        }
        catch (EJBException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw new EJBException("Could not save Token data to jBPM server.", ex);
        }
        finally
        {
            released();
        }
    }

    @TransactionAttribute(value=TransactionAttributeType.SUPPORTS)
    public List<ProcessDefinition> findLatestProcessDefinitions()
        throws EJBException
    {
        ArrayList List = new ArrayList();
        try
        {
            established();
            // Copies the graph session's result into a new ArrayList; a null or empty result gives
            // an empty list.
            List temp = ctx.getGraphSession().findLatestProcessDefinitions();
            if ((temp != null) && (!temp.isEmpty())) {
                for (ListIterator ite = temp.listIterator(); ite.hasNext(); )
                    List.add((ProcessDefinition)ite.next());
            }
        }
        catch (EJBException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw new EJBException("Could not find latest process definitions.", ex);
        }
        finally
        {
            released();
        }
        // The list is returned after the finally block, so the context has already been released
        // when the caller receives it.
        return List;
    }

    @TransactionAttribute(value=TransactionAttributeType.SUPPORTS)
    public List<ProcessInstance> findProcessInstances(long processDefinitionId)
        throws EJBException
    {
        ArrayList List = new ArrayList();
        try
        {
            established();
            // Same copy as above, for the instances of one definition id.
            List temp = ctx.getGraphSession().findProcessInstances(processDefinitionId);
            if ((temp != null) && (!temp.isEmpty())) {
                for (ListIterator ite = temp.listIterator(); ite.hasNext(); )
                    List.add((ProcessInstance)ite.next());
            }
        }
        catch (EJBException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw new EJBException("Could not find latest process instances.", ex);
        }
        finally
        {
            released();
        }
        return List;
    }

    /**
     * Has no transaction attribute of its own, so it takes the class default of NOT_SUPPORTED. The
     * commit ends any pending work on a reused connection before the read, and the context is left
     * open afterwards.
     */
    public ProcessInstance loadProcessInstance(long processInstanceId)
        throws EJBException
    {
        try
        {
            established();
            ctx.getConnection().commit();
            return ctx.getGraphSession().loadProcessInstance(processInstanceId);
        }
        catch (Exception ex)
        {
            // Unlike the other methods, this also wraps an EJBException thrown by established() a
            // second time.
            throw new EJBException("Could not load ProcessInstance from jBPM server.", ex);
        }
    }

    @TransactionAttribute(value=TransactionAttributeType.SUPPORTS)
    public TaskInstance loadTaskInstance(long taskInstanceId)
        throws EJBException
    {
        try
        {
            established();
            // The context stays open after the return, as in loadProcessInstance.
            return ctx.getTaskInstance(taskInstanceId);
        }
        catch (EJBException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw new EJBException("Could not load TaskInstance from jBPM server.", ex);
        }
    }

    @TransactionAttribute(value=TransactionAttributeType.REQUIRED)
    public void deployProcessDefinition(ProcessDefinition pd)
        throws EJBException
    {
        try
        {
            established();
            // The jBPM context deploys the definition, and released() in finally commits it.
            ctx.deployProcessDefinition(pd);
        }
        catch (EJBException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw new EJBException("Could not deploy process definition.", ex);
        }
        finally
        {
            released();
        }
    }

    @TransactionAttribute(value=TransactionAttributeType.REQUIRED)
    public void finishProcess(long processInstanceId)
        throws EJBException
    {
        try
        {
            established();
            ProcessInstance pi = ctx.getGraphSession().loadProcessInstance(processInstanceId);
            // The process is ended and saved first. Then each task instance that is still open is
            // ended and saved, and closed ones are skipped.
            pi.end();
            ctx.save(pi);

            if (!pi.getTaskMgmtInstance().getTaskInstances().isEmpty()) {
                Collection tis = pi.getTaskMgmtInstance().getTaskInstances();
                for (Iterator ite = tis.iterator(); ite.hasNext(); ) {
                    TaskInstance ti = (TaskInstance)ite.next();
                    if (ti.isOpen()) {
                        ti.end();
                        ctx.save(ti);
                    }
                }
            }
        }
        catch (EJBException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw new EJBException("Could not finish process.", ex);
        }
        finally
        {
            released();
        }
    }

    @TransactionAttribute(value=TransactionAttributeType.REQUIRED)
    public ProcessInstance startProcess(long parentProcessId, long parentTaskId, long processDefinitionId, WorkflowMap wfMap, ProcessMessage pMsg)
        throws EJBException
    {
        try
        {
            established();

            ProcessDefinition pd = ctx.getGraphSession().getProcessDefinition(processDefinitionId);
            if (pd == null) {
                // An unknown definition id aborts before anything is saved, and released() still
                // runs.
                throw new EJBException("The process definition is not found.");
            }
            ProcessInstance pi = new ProcessInstance(pd);
            if (pi == null) {
                throw new EJBException("Could not created the processInstance.");
            }
            // The map, parent ids and message are passed to JBPMHelper with the context instance
            // before the instance is first saved.
            JBPMHelper.setWorkflowMap(pi.getContextInstance(), wfMap);
            JBPMHelper.setParentProcessId(pi.getContextInstance(), parentProcessId);
            JBPMHelper.setParentTaskId(pi.getContextInstance(), parentTaskId);
            JBPMHelper.setProcessMessage(pi.getContextInstance(), pMsg);
            ctx.save(pi);

            // The start task is created, assigned the actor workflow, and saved before it is
            // ended, so ending it moves the token out of the start state.
            TaskInstance ti = pi.getTaskMgmtInstance().createStartTaskInstance();
            ti.setActorId("workflow");
            ctx.save(ti);
            // getStartTransition returns an empty string when the map yields no transition; the task
            // then ends by its default transition.
            String startTransition = getStartTransition(wfMap);
            if ((startTransition == null) || (startTransition.length() == 0)) ti.end(); else ti.end(startTransition);

            // The started instance is returned after released() in finally has committed and
            // closed its context.
            return pi;
        }
        catch (EJBException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw new EJBException("Could not start process.", ex);
        }
        finally
        {
            released();
        }
    }

    @TransactionAttribute(value=TransactionAttributeType.REQUIRED)
    public ProcessInstance startProcess(long processDefinitionId, WorkflowMap wfMap, ProcessMessage pMsg)
        throws EJBException
    {
        // Passes zero for both the parent process id and the parent task id.
        return startProcess(0L, 0L, processDefinitionId, wfMap, pMsg);
    }

    /**
     * Takes the start node's default transition, or else the function of its first
     * ConnectorProperty. Example: a start node with no default and transitions [c1, c2] returns
     * c1's function.
     */
    private String getStartTransition(WorkflowMap wfMap) {
        Assert.isNotNull(wfMap, "The given workflow map must not be null.");
        NodePropertyBase node = WorkflowPath.getStartNode(wfMap);
        // A map without a start node gives an empty string, so the start task ends by its default
        // transition.
        if (node == null) return "";
        String transition = node.getDefaultTransition();
        if ((transition == null) || ("".equals(transition))) {
            // A start node with neither a default transition nor any transitions also gives an
            // empty string.
            if ((node.getTransitions() == null) || (node.getTransitions().size() <= 0)) return "";
            return ((ConnectorProperty)node.getTransitions().get(0)).getFunction();
        }

        return transition;
    }
}
