/*
 * Remote facade over the jBPM-backed workflow engine. It deploys process XML and records a
 * ProcessInfo, starts and finishes instances, and reads back workflow maps, process messages and
 * node properties. For instances with status 'C', the map and message are rebuilt from serialized
 * data stored on ProcessInstanceInfo; for other instances they are read from the live jBPM context
 * through WorkflowContext. Several engine reads are wrapped in wfContext.established() and
 * released(), with the release in a finally block. deploy, startWorkflow and finishWorkflow run
 * under REQUIRED; the remaining public methods run under SUPPORTS.
 */
package com.inet.wfe.business.core;

import com.inet.base.ejb.business.BaseLookupSessionBean;
import com.inet.base.ejb.exception.EJBException;
import com.inet.base.service.IOService;
import com.inet.wfe.business.context.WorkflowDataExchange;
import com.inet.wfe.business.graphic.WorkflowInfoSL;
import com.inet.wfe.business.jbpm.ProcessDeployment;
import com.inet.wfe.business.jbpm.WorkflowContext;
import com.inet.wfe.business.process.AttendeeInfoSL;
import com.inet.wfe.business.process.ProcessInfoSL;
import com.inet.wfe.business.process.ProcessInstanceInfoSL;
import com.inet.wfe.data.ProcessMessage;
import com.inet.wfe.data.search.AttendeeInfoBean;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.misc.graphic.WorkflowMap;
import com.inet.wfe.misc.graphic.WorkflowMapStatus;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.persistence.graphic.WorkflowInfo;
import com.inet.wfe.persistence.process.AttendeeInfo;
import com.inet.wfe.persistence.process.ProcessInfo;
import com.inet.wfe.persistence.process.ProcessInstanceInfo;
import com.inet.wfe.util.JBPMHelper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.taskmgmt.exe.TaskInstance;

@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class WorkflowBizBean extends BaseLookupSessionBean implements WorkflowBiz {
    @EJB
    private ProcessDeployment processDepl;
    @EJB
    private ProcessInfoSL processInfo;
    @EJB
    private ProcessInstanceInfoSL processInst;
    @EJB
    private AttendeeInfoSL attendee;
    @EJB
    private WorkflowInfoSL workflow;
    /**
     * Two WorkflowContext references: wfCtx (default injection) serves start, finish and the
     * unforced getWorkflowMap, and wfContext (named bean) serves the bracketed reads.
     */
    @EJB
    private WorkflowContext wfCtx;
    @EJB(beanName = "WorkflowContextBean")
    private WorkflowContext wfContext;

    public WorkflowBizBean() {
        super(null);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deploy(String author, int workflowId, String name, char status, String description, String definitionXml) throws EJBException {
        // The XML is deployed before any record is touched; a null definition ends the call before
        // the workflow or process rows change.
        ProcessDefinition processDefinition = processDepl.deployXML(definitionXml);
        if (processDefinition == null)
            throw new EJBException("Could not deployed this process successfully.");

        WorkflowInfo info = workflow.load(workflowId);
        // The base workflow is set to TESTING whatever status is passed in; the status argument
        // goes only to the new ProcessInfo.
        info.setStatus("TESTING");
        workflow.update(info);

        ProcessInfo process = new ProcessInfo();

        process.setAuthor(author);
        process.setDescription(description);
        process.setJbmpDefinitionId(processDefinition.getId());
        process.setName(name);
        process.setPublished(new Date());
        process.setStatus(status);
        process.setWorkflow(info);
        // Copies the workflow's map source onto the process record; startWorkflow later
        // deserializes this copy.
        process.setWorkflowMap(info.getSource());

        processInfo.save(process);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public long startWorkflow(long processInfoId, ProcessMessage message) throws EJBException {
        ProcessInfo info = processInfo.load(processInfoId);
        if (info == null)
            throw new EJBException("The process is not found.");
        // Deserializes the stored map and passes it to the engine with the message; the returned
        // value is the jBPM instance id.
        WorkflowMap wm = (WorkflowMap) IOService.getObject(IOService.convert2Bytes(info.getWorkflowMap()), WorkflowMap.class);
        ProcessInstance instance = wfCtx.startProcess(info.getJbmpDefinitionId(), wm, message);
        return instance.getId();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void finishWorkflow(long instanceId) throws EJBException {
        ProcessInstanceInfo info = processInst.load(instanceId);
        if (info == null)
            throw new EJBException("The processInstanceis not found.");

        // Finishes the engine instance by its stored jBPM id, then marks the record 'C', which
        // later reads use to switch to stored data.
        wfCtx.finishProcess(info.getJbpmInstanceId());
        info.setStatus('C');
        processInst.update(info);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public WorkflowMap getWorkflowMap(long instanceId, boolean force) throws EJBException {
        ProcessInstanceInfo instance = processInst.load(instanceId);
        if (instance == null)
            return null;
        // force reads the serialized map from the record's Blob; otherwise the map comes from the
        // live process instance.
        if (force) {
            Blob buf = instance.getWorkflowMap();
            try {
                // The Blob length is cast to int, and readFully either fills exactly that many
                // bytes or throws an IOException; the finally closes the stream on both paths.
                byte[] bytes = new byte[(int) buf.length()];
                InputStream in = buf.getBinaryStream();
                try {
                    new DataInputStream(in).readFully(bytes);
                } finally {
                    in.close();
                }
                return (WorkflowMap) IOService.getObject(bytes, WorkflowMap.class);
            } catch (SQLException e) {
                throw new EJBException(e);
            } catch (IOException e) {
                throw new EJBException(e);
            }
        } else {
            ProcessInstance pi = wfCtx.loadProcessInstance(instance.getJbpmInstanceId());
            return JBPMHelper.getWorkflowMap(pi.getContextInstance());
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public NodePropertyBase getNodeProperty(long processInstanceId, long taskInstanceId, String taskName) throws EJBException {
        // Engine loads and the read of the map sit between established and released.
        wfContext.established();

        WorkflowMap wm;
        try {
            ProcessInstance pi = wfContext.loadProcessInstance(processInstanceId);
            TaskInstance ti = wfContext.loadTaskInstance(taskInstanceId);

            // The map is read as the unscoped global variable "__WM_INSTANCE__", so the task's
            // name does not change the key.
            wm = (WorkflowMap) new WorkflowDataExchange(pi.getContextInstance(), ti).getGlobalVariable("__WM_INSTANCE__");
        } finally {
            wfContext.released();
        }

        // Runs after released(), on the map already read; the node property is looked up by task
        // name.
        return (NodePropertyBase) wm.getMaps().get(taskName);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public SearchWrapper<AttendeeInfo> searchTask(AttendeeInfoBean taskInfo) throws EJBException {
        return attendee.searchAttendeeInfo(taskInfo);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public WorkflowMapStatus loadWorkflowMapStatus(long instanceId, long businssId) throws EJBException {
        ProcessInstanceInfo info = processInst.load(instanceId);
        if (info == null)
            return null;
        // Completed instances use the stored map and query attendees by businssId; otherwise
        // businssId is passed as the process instance id to the private overload, which uses it
        // for both the engine load and the attendee query.
        if (info.getStatus() == 'C') {
            WorkflowMap workflow = (WorkflowMap) IOService.getObject(IOService.convert2Bytes(info.getWorkflowMap()), WorkflowMap.class);
            WorkflowMapStatus s = new WorkflowMapStatus(workflow);
            s.setAttendees(attendee.queryByInstance(businssId));
            return s;
        } else
            return loadWorkflowMapStatus(businssId);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public ProcessMessage loadProcessMessage(long processInstanceId, long taskInstanceId) throws EJBException {
        ProcessInstanceInfo info = processInst.load(processInstanceId);
        if (info == null)
            return null;
        // Completed instances are rebuilt from the stored data exchange bytes; others are read
        // live by jBPM instance id. taskInstanceId is not used on either path.
        if (info.getStatus() == 'C') {
            byte[] bytes = IOService.convert2Bytes(info.getDataExchange());
            return (ProcessMessage) IOService.getObject(bytes, ProcessMessage.class);
        } else
            return loadProcessMessage(info.getJbpmInstanceId());
    }

    //---------------------------------------- private functions ----------------------------------------
    private WorkflowMapStatus loadWorkflowMapStatus(long processInstanceId) throws EJBException {
        // Brackets the engine load so that released() runs even if loading throws.
        wfContext.established();

        WorkflowMap workflow;
        try {
            ProcessInstance pi = wfContext.loadProcessInstance(processInstanceId);
            workflow = JBPMHelper.getWorkflowMap(pi.getContextInstance());
        } finally {
            wfContext.released();
        }

        // Built after the bracket closes; the attendee query does not go through the engine
        // context.
        WorkflowMapStatus s = new WorkflowMapStatus(workflow);
        s.setAttendees(attendee.queryByInstance(processInstanceId));
        return s;
    }

    private ProcessMessage loadProcessMessage(long processInstanceId) throws EJBException {
        // Same bracket as above, around loading the instance and extracting its message.
        wfContext.established();

        ProcessMessage message;
        try {
            ProcessInstance pi = wfContext.loadProcessInstance(processInstanceId);
            message = JBPMHelper.getProcessMessage(pi.getContextInstance());
        } finally {
            wfContext.released();
        }

        return message;
    }
}
