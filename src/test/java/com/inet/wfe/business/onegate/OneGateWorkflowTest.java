/*
 * Drives the one-gate workflow services through remote lookups, as a client would: a procedure
 * from ProcedureTest gets nodes, connectors and participants saved as one workflow, and the node,
 * connector and participant services are then queried on their own. register builds a complete
 * dossier (procedure, start-to-end workflow, citizen and receiving record) and is also used by
 * ProcedureTest, so the task-instance tests start from a record that already has an active task at
 * its start node. Every test makes its codes unique with ProcedureTest.stamp, so runs do not
 * collide with data left by earlier runs.
 */
package com.inet.wfe.business.onegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.Client;
import com.inet.wfe.data.onegate.OGWorkflowDTO;
import com.inet.wfe.data.onegate.OGWorkflowTaskDTO;
import com.inet.wfe.persistence.flow.FlowType;
import com.inet.wfe.persistence.onegate.AdministrativeProcedure;
import com.inet.wfe.persistence.onegate.Citizen;
import com.inet.wfe.persistence.onegate.OGConnector;
import com.inet.wfe.persistence.onegate.OGTaskInstance;
import com.inet.wfe.persistence.onegate.OGTaskNode;
import com.inet.wfe.persistence.onegate.Participant;
import com.inet.wfe.persistence.onegate.ReceivingRecord;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;

/**
 * The one-gate workflow of a procedure, its nodes, connectors, participants and the task
 * instances of a receiving record, as a client calls them.
 */
public class OneGateWorkflowTest {

    /**
     * One hour in milliseconds; the long literal keeps products such as 24 * HOUR = 86,400,000 in
     * long arithmetic.
     */
    private static final long HOUR = 3600 * 1000L;

    /**
     * Each call does a fresh lookup of the remote workflow bean under the "clerk" user.
     */
    private static OGWorkflowRemoteSL workflow() throws Exception {
        return Client.lookup("OGWorkflowSLBean/remote", OGWorkflowRemoteSL.class, "clerk");
    }

    /**
     * The name is "node " plus the code, which currentStepShowsProgressAndWarning expects back as
     * the task name; auto-transfer is set to 'N' on every node built here.
     */
    private static OGTaskNode node(String code, FlowType type) {
        OGTaskNode node = new OGTaskNode();
        node.setCode(code);
        node.setName("node " + code);
        node.setType(type);
        node.setAutoTransfer('N');
        return node;
    }

    /**
     * The name is the same as the code, so an ordering by name is also an ordering by code; hide
     * is 'Y' or 'N'.
     */
    private static OGConnector connector(String code, String source, String target, char hide) {
        OGConnector connector = new OGConnector();
        connector.setCode(code);
        connector.setName(code);
        connector.setSourceCode(source);
        connector.setTargetCode(target);
        connector.setHide(hide);
        return connector;
    }

    /**
     * The user name also serves as the user code.
     */
    private static Participant participant(String uname, String nodeCode) {
        Participant p = new Participant();
        p.setUname(uname);
        p.setUcode(uname);
        p.setTaskNodeCode(nodeCode);
        return p;
    }

    /**
     * A new, modifiable empty connector list for calls that save no connectors.
     */
    private static List<OGConnector> none() {
        return new ArrayList<OGConnector>();
    }

    /**
     * Registers a dossier of a new citizen for a procedure of the given time whose start
     * node S, with reserve time 40 hours, has one outgoing connector to E.
     */
    static ReceivingRecord register(String s, int time) throws Exception {
        // The procedure code carries an "R" prefix, so it does not collide with the other
        // procedures the same stamp names.
        AdministrativeProcedure ap = ProcedureTest.procedure("R" + s, "A", "F");
        ap.setTime(time);
        // Passing 0 as the group saves the changed time without putting the procedure in a group;
        // a time of 0 is what leaves the record without an appointment in
        // currentStepWithoutAppointmentIsNeverLate.
        ap = Client.lookup("AdministrativeProcedureSLBean/remote", AdministrativeProcedureRemoteSL.class).update(ap, 0);
        OGTaskNode start = node("S" + s, FlowType.TN_START);
        // Time 8 and reserve time 40 belong to the start node only; the end node keeps its
        // defaults.
        start.setTime(8);
        start.setReserveTime(40);
        // The single visible connector S to E is the one transition that the current-step tests
        // expect to see.
        workflow().save(ap.getId(), Arrays.asList(start, node("E" + s, FlowType.TN_END)),
                Arrays.asList(connector("c" + s, "S" + s, "E" + s, 'N')), new ArrayList<Participant>());
        Citizen citizen = new Citizen();
        citizen.setFullName("Nguyen " + s);
        ProcessingInfo pi = new ProcessingInfo();
        pi.setSenderCode("clerk");
        pi.setSenderName("Clerk");
        ReceivingRecord rr = new ReceivingRecord();
        // Backdating receipt by 24 hours, with an appointment 24 hours ahead, puts the record at
        // half its span in currentStepShowsProgressAndWarning.
        rr.setReceivedDate(new Date(System.currentTimeMillis() - 24 * HOUR));
        rr.setCreatorCode("clerk");
        // The returned record is the one the tests read back; its id keys every task-instance
        // lookup.
        return Client.lookup("ReceivingRecordSLBean/remote", ReceivingRecordRemoteSL.class, "clerk").save(rr, pi,
                ap.getId(), citizen);
    }

    /** A workflow is appended, replaced, found by procedure ids and deleted. */
    @Test
    public void workflowIsSavedReplacedAndDeleted() throws Exception {
        String s = ProcedureTest.stamp();
        AdministrativeProcedure ap = ProcedureTest.procedure("W" + s, "A", "F");
        // A connector from S back to S is enough here, since only the counts of saved parts are
        // checked.
        workflow().save(ap.getId(), Arrays.asList(node("S" + s, FlowType.TN_START)),
                Arrays.asList(connector("c" + s, "S" + s, "S" + s, 'N')), Arrays.asList(participant("u" + s, "S" + s)));
        OGWorkflowDTO saved = workflow().load(ap.getId());
        assertEquals(1, saved.getNodes().size());
        assertEquals(1, saved.getConnectors().size());
        assertEquals(1, saved.getParticipants().size());

        // Kept to show below that update gives the node a new id even though the same node
        // objects, with their ids, are passed back.
        Long oldId = saved.getNodes().get(0).getId();
        workflow().update(ap.getId(), saved.getNodes(), none(), new ArrayList<Participant>());
        OGWorkflowDTO replaced = workflow().load(ap.getId());
        assertEquals(1, replaced.getNodes().size());
        // A new id means update replaces the stored nodes instead of editing them in place; the
        // empty connector and participant lists replace the old ones too.
        assertFalse(replaced.getNodes().get(0).getId().equals(oldId));
        assertTrue(replaced.getConnectors().isEmpty() && replaced.getParticipants().isEmpty());
        assertEquals(1, workflow().findNodeByApIds(Arrays.asList(ap.getId())).size());

        // After delete, load still answers, with empty lists, rather than failing.
        workflow().delete(ap.getId());
        assertTrue(workflow().load(ap.getId()).getNodes().isEmpty());
    }

    /** Start, end and unknown nodes. */
    @Test
    public void taskNodesAreFoundByTypeAndCode() throws Exception {
        String s = ProcedureTest.stamp();
        OGTaskNodeRemoteSL nodes = Client.lookup("OGTaskNodeSLBean/remote", OGTaskNodeRemoteSL.class);
        AdministrativeProcedure ap = ProcedureTest.procedure("N" + s, "A", "F");
        workflow().save(ap.getId(), Arrays.asList(node("S" + s, FlowType.TN_START), node("E" + s, FlowType.TN_END)),
                none(), new ArrayList<Participant>());
        assertEquals("S" + s, nodes.loadStartNode(ap.getId()).getCode());
        assertTrue(nodes.isEndTaskNode("E" + s));
        assertFalse(nodes.isEndTaskNode("S" + s));
        assertEquals(2, nodes.loadAll(ap.getId()).size());

        // A procedure with no saved workflow has no start node, which loadStartNode reports as an
        // EJBException, not as null.
        AdministrativeProcedure bare = ProcedureTest.procedure("B" + s, "A", "F");
        try {
            nodes.loadStartNode(bare.getId());
            fail("a workflow without start node");
        } catch (EJBException e) {
            assertEquals("Please check work-flow, must have start node", e.getMessage());
        }
        try {
            nodes.isEndTaskNode("none-" + s);
            fail("an unknown node");
        } catch (EJBException e) {
            assertEquals("Please check work-flow, node code is not exist", e.getMessage());
        }
        // Only this procedure's nodes are removed, since the count is read per procedure.
        nodes.deleteByAdministrativeProcedure(ap.getId());
        assertTrue(nodes.loadAll(ap.getId()).isEmpty());
    }

    /** The visible connectors leaving a node, by name; a connector by code. */
    @Test
    public void connectorsAreFoundBySourceAndCode() throws Exception {
        String s = ProcedureTest.stamp();
        OGConnectorRemoteSL connectors = Client.lookup("OGConnectorSLBean/remote", OGConnectorRemoteSL.class);
        AdministrativeProcedure ap = ProcedureTest.procedure("K" + s, "A", "F");
        // No nodes are saved, so the connectors point at codes with no node behind them; three
        // connectors leave "s"+s, and "h" is hidden with 'Y'.
        workflow().save(ap.getId(), new ArrayList<OGTaskNode>(), Arrays.asList(connector("b" + s, "s" + s, "t", 'N'),
                connector("a" + s, "s" + s, "t", 'N'), connector("h" + s, "s" + s, "t", 'Y')), new ArrayList<Participant>());
        List<OGConnector> leaving = connectors.loadBySourceCode("s" + s);
        // The hidden connector is left out, so two remain.
        assertEquals(2, leaving.size());
        // "a" comes before "b" although it was saved second, so the visible connectors come back
        // sorted by name, which equals the code here.
        assertEquals("a" + s, leaving.get(0).getCode());
        assertEquals("b" + s, leaving.get(1).getCode());
        // loadAll counts hidden connectors as well.
        assertEquals(3, connectors.loadAll(ap.getId()).size());
        assertEquals("h" + s, connectors.loadByCode("h" + s).getCode());
        // An unknown connector code gives null, unlike an unknown node code, which throws.
        assertNull(connectors.loadByCode("zz" + s));
    }

    /** The participants of one node of a procedure. */
    @Test
    public void participantsAreFoundByProcedureAndNode() throws Exception {
        String s = ProcedureTest.stamp();
        ParticipantRemoteSL participants = Client.lookup("ParticipantSLBean/remote", ParticipantRemoteSL.class);
        AdministrativeProcedure ap = ProcedureTest.procedure("P" + s, "A", "F");
        // The node codes "s" and "t" are shared by every run, so only the procedure id keeps one
        // run's participants apart from another's.
        workflow().save(ap.getId(), new ArrayList<OGTaskNode>(), none(),
                Arrays.asList(participant("u1" + s, "s"), participant("u2" + s, "t")));
        List<Participant> atS = participants.loadByAP(ap.getId(), "s");
        assertEquals(1, atS.size());
        assertEquals("u1" + s, atS.get(0).getUname());
        assertEquals(2, participants.loadAll(ap.getId()).size());
        assertEquals(2, workflow().findParticipantByApIds(Arrays.asList(ap.getId())).size());
    }

    /** The active task of a record is stamped as read once; all its tasks are listed. */
    @Test
    public void activeTaskIsStampedReadOnce() throws Exception {
        String s = ProcedureTest.stamp();
        OGTaskInstanceRemoteSL tasks = Client.lookup("OGTaskInstanceSLBean/remote", OGTaskInstanceRemoteSL.class);
        // The record's active task sits at the start node right after registration.
        ReceivingRecord rr = register(s, 8);
        OGTaskInstance task = tasks.loadActiveTask(rr.getId());
        assertEquals("S" + s, task.getEnteredNode());
        // The first load sets the read date, so it is present on the very first read.
        Date read = task.getReadDate();
        assertNotNull(read);
        // Sleeping 1.1 seconds means a re-stamped read date would differ by at least 1100 ms; a
        // difference under 1000 ms proves the second load kept the first date.
        Thread.sleep(1100);
        assertTrue(Math.abs(workflow().loadActiveTask(rr.getId()).getReadDate().getTime() - read.getTime()) < 1000);
        List<OGTaskInstance> all = tasks.loadAllTask(rr.getId());
        assertEquals(1, all.size());
        assertEquals(task.getId(), all.get(0).getId());

        // Once the tasks are gone, both the task bean and the workflow bean answer null or an
        // empty list.
        tasks.deleteByRecordId(rr.getId());
        assertNull(tasks.loadActiveTask(rr.getId()));
        assertTrue(workflow().loadAllTask(rr.getId()).isEmpty());
    }

    /** The current step shows the transitions, the elapsed share of the time and the late warning. */
    @Test
    public void currentStepShowsProgressAndWarning() throws Exception {
        String s = ProcedureTest.stamp();
        ReceivingRecord rr = register(s, 8);
        // Received 24 hours ago and due 24 hours ahead: 24 of the 48 hours have passed, so
        // progress should be near 50.
        rr.setAppointment(new Date(System.currentTimeMillis() + 24 * HOUR));
        Client.lookup("ReceivingRecordSLBean/remote", ReceivingRecordRemoteSL.class).update(rr);

        OGWorkflowTaskDTO step = workflow().loadWorkflowTask(rr.getId());
        // The range 49 to 51 allows for the seconds that pass between registering and loading; the
        // actual value is the failure message.
        assertTrue(String.valueOf(step.getProgress()), step.getProgress() >= 49 && step.getProgress() <= 51);
        assertTrue(step.isWarning());
        assertEquals("node S" + s, step.getTaskName());
        assertEquals(1, step.getConnectors().size());
        assertEquals("E" + s, step.getConnectors().get(0).getTargetCode());
        assertEquals(1, workflow().loadTransition(rr.getId()).getConnectors().size());

        // Without a task instance there is no current step and no transition, so both loads give
        // null.
        Client.lookup("OGTaskInstanceSLBean/remote", OGTaskInstanceRemoteSL.class).deleteByRecordId(rr.getId());
        assertNull(workflow().loadWorkflowTask(rr.getId()));
        assertNull(workflow().loadTransition(rr.getId()));
    }

    /** A record of a procedure with time 0 has no appointment: no progress and no warning. */
    @Test
    public void currentStepWithoutAppointmentIsNeverLate() throws Exception {
        // Time 0 on the procedure leaves the saved record without an appointment, so progress is 0
        // and no warning is raised.
        ReceivingRecord rr = register(ProcedureTest.stamp(), 0);
        assertNull(rr.getAppointment());
        OGWorkflowTaskDTO step = workflow().loadWorkflowTask(rr.getId());
        assertEquals(0, step.getProgress());
        assertFalse(step.isWarning());
    }
}
