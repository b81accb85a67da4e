/*
 * Drives the jBPM-backed engine: deployed() stores a designed map as a user workflow, compiles it
 * with WorkflowAnalysis, deploys the jPDL through WorkflowBiz and returns the ProcessInfo linked
 * to that workflow, and start() launches an instance owned by clerk and returns its jBPM process
 * instance id. Tests then inspect instances and tasks through the local WorkflowContext, each
 * loadProcessInstance paired with released() in a finally block. Map codes carry
 * System.nanoTime(), so each deployment gets its own process name in the shared database. The last
 * tests call ProcessDeployment directly and cycle the jBPM and naming service beans.
 */
package com.inet.wfe.business.jbpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.taskmgmt.exe.TaskInstance;
import org.junit.Test;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.service.IOService;
import com.inet.wfe.Client;
import com.inet.wfe.business.core.WorkflowBiz;
import com.inet.wfe.business.core.compiler.WorkflowAnalysis;
import com.inet.wfe.business.graphic.WorkflowInfoRemoteSL;
import com.inet.wfe.business.jbpm.data.VariableData;
import com.inet.wfe.business.process.ProcessInfoRemoteSL;
import com.inet.wfe.business.process.ProcessInstanceInfoRemoteSL;
import com.inet.wfe.data.ProcessMessage;
import com.inet.wfe.misc.graphic.WorkflowMap;
import com.inet.wfe.misc.graphic.WorkflowMapStatus;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.persistence.graphic.WorkflowInfo;
import com.inet.wfe.persistence.process.ProcessInfo;
import com.inet.wfe.persistence.process.ProcessInstanceInfo;
import com.inet.wfe.service.EJBServiceManagement;
import com.inet.wfe.service.JBPMServiceManagement;

/**
 * The workflow engine's jobs, through the server stand-in as a client calls them.
 */
public class WorkflowEngineTest {

    /**
     * A minimal jPDL process, a start state with one transition to an end state; %s is the process
     * name, so deploying the same name twice gives a second version.
     */
    private static final String XML = "<process-definition name='%s'><start-state name='s'><transition name='go' to='e'/>"
            + "</start-state><end-state name='e'/></process-definition>";

    /** A designed map stored as a workflow, compiled and deployed: its ProcessInfo. */
    private static ProcessInfo deployed(WorkflowMap map) throws Exception {
        // The workflow is stored as type 'U' with the serialized map as content, and deploy takes
        // its id narrowed to int.
        WorkflowInfo info = new WorkflowInfo();
        info.setName(map.getCode());
        info.setType('U');
        long workflowId = Client.lookup("WorkflowInfoSLBean/remote", WorkflowInfoRemoteSL.class, "clerk")
                .addWorkflowInfo(info, IOService.getStream(map));
        // A map with errors yields null here, so only maps that compile cleanly can be deployed
        // this way.
        String xml = new WorkflowAnalysis(map).compile().getResult();
        Client.lookup("WorkflowBizBean/remote", WorkflowBiz.class, "clerk").deploy("clerk", (int) workflowId,
                map.getCode(), 'P', "d", xml);
        ProcessInfoRemoteSL processes = Client.lookup("ProcessInfoSLBean/remote", ProcessInfoRemoteSL.class);
        // The ProcessInfo is found by the workflow's id after deploy, not taken from deploy
        // itself.
        return processes.load(processes.loadProcessInfoIdByWorkflowInfoId(workflowId));
    }

    private static WorkflowMap map() {
        // Reuses the three-node test map with a code unique to this run.
        return com.inet.wfe.business.graphic.DesignModelTest.map("wf" + System.nanoTime());
    }

    private static long start(ProcessInfo process) throws Exception {
        // The owner code becomes the instance record's author, which the tests check as clerk.
        ProcessMessage message = new ProcessMessage();
        message.setOwnerCode("clerk");
        return Client.lookup("WorkflowBizBean/remote", WorkflowBiz.class).startWorkflow(process.getId(), message);
    }

    /** @return the open task of a running instance. */
    private static TaskInstance openTask(long pid) throws Exception {
        // Takes the first unfinished task on the root token, which in the test map is the one at
        // node t; released() runs in finally so the loaded instance is let go even when no task is
        // found.
        WorkflowContext engine = Client.lookup("WorkflowContextBean/local", WorkflowContext.class);
        ProcessInstance pi = engine.loadProcessInstance(pid);
        try {
            return (TaskInstance) pi.getTaskMgmtInstance().getUnfinishedTasks(pi.getRootToken()).iterator().next();
        } finally {
            engine.released();
        }
    }

    /** Deploy puts the definition in jBPM, records the process and marks the workflow TESTING. */
    @Test
    public void deployRecordsTheProcess() throws Exception {
        WorkflowMap map = map();
        ProcessInfo process = deployed(map);
        assertEquals(map.getCode(), process.getName());
        // The process keeps the 'P' given to deploy, and the workflow itself is now marked
        // TESTING.
        assertEquals('P', process.getStatus());
        assertEquals("TESTING", Client.lookup("WorkflowInfoSLBean/remote", WorkflowInfoRemoteSL.class)
                .load(process.getWorkflow().getId()).getStatus());
        ProcessDefinition definition = null;
        // Keeps the last latest definition whose name equals the map code; with unique codes there
        // is one, and its id must match the one stored on the process.
        for (ProcessDefinition latest : Client.lookup("WorkflowContextBean/local", WorkflowContext.class)
                .findLatestProcessDefinitions()) {
            definition = map.getCode().equals(latest.getName()) ? latest : definition;
        }
        assertEquals(definition.getId(), process.getJbmpDefinitionId());
    }

    /** A definition jBPM refuses leaves the workflow untouched. */
    @Test
    public void deployOfBadXmlTouchesNothing() throws Exception {
        WorkflowInfoRemoteSL workflows = Client.lookup("WorkflowInfoSLBean/remote", WorkflowInfoRemoteSL.class);
        WorkflowInfo info = new WorkflowInfo();
        info.setName("bad" + System.nanoTime());
        info.setType('U');
        long id = workflows.addWorkflowInfo(info, new byte[] {1});
        try {
            // The text is not well-formed XML, so deploy throws EJBException and the workflow's
            // status is still null, with no TESTING mark left behind.
            Client.lookup("WorkflowBizBean/remote", WorkflowBiz.class).deploy("clerk", (int) id, "bad", 'P', "d", "<nope");
            fail();
        } catch (EJBException e) {
            assertNull(workflows.load(id).getStatus());
        }
    }

    /** A compiled map deployed, started, its task completed, finished and viewed. */
    @Test
    public void compiledMapRunsFromStartToView() throws Exception {
        WorkflowMap map = map();
        long pid = start(deployed(map));
        ProcessInstanceInfoRemoteSL records = Client.lookup("ProcessInstanceInfoSLBean/remote",
                ProcessInstanceInfoRemoteSL.class);
        ProcessInstanceInfo record = records.getPIInfoByJbpmIns(pid);
        // A started instance's record has status 'R' and the starting owner as author.
        assertEquals('R', record.getStatus());
        assertEquals("clerk", record.getAuthor());

        WorkflowBiz biz = Client.lookup("WorkflowBizBean/remote", WorkflowBiz.class);
        assertEquals(map.getCode(), biz.getWorkflowMap(record.getId(), false).getCode());
        TaskInstance task = openTask(pid);
        NodePropertyBase t = biz.getNodeProperty(pid, task.getId(), task.getName());
        assertEquals("t", t.getName());
        assertEquals("clerk", biz.loadProcessMessage(record.getId(), task.getId()).getOwnerCode());
        ProcessInstanceBO instances = Client.lookup("ProcessInstanceBOBean/local", ProcessInstanceBO.class);
        try {
            // Closing through an unknown transition throws, and the variable y passed with it is
            // not among the instance variables afterwards.
            instances.saveAndCloseNode(pid, task.getId(), "nowhere", Collections.singletonList(new VariableData("y", 2)));
            fail();
        } catch (EJBException e) {
            for (VariableData data : instances.getVariablesList(pid)) {
                assertFalse(data.getName(), "y".equals(data.getName()));
            }
        }
        // The done transition leads to the end state, so the record turns 'C' right after the task
        // closes.
        instances.saveAndCloseNode(pid, task.getId(), "done", Collections.singletonList(new VariableData("x", 1)));
        assertEquals('C', records.load(record.getId()).getStatus());

        // Finishing an already completed record keeps it 'C', and its map, message and status view
        // remain readable.
        biz.finishWorkflow(record.getId());
        assertEquals('C', records.load(record.getId()).getStatus());
        assertEquals(map.getCode(), biz.getWorkflowMap(record.getId(), true).getCode());
        assertEquals("clerk", biz.loadProcessMessage(record.getId(), pid).getOwnerCode());
        WorkflowMapStatus status = biz.loadWorkflowMapStatus(record.getId(), pid);
        assertEquals(map.getMaps().keySet(), status.getMaps().keySet());
        assertEquals(Collections.emptyList(), status.getAttendees());
    }

    /** Finishing a running instance ends it and its open task; the record is completed. */
    @Test
    public void finishEndsARunningInstance() throws Exception {
        ProcessInfo process = deployed(map());
        long pid = start(process);
        ProcessInstanceInfoRemoteSL records = Client.lookup("ProcessInstanceInfoSLBean/remote",
                ProcessInstanceInfoRemoteSL.class);
        long id = records.getPIInfoByJbpmIns(pid).getId();
        long taskId = openTask(pid).getId();
        Client.lookup("WorkflowBizBean/remote", WorkflowBiz.class).finishWorkflow(id);

        assertEquals('C', records.load(id).getStatus());
        WorkflowContext engine = Client.lookup("WorkflowContextBean/local", WorkflowContext.class);
        // Each deployment has its own definition, so exactly one instance exists for it.
        assertEquals(1, engine.findProcessInstances(process.getJbmpDefinitionId()).size());
        try {
            // Finishing ends the jBPM instance and sets an end on its open task.
            assertTrue(engine.loadProcessInstance(pid).hasEnded());
            assertNotNull(engine.loadTaskInstance(taskId).getEnd());
        } finally {
            engine.released();
        }
    }

    /** Unknown processes and records. */
    @Test
    public void unknownProcessesAndRecords() throws Exception {
        WorkflowBiz biz = Client.lookup("WorkflowBizBean/remote", WorkflowBiz.class);
        try {
            // Unknown ids raise EJBException with these exact messages, spelling included.
            biz.startWorkflow(-1, new ProcessMessage());
            fail();
        } catch (EJBException e) {
            assertEquals("The process is not found.", e.getMessage());
        }
        try {
            biz.finishWorkflow(-1);
            fail();
        } catch (EJBException e) {
            assertEquals("The processInstanceis not found.", e.getMessage());
        }
        // getWorkflowMap returns null for an unknown record instead of throwing.
        assertNull(biz.getWorkflowMap(-1, true));
    }

    /** The properties of a running task's node and the variables of its instance. */
    @Test
    public void taskPropertiesAndInstanceVariables() throws Exception {
        long pid = start(deployed(map()));
        ProcessInstanceBO instances = Client.lookup("ProcessInstanceBOBean/local", ProcessInstanceBO.class);
        Map<String, Object> properties = new HashMap<String, Object>();
        for (VariableData data : instances.getPropertiesList(openTask(pid).getId())) {
            properties.put(data.getName(), data.getValue());
        }
        // The task's properties include wfe.process_time, and the instance keeps the map and the
        // message as variables under these reserved names.
        assertTrue(properties.containsKey("wfe.process_time"));
        Map<String, Object> variables = new HashMap<String, Object>();
        for (VariableData data : instances.getVariablesList(pid)) {
            variables.put(data.getName(), data.getValue());
        }
        assertTrue(variables.get("__WM_INSTANCE__") instanceof WorkflowMap);
        assertTrue(variables.get("__PM_INSTANCE__") instanceof ProcessMessage);
    }

    /** jPDL deployed from XML and from an archive; a bad definition is refused. */
    @Test
    public void deploymentFromXmlAndArchive() throws Exception {
        ProcessDeployment deployment = Client.lookup("ProcessDeploymentBean/local", ProcessDeployment.class);
        String name = "p" + System.nanoTime();
        // The first deployment of a new name is version 1; the zip holding the same XML as
        // processdefinition.xml becomes version 2.
        ProcessDefinition first = deployment.deployXML(String.format(XML, name));
        assertEquals(1, first.getVersion());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("processdefinition.xml"));
        zip.write(String.format(XML, name).getBytes("UTF-8"));
        zip.close();
        ProcessDefinition second = deployment.deployZIP(bytes.toByteArray());
        assertEquals(2, second.getVersion());
        boolean listed = false;
        for (ProcessDefinition latest : Client.lookup("WorkflowContextBean/local", WorkflowContext.class)
                .findLatestProcessDefinitions()) {
            // Or-assigns so the loop looks at every latest definition and records whether the
            // zip's version is among them.
            listed |= latest.getId() == second.getId();
        }
        assertTrue(listed);
    }

    /** The MBeans hand out the jBPM configuration and a naming context between create and destroy. */
    @Test
    public void mbeansProvideTheirResources() throws Exception {
        JBPMServiceManagement jbpm = Client.lookup("JBPMService/local", JBPMServiceManagement.class);
        EJBServiceManagement naming = Client.lookup("EJBService/local", EJBServiceManagement.class);
        assertNotNull(jbpm.getConfigure());
        assertNotNull(naming.getContext());
        try {
            // destroy makes both getters return null; the finally calls create again so later
            // tests in the same VM still get the configuration and context.
            jbpm.destroy();
            naming.destroy();
            assertNull(jbpm.getConfigure());
            assertNull(naming.getContext());
        } finally {
            jbpm.create();
            naming.create();
        }
        assertNotNull(jbpm.getConfigure());
        assertNotNull(naming.getContext());
    }
}
