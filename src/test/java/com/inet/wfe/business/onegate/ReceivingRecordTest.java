/*
 * Builds throwaway one-gate procedures and dossiers through remote lookups and checks what the
 * receiving-record jobs leave behind. procedure() saves a procedure, then its three-node workflow
 * and the participant of T, all keyed by a field code unique to the run. register() saves a
 * dossier with a new citizen against that procedure. The tests then drive it through receive,
 * transitions, answers, rejection, waiting, rollback and extension, and read the outcome back
 * through detail() and active(). The static helpers are shared with ReceivingRecordRulesTest,
 * which imports them, and expected dates are built with the default Calendar with seconds and
 * milliseconds cleared, so they compare equal to computed deadlines.
 */
package com.inet.wfe.business.onegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.junit.Test;

import com.inet.wfe.Client;
import com.inet.wfe.business.paperwork.DocumentWorkRemoteSL;
import com.inet.wfe.data.onegate.RRDetailInfoDTO;
import com.inet.wfe.data.onegate.ReceivingRecordDTO;
import com.inet.wfe.data.search.SendReceiveRecordBean;
import com.inet.wfe.data.search.onegate.RRMonitoringBean;
import com.inet.wfe.data.search.onegate.ReceivingRecordBean;
import com.inet.wfe.persistence.flow.FlowType;
import com.inet.wfe.persistence.onegate.AdministrativeProcedure;
import com.inet.wfe.persistence.onegate.Citizen;
import com.inet.wfe.persistence.onegate.OGConnector;
import com.inet.wfe.persistence.onegate.OGTaskInstance;
import com.inet.wfe.persistence.onegate.OGTaskNode;
import com.inet.wfe.persistence.onegate.Participant;
import com.inet.wfe.persistence.onegate.ReceivingRecord;
import com.inet.wfe.persistence.onegate.RecordCommunicationInfo;
import com.inet.wfe.persistence.paperwork.DocumentWork;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;

/**
 * The receiving records' jobs, through the server stand-in as a client calls them. Each
 * dossier runs on a procedure of its own whose one-gate workflow is S (start, 8 h) -c1-> T
 * ("XU-LY-HO-SO", 16 h, hands on to the participant expert) -c2-> E (end); c3 goes S -> E and
 * completes the work. The week starts on Sunday, as in the locale of the build.
 */
public class ReceivingRecordTest {

    /**
     * Nano-time text that, together with count, makes each procedure's field code differ from the
     * codes of earlier runs, so node and connector codes do not meet rows left in the store.
     */
    static final String STAMP = Long.toString(System.nanoTime());

    /**
     * Incremented before use in procedure(), so the first procedure of a run gets suffix 1.
     */
    static int count;

    /**
     * Source of the random part of procedure codes only; field codes come from STAMP and count.
     */
    static final Random RANDOM = new Random();

    /**
     * Each call does a fresh lookup carrying the given user; jobs that act for a user, such as
     * receive, reject and the transitions, are called with a named user, while saves and reads
     * pass null.
     */
    static ReceivingRecordRemoteSL records(String user) throws Exception {
        return Client.lookup("ReceivingRecordSLBean/remote", ReceivingRecordRemoteSL.class, user);
    }

    /**
     * The month is one-based here and shifted to Calendar's zero-based month, so 6 becomes
     * Calendar.JUNE; clear() zeroes seconds and milliseconds first, so the result equals a
     * deadline computed to the exact minute.
     */
    static Date at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTime();
    }

    /** @return the Monday of the week before last (so no holiday to come is in its deadlines), at 09:00. */
    static Date pastMonday() {
        Calendar calendar = Calendar.getInstance();
        // Steps back 14 days, then setting DAY_OF_WEEK moves within that week; with weeks starting
        // on Sunday, a run on a Sunday lands 13 days back and a run on a Wednesday 16 days back.
        calendar.add(Calendar.DATE, -14);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        // Seconds and milliseconds are zeroed so dates derived with plus() equal stored
        // appointments exactly.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Moves by whole days and then sets only the hour, keeping minutes, seconds and milliseconds;
     * from pastMonday() at 09:00:00.000, plus(monday, 1, 10) is Tuesday 10:00:00.000 sharp.
     */
    static Date plus(Date date, int days, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime();
    }

    static OGTaskNode node(String code, String name, FlowType type, int time, char autoTransfer) {
        OGTaskNode node = new OGTaskNode();
        node.setCode(code);
        node.setName(name);
        node.setType(type);
        node.setTime(time);
        node.setAutoTransfer(autoTransfer);
        // The responsibility text comes from the name alone, so it differs per node as long as the
        // names do.
        node.setResponsibility("R-" + name);
        return node;
    }

    /**
     * The name repeats the code, and the resolution "<code> done" is what loadReceivingRecord
     * reports after a transition over it; every connector names AgencyB, which the transfer over
     * c2 records.
     */
    static OGConnector connector(String code, String source, String target, PaperWorkStatus status, int action) {
        OGConnector connector = new OGConnector();
        connector.setCode(code);
        connector.setName(code);
        connector.setSourceCode(source);
        connector.setTargetCode(target);
        connector.setStatus(status);
        connector.setResolution(code + " done");
        connector.setAction(action);
        connector.setCommAgency("AgencyB");
        return connector;
    }

    /** A procedure (8 h, extension 8 h) with the workflow of the class comment; its field is the prefix of the node and connector codes. */
    static AdministrativeProcedure procedure() throws Exception {
        AdministrativeProcedure ap = new AdministrativeProcedure();
        // This field code prefixes every node, connector and participant code of the procedure, so
        // c1, c2 and c3 resolve only within this workflow.
        String code = "N" + STAMP + "-" + (++count);
        // procedure codes hold 8 characters
        ap.setCode("R" + Long.toString(Math.abs(RANDOM.nextLong()) % 78364164096L, 36));
        ap.setName("Procedure " + code);
        ap.setField(code);
        ap.setAgency("A" + code);
        // Time 8 is what register() turns into the appointment, and TimeExt 8 is the extension
        // that computeAppointmentExt adds.
        ap.setTime(8);
        ap.setTimeExt(8);
        // The saved procedure replaces the local one because its id is needed for the workflow
        // save and by register().
        ap = Client.lookup("AdministrativeProcedureSLBean/remote", AdministrativeProcedureRemoteSL.class).save(ap);
        // The only participant sits on node T, so getExecutors finds U003 for c1 and none for c3,
        // whose target E has no participant.
        Participant expert = new Participant();
        expert.setUcode("U003");
        expert.setUname("expert");
        expert.setName("Expert One");
        expert.setTaskNodeCode(code + "T");
        // Nodes, connectors and participant are saved in one call against the procedure id; c2
        // carries DW_COMPLETED with action 1, c3 DW_COMPLETED with action 0, and c1 keeps status
        // NULL.
        Client.lookup("OGWorkflowSLBean/remote", OGWorkflowRemoteSL.class).save(ap.getId(),
                Arrays.asList(node(code + "S", "TIEP-NHAN", FlowType.TN_START, 8, 'N'),
                        node(code + "T", "XU-LY-HO-SO", FlowType.TN_TASK, 16, 'Y'),
                        node(code + "E", "KET-THUC", FlowType.TN_END, 0, 'N')),
                Arrays.asList(connector(code + "c1", code + "S", code + "T", PaperWorkStatus.NULL, 0),
                        connector(code + "c2", code + "T", code + "E", PaperWorkStatus.DW_COMPLETED, 1),
                        connector(code + "c3", code + "S", code + "E", PaperWorkStatus.DW_COMPLETED, 0)),
                Arrays.asList(expert));
        return ap;
    }

    /**
     * Sender U002 is the code the tests later expect as receiver of the first processing info and
     * as creator after receive.
     */
    static ProcessingInfo pi() {
        return pi("U002");
    }

    static ProcessingInfo pi(String sender) {
        ProcessingInfo pi = new ProcessingInfo();
        pi.setSenderCode(sender);
        pi.setSenderName("Document Clerk");
        pi.setType(PaperWorkType.PI_DOCUMENT_WORK);
        pi.setStatus(ProcessingStatus.DW_CREATING);
        return pi;
    }

    /** Registers a dossier of a new citizen "Nguyen A ..." received at the given time. */
    static ReceivingRecord register(AdministrativeProcedure ap, Date received) throws Exception {
        // A null creator leaves the dossier not yet received; receive and reject then fill the
        // creator with U002, which their tests check.
        return register(ap, received, "U002", null);
    }

    /** Registers a dossier sent by the given user, already received by the creator if one is given. */
    static ReceivingRecord register(AdministrativeProcedure ap, Date received, String sender, String creator)
            throws Exception {
        ReceivingRecord rr = new ReceivingRecord();
        rr.setCreatorCode(creator);
        rr.setReceivedDate(received);
        rr.setInfo("dossier");
        // Name and identity card are derived from the procedure code, so a search by that name
        // finds exactly this dossier.
        Citizen citizen = new Citizen();
        citizen.setFullName("Nguyen A " + ap.getCode());
        citizen.setIdentityCard("ID" + ap.getCode());
        // Record, sender's processing info, procedure id and citizen go in one save, which returns
        // the stored record with serial number, code, appointment and document work filled in.
        return records(null).save(rr, pi(sender), ap.getId(), citizen);
    }

    static RRDetailInfoDTO detail(ReceivingRecord rr) throws Exception {
        return records(null).loadRRDetailInfo(rr.getId());
    }

    /**
     * Scans every task instance and fails the test if more than one is marked 'Y'; null means none
     * is active, as after the end node is reached.
     */
    static OGTaskInstance active(RRDetailInfoDTO detail) {
        OGTaskInstance found = null;
        for (OGTaskInstance task : detail.getTaskInstances()) {
            if (task.getActive() == 'Y') {
                assertNull("one active task", found);
                found = task;
            }
        }
        return found;
    }

    /**
     * The first twelve digits are weighted 1, 3, 1, 3 and the last digit must bring the sum up to
     * a multiple of ten; eleven zeros then 1 give sum 3, so the check digit must be 7.
     */
    static boolean ean13(String code) {
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (code.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        }
        return code.length() == 13 && (10 - sum % 10) % 10 == code.charAt(12) - '0';
    }

    /** One dossier from registration to its return to the citizen. */
    @Test
    public void dossierIsRegisteredReceivedHandledAnsweredAndReturned() throws Exception {
        AdministrativeProcedure ap = procedure();
        Date monday = pastMonday();
        // Serial 1 of the procedure, code of the work, appointment 8 working hours later
        ReceivingRecord rr = register(ap, monday);
        assertEquals(1, rr.getSerialNo());
        assertEquals(ap.getCode(), rr.getProcedureCode());
        assertEquals(8, rr.getAuthKey().length());
        assertTrue(rr.getCode(), ean13(rr.getCode()));
        // Monday 09:00 plus the procedure's 8 hours lands on Tuesday 10:00, as deadlines fall at
        // 10:00 or 16:00 of a working day; the start task gets the same deadline.
        assertEquals(plus(monday, 1, 10), rr.getAppointment());
        assertNull(rr.getTaxAppointment());
        assertEquals("TIEP-NHAN", rr.getTaskName());
        RRDetailInfoDTO detail = detail(rr);
        // Registration creates a single processing info, addressed back to sender U002 at start
        // node S.
        assertEquals(1, detail.getProcessingInfos().size());
        ProcessingInfo first = detail.getProcessingInfos().get(0);
        assertEquals("U002", first.getReceiverCode());
        assertEquals(ap.getField() + "S", first.getTaskCode());
        assertEquals(ap.getField() + "S", active(detail).getEnteredNode());
        assertEquals(plus(monday, 1, 10), active(detail).getDeadline());
        assertEquals(ap.getName(), records(null).loadReceivingRecord(rr.getCode()).getAdName());
        assertEquals(PaperWorkStatus.DW_CREATED, detail.getStatus());
        assertEquals("Nguyen A " + ap.getCode(), detail.getCitizen().getFullName());
        // An unknown code yields null rather than an error.
        assertNull(records(null).loadReceivingRecord("no-such-code-" + STAMP));

        // The calling user receives it
        records("clerk").receive(Collections.singletonList(rr.getId()));
        // After receive the creator is U002, not the null given at registration, and the document
        // work's executer is set to the same code.
        detail = detail(rr);
        assertEquals("U002", detail.getRecord().getCreatorCode());
        assertEquals(PaperWorkStatus.DW_PROCESSING, detail.getStatus());
        DocumentWork work = Client.lookup("DocumentWorkSLBean/remote", DocumentWorkRemoteSL.class)
                .load(rr.getDocWork().getId());
        assertEquals("U002", work.getExecuterCode());

        // S -> T hands the dossier on to T's participant
        ProcessingInfo next = pi();
        // The processing info built here is handed to the transition, which addresses the new step
        // to T's participant rather than to the sender.
        records("clerk").executeTransition(rr.getId(), "to department", next, ap.getField() + "c1");
        detail = detail(rr);
        assertEquals("XU-LY-HO-SO", detail.getRecord().getTaskName());
        assertEquals(ap.getField() + "T", active(detail).getEnteredNode());
        assertEquals(ap.getField() + "c1", active(detail).getPassedConnector());
        assertEquals(PaperWorkStatus.DW_PROCESSING, detail.getStatus());
        assertEquals(ap.getField() + "c1 done", records(null).loadReceivingRecord(rr.getId()).getResolution());
        // Counts infos not yet completed: after c1 exactly one is open, addressed to U003 at node
        // T, while the clerk's earlier one is completed.
        int open = 0;
        for (ProcessingInfo info : detail.getProcessingInfos()) {
            if (info.getStatus() != ProcessingStatus.DW_COMPLETED) {
                open++;
                assertEquals("U003", info.getReceiverCode());
                assertEquals(ap.getField() + "T", info.getTaskCode());
            }
        }
        assertEquals(1, open);

        // The department answers
        records("expert").getFromDepartment(rr.getId(), true, false, "m", "n");
        // The flags true and false come back as accept 'Y' and on-time 'N', and the task name
        // moves to TRA-HO-SO with a reply date set.
        ReceivingRecord answered = records(null).load(rr.getId());
        assertEquals('Y', answered.getAccept());
        assertEquals('N', answered.getOntime());
        assertEquals("TRA-HO-SO", answered.getTaskName());
        assertNotNull(answered.getReplyDate());

        // The result goes back to the citizen
        records("clerk").giveToCitizen(rr.getId(), true, true, null, "done");
        detail = detail(rr);
        assertNotNull(detail.getRecord().getFeedbackDate());
        // giveToCitizen keeps the department's reply date and only adds the feedback date.
        assertEquals(answered.getReplyDate(), detail.getRecord().getReplyDate());
        assertEquals("KET-THUC-QUY-TRINH", detail.getRecord().getTaskName());
        assertNull(active(detail));
        for (ProcessingInfo info : detail.getProcessingInfos()) {
            assertEquals(ProcessingStatus.DW_COMPLETED, info.getStatus());
        }
    }

    /** A given appointment becomes the work's end date. */
    @Test
    public void updateMovesTheWorkEndDateToTheAppointment() throws Exception {
        AdministrativeProcedure ap = procedure();
        ReceivingRecord rr = register(ap, pastMonday());
        // Friday 16:00 of the same week, later than the Tuesday 10:00 appointment computed at
        // registration.
        Date friday = plus(pastMonday(), 4, 16);
        rr.setAppointment(friday);
        // This update overload takes procedure and citizen ids and copies the appointment onto the
        // document work's end date.
        rr = records(null).update(rr, ap.getId(), rr.getCitizen().getId());
        assertEquals(friday, rr.getAppointment());
        assertEquals(friday, Client.lookup("DocumentWorkSLBean/remote", DocumentWorkRemoteSL.class)
                .load(rr.getDocWork().getId()).getEndDate());
    }

    /** The record, its tasks, work and processing infos are gone. */
    @Test
    public void deleteRemovesTheDossierEntirely() throws Exception {
        ReceivingRecord rr = register(procedure(), new Date());
        records(null).deleteReceivingRecord(rr.getId());
        assertNull(records(null).load(rr.getId()));
        assertNull(Client.lookup("DocumentWorkSLBean/remote", DocumentWorkRemoteSL.class).load(rr.getDocWork().getId()));
        // After deletion each load returns null, and the task list comes back empty rather than
        // null.
        assertTrue(Client.lookup("OGWorkflowSLBean/remote", OGWorkflowRemoteSL.class).loadAllTask(rr.getId()).isEmpty());
    }

    /** A new document is saved and attached, then detached. */
    @Test
    public void documentsAreAttachedAndDetached() throws Exception {
        ReceivingRecord rr = register(procedure(), new Date());
        ElectronicDocument document = new ElectronicDocument();
        document.setSubject("x" + STAMP);
        records(null).addED2RR(new ArrayList<ElectronicDocument>(Arrays.asList(document)), rr.getId());
        List<ElectronicDocument> attached = records(null).loadReceivingRecord(rr.getId()).getDocElects();
        assertEquals(1, attached.size());
        // Detaching is by the electronic document ids taken from the freshly loaded list, since
        // the local document never got its id set.
        records(null).removeED0RR(Arrays.asList(attached.get(0).getId()), rr.getId());
        assertTrue(records(null).loadReceivingRecord(rr.getId()).getDocElects().isEmpty());
    }

    /** A rejected dossier is closed, its work and processing infos deleted. */
    @Test
    public void rejectClosesTheDossier() throws Exception {
        ReceivingRecord rr = register(procedure(), new Date());
        // Rejecting as a named user also fills the creator, and the dossier's processing infos are
        // removed, not merely marked.
        records("clerk").reject(Collections.singletonList(rr.getId()), "incomplete");
        RRDetailInfoDTO detail = detail(rr);
        assertEquals('N', detail.getRecord().getAccept());
        assertEquals("incomplete", detail.getRecord().getNote());
        assertEquals("U002", detail.getRecord().getCreatorCode());
        assertNotNull(detail.getRecord().getFeedbackDate());
        assertEquals(PaperWorkStatus.DW_DELETED, detail.getStatus());
        assertTrue("its processing info is DELETED", detail.getProcessingInfos().isEmpty());
    }

    /** The reason goes on the record, the summary on the work. */
    @Test
    public void waitingKeepsReasonAndSummary() throws Exception {
        ReceivingRecord rr = register(procedure(), new Date());
        // The first text becomes the record's note and the second the resolution shown by
        // loadReceivingRecord.
        records(null).waiting(Collections.singletonList(rr.getId()), "missing ID", "wait for ID");
        ReceivingRecordDTO loaded = records(null).loadReceivingRecord(rr.getId());
        assertEquals("missing ID", loaded.getRecord().getNote());
        assertEquals("wait for ID", loaded.getResolution());
    }

    /** Rolling back from T reactivates the start task and drops T's. */
    @Test
    public void retrieveRollsBackToTheEarlierStep() throws Exception {
        AdministrativeProcedure ap = procedure();
        ReceivingRecord rr = register(ap, new Date());
        // The start task is captured before the transition so its id can be handed to retrieve
        // afterwards.
        OGTaskInstance start = active(detail(rr));
        records("clerk").executeTransition(rr.getId(), "go", pi(), ap.getField() + "c1");
        OGTaskInstance atT = active(detail(rr));
        // retrieve takes the task to reactivate and the ids to drop; dropped tasks stay in the
        // list marked 'Y' for deletion, which the loop below looks for.
        records("clerk").retrieve(rr.getId(), start.getId(), Arrays.asList(atT.getId()));
        RRDetailInfoDTO detail = detail(rr);
        assertEquals(start.getId(), active(detail).getId());
        assertEquals("TIEP-NHAN", detail.getRecord().getTaskName());
        assertNull(detail.getRecord().getReplyDate());
        // Rolling back also resets the status to DW_CREATED and clears any reply date.
        assertEquals(PaperWorkStatus.DW_CREATED, detail.getStatus());
        for (OGTaskInstance task : detail.getTaskInstances()) {
            if (task.getId().equals(atT.getId())) {
                assertEquals('Y', task.getMarkDelete());
            }
        }
    }

    /** The appointment is extended by the procedure's extension time; the first one is kept. */
    @Test
    public void appointmentIsExtended() throws Exception {
        Date monday = pastMonday();
        ReceivingRecord rr = register(procedure(), monday);
        // Tuesday 10:00 + 8 h: rounded up to Tuesday 16:00, then one day on
        Date wednesday = plus(monday, 2, 16);
        // computeAppointmentExt only computes; the stored appointment stays Tuesday 10:00 until
        // setAppointmentExt saves.
        assertEquals(wednesday, records(null).computeAppointmentExt(rr.getId()));
        records(null).setAppointmentExt(rr.getId(), 8);
        ReceivingRecord extended = records(null).load(rr.getId());
        assertEquals(wednesday, extended.getAppointment());
        // The backup field keeps the first appointment, Tuesday 10:00, and the second extension
        // below does not overwrite it.
        assertEquals(plus(monday, 1, 10), extended.getBkAppoitment());
        // This overload sets the appointment to the given date directly instead of adding hours.
        records(null).setAppointmentExt(rr.getId(), plus(monday, 4, 16));
        extended = records(null).load(rr.getId());
        assertEquals(plus(monday, 4, 16), extended.getAppointment());
        assertEquals(plus(monday, 1, 10), extended.getBkAppoitment());
    }

    /** 20 working hours from Monday 09:00 end on Wednesday 16:00; no hours, no deadline. */
    @Test
    public void deadlineIsCountedInWorkingHours() {
        List<Date> none = new ArrayList<Date>();
        assertEquals(at(2024, 6, 5, 16, 0), ReceivingRecordSLBean.computeAppointment(none, at(2024, 6, 3, 9, 0), 20));
        // Zero hours give null, not the start time, so callers must allow a missing appointment.
        assertNull(ReceivingRecordSLBean.computeAppointment(none, at(2024, 6, 3, 9, 0), 0));
    }

    /** The creator's own open dossiers are found by name or code, and listed as sent; the kiosk needs a keyword. */
    @Test
    public void dossiersAreSearched() throws Exception {
        AdministrativeProcedure ap = procedure();
        ReceivingRecord rr = register(ap, new Date());
        records("clerk").receive(Collections.singletonList(rr.getId()));
        ReceivingRecordBean search = new ReceivingRecordBean();
        // Part of the name is given in lower case yet still matches; type 4 with user code U002
        // limits the search to that creator's dossiers.
        search.setFullName("nguyen a " + ap.getCode());
        search.setType(4);
        search.setUserCode("U002");
        assertEquals(1, records(null).advancedSearch(search).getTotal());
        assertEquals(rr.getCode(), records(null).advancedSearch(search).getList().get(0).getCode());
        ReceivingRecordBean quick = new ReceivingRecordBean();
        // The keyword is only a fragment of the full name, which the quick search still matches.
        quick.setKeyword("A " + ap.getCode());
        quick.setType(4);
        quick.setUserCode("U002");
        assertEquals(1, records(null).quickSearch(quick).getTotal());
        SendReceiveRecordBean sent = new SendReceiveRecordBean();
        sent.setUsercode("U002");
        sent.setField(ap.getField());
        // Searching by user code and this procedure's unique field makes this record the first
        // hit.
        assertEquals(rr.getId(), records(null).sendReceiveSearch(sent).get(0).getId());
        ReceivingRecordBean kiosk = new ReceivingRecordBean();
        kiosk.setKeyword("");
        // An empty keyword finds nothing on the kiosk search; the dossier's own code finds exactly
        // one.
        assertEquals(0, records(null).machineSearch(kiosk).getTotal());
        kiosk.setKeyword(rr.getCode());
        assertEquals(1, records(null).machineSearch(kiosk).getTotal());
    }

    /** A dossier received in the period counts as received, per field (once, though sent to two agencies) and in total; a clerk's open and late ones are counted. */
    @Test
    public void dossiersAreMonitoredAndCounted() throws Exception {
        AdministrativeProcedure ap = procedure();
        Date received = new Date();
        ReceivingRecord rr = register(ap, received);
        RRMonitoringBean bean = new RRMonitoringBean();
        bean.setApIds(Arrays.asList(ap.getId()));
        // The period spans one minute on each side of the received time, so only this run's
        // registration falls in it for this procedure.
        bean.setDateFrom(new Date(received.getTime() - 60000));
        bean.setDateTo(new Date(received.getTime() + 60000));
        bean.setType(3);
        assertEquals(rr.getCode(), records(null).monitor(bean).getList().get(0).getCode());
        // analytics(bean) maps each field code to an array of counters; for this fresh dossier
        // slot 3 holds 1 and slot 5 holds 0.
        int[] byField = records(null).analytics(bean).get(ap.getField());
        assertEquals(1, byField[3]);
        assertEquals(0, byField[5]);
        // The period-only overload counts over every procedure, so only a lower bound can be
        // checked.
        assertTrue(records(null).analytics(bean.getDateFrom(), bean.getDateTo())[3] >= 1);
        ReceivingRecord connected = records(null).load(rr.getId());
        connected.setConnected('Y');
        records(null).update(connected);
        RecordCommunicationInfoSL communications = Client.lookup("RecordCommunicationSLBean/local",
                RecordCommunicationInfoSL.class);
        communications.insert(connected, "AgencyB" + STAMP, ap.getField());
        communications.insert(connected, "AgencyC" + STAMP, ap.getField());
        // Two communication rows under the same field still count once in slot 18, because the
        // dossier is counted rather than its rows.
        assertEquals(1, records(null).analytics(bean).get(ap.getField())[18]);
        assertEquals(1, records(null).findByAPId(ap.getId()).size());
        assertTrue(records(null).countAll() >= 1);
        // a past dossier of its own clerk: open, late, in all
        String clerk = "C" + ap.getCode();
        // Sender and creator are both the clerk code, and the past Monday puts the appointment
        // behind now, so the still-open dossier counts as late.
        register(ap, pastMonday(), clerk, clerk);
        assertEquals(1, records(null).countProcessing(clerk));
        assertEquals(1, records(null).countLatedProcessing(clerk));
        assertEquals(1, records(null).countTotal(clerk));
    }

    /** One row per record and agency, the first message kept; query gives communication rows. */
    @Test
    public void transferToAnotherAgencyIsRecordedOnce() throws Exception {
        ReceivingRecord rr = register(procedure(), new Date());
        RecordCommunicationInfoSL communications = Client.lookup("RecordCommunicationSLBean/local",
                RecordCommunicationInfoSL.class);
        String agency = "AgencyB" + STAMP;
        communications.insert(rr, agency, "F");
        // The second insert for the same record and agency adds no row, so the stored row keeps
        // the first field F.
        communications.insert(rr, agency, "G");
        assertTrue(communications.isExisted(rr.getId(), agency));
        RecordCommunicationInfo example = new RecordCommunicationInfo();
        example.setCommAgency(agency);
        List<RecordCommunicationInfo> rows = communications.query(example);
        int mine = 0;
        // Rows are counted only when their agency matches exactly, so any other row the query
        // returns does not change the count.
        for (RecordCommunicationInfo row : rows) {
            if (agency.equals(row.getCommAgency())) {
                mine++;
                assertEquals("F", row.getField());
            }
        }
        assertEquals(1, mine);
    }
}
