/*
 * Turns jBPM process and task state into VariableData lists, and writes caller-supplied values
 * back before closing a task. Each method first loads its instances through the WorkflowContext
 * bean and throws EJBException when one is missing. Task properties come from the WorkflowMap that
 * JBPMHelper finds for the task, looked up under the task's name. Saving copies each VariableData
 * into the process context variables, then lets WorkflowContext save the process, end the task and
 * persist it in one call.
 */
package com.inet.wfe.business.jbpm;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.jbpm.data.VariableData;
import com.inet.wfe.misc.graphic.WorkflowMap;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.misc.graphic.property.VariableInfo;
import com.inet.wfe.util.JBPMHelper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.taskmgmt.exe.TaskInstance;

@TransactionManagement(value=TransactionManagementType.CONTAINER)
@TransactionAttribute(value=TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class ProcessInstanceBOBean
    implements ProcessInstanceBO
{

    @EJB
    private WorkflowContext ctxBean;

    @EJB(beanName="WorkflowContextBean")
    public void setCtxBean(WorkflowContext ctxBean)
    {
        this.ctxBean = ctxBean;
    }

    @TransactionAttribute(value=TransactionAttributeType.SUPPORTS)
    public List<VariableData> getVariablesList(long processInstanceId)
        throws EJBException
    {
        // The context bean's load leaves its jBPM context open, so the variables below are read
        // from that context.
        ProcessInstance pi = ctxBean.loadProcessInstance(processInstanceId);
        if (pi == null) { throw new EJBException("processInstance does not existed.");
        }

        List List = new ArrayList();
        // An instance with no variables gives an empty list, not null.
        if (!pi.getContextInstance().getVariables().values().isEmpty()) {
            int size = pi.getContextInstance().getVariables().size();
            Iterator ite = pi.getContextInstance().getVariables().entrySet().iterator();

            // The loop runs once per entry in the variable map, and each entry becomes one
            // VariableData named by its key.
            for (int i = 0; i < size; i++) {
                Map.Entry entry = (Map.Entry)ite.next();
                VariableData vd = new VariableData((String)entry.getKey(), entry.getValue());
                List.add(vd);
            }
        }

        return List;
    }

    @TransactionAttribute(value=TransactionAttributeType.SUPPORTS)
    public List<VariableData> getPropertiesList(long taskInstanceId)
        throws EJBException
    {
        TaskInstance ti = ctxBean.loadTaskInstance(taskInstanceId);
        if (ti == null) { throw new EJBException("taskInstance does not existed.");
        }

        String nodeName = ti.getName();
        // The map is taken from the task through JBPMHelper, not from a process instance passed in
        // by the caller.
        WorkflowMap wfMap = JBPMHelper.getWorkflowMap(ti);

        // Unlike getVariablesList, this returns null rather than an empty list when the map, the
        // node entry or its properties are missing or empty.
        if ((wfMap == null) || (wfMap.getMaps() == null)) return null;

        // Properties are keyed by node name, so a task whose name matches no node yields null.
        NodePropertyBase nodeBase = (NodePropertyBase)wfMap.getMaps().get(nodeName);
        if (nodeBase == null) return null;
        Hashtable ps = nodeBase.getProperties();
        if ((ps == null) || (ps.size() <= 0)) return null;

        List List = new ArrayList();
        for (Iterator ite = ps.keySet().iterator(); ite.hasNext(); ) {
            String key = (String)ite.next();
            VariableInfo vi = (VariableInfo)ps.get(key);
            // Only each VariableInfo's data is copied. The order follows the Hashtable's key
            // iteration, which is unspecified.
            VariableData vd = new VariableData(key, vi.getData());
            List.add(vd);
        }

        return List;
    }

    @TransactionAttribute(value=TransactionAttributeType.REQUIRED)
    public void saveAndCloseNode(long processInstanceId, long taskInstanceId, String transition, List<VariableData> List)
        throws EJBException
    {
        // Both instances are loaded before any variable is written, so a missing task leaves the
        // process variables unchanged.
        ProcessInstance pi = ctxBean.loadProcessInstance(processInstanceId);
        if (pi == null) { throw new EJBException("processInstance does not existed.");
        }
        TaskInstance ti = ctxBean.loadTaskInstance(taskInstanceId);
        if (ti == null) { throw new EJBException("taskInstance does not existed.");
        }
        // Variables are only set on the in-memory instance here; saveCloseTaskInstance persists
        // them together with ending the task.
        pi = setVariablesList(pi, List);

        // A null or empty transition makes the context bean call end() without an argument, which
        // takes the task's default transition.
        ctxBean.saveCloseTaskInstance(pi, ti, transition);
    }

    @TransactionAttribute(value=TransactionAttributeType.REQUIRED)
    public void saveAndCloseNode(long processInstanceId, long taskInstanceId, List<VariableData> List)
        throws EJBException
    {
        // Passes a null transition, which selects the task's default leaving transition.
        saveAndCloseNode(processInstanceId, taskInstanceId, null, List);
    }

    private ProcessInstance setVariablesList(ProcessInstance pi, List<VariableData> List)
    {
        // A null or empty list changes nothing, and the same instance is returned.
        if ((List == null) || (List.size() == 0)) return pi;
        for (Iterator ite = List.iterator(); ite.hasNext(); ) {
            VariableData vd = (VariableData)ite.next();
            // A value set under an existing name replaces the old one. For example, (approved,
            // true) sets process variable approved to true.
            pi.getContextInstance().setVariable(vd.getName(), vd.getValue());
        }

        return pi;
    }
}
