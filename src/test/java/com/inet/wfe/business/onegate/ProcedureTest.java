/*
 * Exercises the administrative-procedure service and its neighbours (groups, citizens, holidays,
 * material and template forms) through remote and local lookups. The procedure helper saves a
 * procedure under a stamped code, and most tests start from it. Several tests combine beans:
 * procedure copies bring in workflows from the workflow bean, code changes are checked on records
 * and document works, and template defaults are checked through a procedure's tracking template.
 * HTML contents are handed over as paths of temporary files the file helper writes. Because
 * nothing but holidays is cleaned up, uniqueness rests on stamp, and list assertions are made on
 * sorted ids or on data scoped to the stamp.
 */
package com.inet.wfe.business.onegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Test;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.ejb.exception.EJBMException;
import com.inet.documentum.ejb.session.doc.DocumentContentSL;
import com.inet.wfe.Client;
import com.inet.wfe.business.paperwork.DocumentWorkRemoteSL;
import com.inet.wfe.data.onegate.ExportAdminProDto;
import com.inet.wfe.data.search.onegate.AdministrativeProcedureBean;
import com.inet.wfe.data.search.onegate.ExportAdminProBean;
import com.inet.wfe.data.search.onegate.GroupAdministrativeProcedureBean;
import com.inet.wfe.data.search.onegate.MaterialBean;
import com.inet.wfe.data.search.onegate.TemplateBean;
import com.inet.wfe.persistence.flow.FlowType;
import com.inet.wfe.persistence.onegate.AdministrativeProcedure;
import com.inet.wfe.persistence.onegate.Citizen;
import com.inet.wfe.persistence.onegate.GroupAdministrativeProcedure;
import com.inet.wfe.persistence.onegate.Holiday;
import com.inet.wfe.persistence.onegate.MaterialForm;
import com.inet.wfe.persistence.onegate.OGConnector;
import com.inet.wfe.persistence.onegate.OGTaskNode;
import com.inet.wfe.persistence.onegate.OneGateType;
import com.inet.wfe.persistence.onegate.Participant;
import com.inet.wfe.persistence.onegate.ReceivingRecord;
import com.inet.wfe.persistence.onegate.TemplateForm;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.util.ExportToXlsUtils;

/**
 * Administrative procedures, their contents, copies, materials, search and export, citizens,
 * procedure groups, holidays, material and template forms, as a client calls them.
 */
public class ProcedureTest {

    /**
     * Each call does a fresh remote lookup under the "clerk" user.
     */
    private static AdministrativeProcedureRemoteSL procedures() throws Exception {
        return Client.lookup("AdministrativeProcedureSLBean/remote", AdministrativeProcedureRemoteSL.class, "clerk");
    }

    /** @return a fresh suffix short enough for the 8-letter codes */
    static String stamp() {
        // The remainder is below 36^6 = 2,176,782,336, so a non-negative time gives at most six
        // base-36 digits, and a one- or two-letter prefix stays within eight characters.
        return Long.toString(System.nanoTime() % 2176782336L, 36);
    }

    /** Saves an active, visible procedure with the given code in agency and field. */
    static AdministrativeProcedure procedure(String code, String agency, String field) throws Exception {
        // Also used by OneGateWorkflowTest; the saved copy that comes back carries the id the
        // callers need.
        AdministrativeProcedure ap = new AdministrativeProcedure();
        ap.setCode(code);
        ap.setName("Birth " + code);
        ap.setAgency(agency);
        ap.setField(field);
        ap.setActive('Y');
        // Time 8 and fees 5 are the values proceduresAreExportedToXls reads back from the export.
        ap.setTime(8);
        ap.setFees(5);
        return procedures().save(ap);
    }

    /**
     * Sorting makes the comparison independent of the order in which the server returns
     * procedures.
     */
    private static List<Long> ids(Collection<AdministrativeProcedure> aps) {
        List<Long> ids = new ArrayList<Long>();
        for (AdministrativeProcedure ap : aps) {
            ids.add(ap.getId());
        }
        Collections.sort(ids);
        return ids;
    }

    /**
     * The services take a file path, not the text, so the text is written as UTF-8 to a temporary
     * file that the JVM removes on exit.
     */
    private static String file(String text) throws Exception {
        File file = File.createTempFile("content", ".html");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /** A saved code exists, a second one is refused, a deleted procedure frees its code. */
    @Test
    public void proceduresAreSavedRefusedOnDuplicateCodeAndSoftDeleted() throws Exception {
        String code = "P" + stamp();
        AdministrativeProcedure ap = procedure(code, "A", "F");
        // With id 0 every procedure counts, so the code just saved is found.
        assertTrue(procedures().isExistCode(0, code));
        // Passing the procedure's own id leaves it out of the check, so a procedure does not clash
        // with its own code on update.
        assertFalse(procedures().isExistCode(ap.getId(), code));
        try {
            procedure(code, "A", "F");
            fail("a second procedure with the same code");
        } catch (EJBMException e) {
            assertEquals("The code of administrative procedure existed.", e.getMessage());
        }
        procedures().delete(ap.getId());
        // Delete only flags the procedure with 'Y'; it can still be loaded.
        assertEquals('Y', procedures().load(ap.getId()).getDeleted());
        // A soft-deleted procedure no longer holds its code, so the code can be reused.
        assertFalse(procedures().isExistCode(0, code));
    }

    /** Update sets, keeps and clears the group, refuses an unknown one and a taken code. */
    @Test
    public void updateSetsClearsTheGroupAndChecksTheNewCode() throws Exception {
        String s = stamp();
        AdministrativeProcedure taken = procedure("T" + s, "A", "F");
        AdministrativeProcedure ap = procedure("U" + s, "A", "F");
        GroupAdministrativeProcedure group = new GroupAdministrativeProcedure();
        group.setName("G" + s);
        group = Client.lookup("GroupAdministrativeProcedureSLBean/remote", GroupAdministrativeProcedureRemoteSL.class)
                .save(group);

        // The second argument is a group id; a real id puts the procedure in that group.
        ap = procedures().update(ap, group.getId());
        assertEquals(group.getId(), ap.getGamProcedure().getId());
        ap.setName("renamed");
        // Group id 0 clears the group while the other changes, such as the new name, are saved.
        ap = procedures().update(ap, 0);
        assertNull(ap.getGamProcedure());
        assertEquals("renamed", ap.getName());
        try {
            // Long.MAX_VALUE stands for an id no group has; the message starts with "Group with
            // identifier".
            procedures().update(ap, Long.MAX_VALUE);
            fail("an unknown group");
        } catch (EJBException e) {
            assertTrue(e.getMessage().startsWith("Group with identifier"));
        }
        // The local object keeps the taken code after the failed update, so the next line must set
        // a free code before saving again.
        ap.setCode(taken.getCode());
        try {
            procedures().update(ap, 0);
            fail("a code taken by another procedure");
        } catch (EJBMException e) {
            assertEquals("The code of administrative procedure existed.", e.getMessage());
        }
        ap.setCode("V" + s);
        assertEquals("V" + s, procedures().update(ap, 0).getCode());
    }

    /** A new code reaches the procedure's records, and the work name of a record already sent. */
    @Test
    public void codeChangeReachesTheRecords() throws Exception {
        String s = stamp();
        // register supplies a procedure with a workflow and a first record of citizen "Nguyen "+s.
        ReceivingRecord kept = OneGateWorkflowTest.register(s, 8);
        AdministrativeProcedure ap = procedures().load(kept.getAmProcedure().getId());
        ReceivingRecordRemoteSL records = Client.lookup("ReceivingRecordSLBean/remote", ReceivingRecordRemoteSL.class, "clerk");
        // This overload takes the citizen's id, so the second record shares the first record's
        // citizen.
        ReceivingRecord sent = records.save(new ReceivingRecord(), new ProcessingInfo(), ap.getId(), kept.getCitizen().getId());
        ProcessingInfo pi = new ProcessingInfo();
        pi.setReceiverCode("expert");
        // Going by the asserted name below, the first %s takes the citizen name and the second the
        // procedure code; the trailing dot is part of the format.
        records.giveToDepartment(sent.getId(), "%s - %s.", "brief", pi, "c" + s);

        ap.setCode("Q" + s);
        procedures().update(ap, 0);
        // Both records show the new code after the procedure update.
        assertEquals("Q" + s, records.load(kept.getId()).getProcedureCode());
        assertEquals("Q" + s, records.load(sent.getId()).getProcedureCode());
        DocumentWorkRemoteSL works = Client.lookup("DocumentWorkSLBean/remote", DocumentWorkRemoteSL.class);
        // The kept record's work name is the citizen name alone, while the sent record's name is
        // rebuilt with the new code, e.g. "Nguyen x - Qx.".
        assertEquals("Nguyen " + s, works.load(kept.getDocWork().getId()).getName());
        assertEquals("Nguyen " + s + " - Q" + s + ".", works.load(sent.getDocWork().getId()).getName());
    }

    /** The HTML content is stored, read back, overwritten under its UUID; a missing file changes nothing. */
    @Test
    public void contentsAreStoredAndReadBack() throws Exception {
        AdministrativeProcedure ap = procedure("H" + stamp(), "A", "F");
        // The first HTML save gives the procedure a content UUID.
        procedures().updateHTML(ap.getId(), file("<p/>"));
        String uuid = procedures().load(ap.getId()).getContentUUID();
        assertNotNull(uuid);
        assertEquals("<p/>", procedures().loadHTML(ap.getId()));

        procedures().updateHTML(ap.getId(), file("<b/>"));
        // A path with no file behind it changes neither the UUID nor the stored text, so "<b/>"
        // stays.
        procedures().updateHTML(ap.getId(), "/no/such/file.html");
        // The second save overwrote the content under the same UUID instead of creating a new one.
        assertEquals(uuid, procedures().load(ap.getId()).getContentUUID());
        assertEquals("<b/>", procedures().loadHTML(ap.getId()));

        procedures().updateTracking(ap.getId(), file("<t/>"), "tpl");
        assertEquals("<t/>", procedures().loadTracking(ap.getId()));
        assertEquals("tpl", procedures().load(ap.getId()).getTrackingTemplateUUID());
        // Nothing was stored for loadeFrom, and it answers null rather than failing.
        assertNull(procedures().loadeFrom(ap.getId()));
    }

    /** A copy gets its own contents, the same materials and a workflow under new node codes. */
    @Test
    public void copyDuplicatesContentsAndRepointsTheWorkflow() throws Exception {
        String s = stamp();
        AdministrativeProcedure src = procedure("C" + s, "A", "F");
        procedures().updateHTML(src.getId(), file("<p/>"));
        // The receipt is stored as a UUID string, which the copy is expected to share unchanged.
        procedures().updateReceipt(src.getId(), "receipt-" + s);
        MaterialForm mf = material("M" + s, "Form " + s);
        procedures().addMF2AP(new ArrayList<Long>(Arrays.asList(mf.getId())), src.getId());
        OGTaskNode start = node("S" + s, FlowType.TN_START);
        OGTaskNode end = node("E" + s, FlowType.TN_END);
        OGConnector connector = new OGConnector();
        connector.setCode("c" + s);
        connector.setSourceCode(start.getCode());
        connector.setTargetCode(end.getCode());
        OGConnector loop = new OGConnector();
        loop.setCode("l" + s);
        loop.setSourceCode(end.getCode());
        loop.setTargetCode(end.getCode());
        Participant p = new Participant();
        p.setUname("u" + s);
        p.setTaskNodeCode(start.getCode());
        OGWorkflowRemoteSL workflow = Client.lookup("OGWorkflowSLBean/remote", OGWorkflowRemoteSL.class);
        // The loop connector from the end node to itself tests that both ends of a connector are
        // moved to the new codes, not only the source.
        workflow.save(src.getId(), Arrays.asList(start, end), Arrays.asList(connector, loop), Arrays.asList(p));

        AdministrativeProcedure named = new AdministrativeProcedure();
        named.setName("B");
        named.setCode("D" + s);
        // Only name and code come from the passed object; the copy takes the rest from the source.
        AdministrativeProcedure copy = procedures().copy(src.getId(), named);

        AdministrativeProcedure loaded = procedures().loadEagerMF(copy.getId());
        assertEquals("D" + s, loaded.getCode());
        assertEquals("receipt-" + s, loaded.getReceiptUUID());
        assertNotNull(loaded.getContentUUID());
        // The copy has its own content UUID with the same text, so later edits of one leave the
        // other alone.
        assertFalse(loaded.getContentUUID().equals(procedures().load(src.getId()).getContentUUID()));
        assertEquals("<p/>", procedures().loadHTML(copy.getId()));
        // The material form is linked to the copy as well.
        assertEquals(1, loaded.getMaterials().size());

        List<OGTaskNode> nodes = workflow.load(copy.getId()).getNodes();
        assertEquals(2, nodes.size());
        Set<String> codes = new HashSet<String>();
        String newStart = null;
        for (OGTaskNode n : nodes) {
            codes.add(n.getCode());
            if (n.getType() == FlowType.TN_START) {
                newStart = n.getCode();
            }
        }
        // None of the copied nodes keeps an old code, so the copy's workflow does not share codes
        // with the source.
        assertFalse(codes.contains(start.getCode()) || codes.contains(end.getCode()));
        List<Participant> participants = workflow.load(copy.getId()).getParticipants();
        assertEquals(1, participants.size());
        // The participant follows its node to the new start code.
        assertEquals(newStart, participants.get(0).getTaskNodeCode());
        for (OGConnector copied : workflow.load(copy.getId()).getConnectors()) {
            // both ends on copied nodes: start to end, and the loop from the end node to itself
            assertTrue(codes.contains(copied.getSourceCode()) && codes.contains(copied.getTargetCode()));
            assertTrue(copied.getSourceCode().equals(newStart) || copied.getSourceCode().equals(copied.getTargetCode()));
        }
    }

    /** CopyOptional overwrites only the flagged parts. */
    @Test
    public void copyOptionalOverwritesOnlyTheFlaggedParts() throws Exception {
        String s = stamp();
        AdministrativeProcedure src = procedure("O" + s, "A", "F");
        AdministrativeProcedure dst = procedure("Q" + s, "A", "F");
        procedures().updateReceipt(src.getId(), "r-" + s);
        procedures().updateHTML(src.getId(), file("<p/>"));
        MaterialForm mf = material("N" + s, "Form " + s);
        procedures().addMF2AP(new ArrayList<Long>(Arrays.asList(mf.getId())), src.getId());

        // This call sets the first and last flags and brings the receipt and the material, but not
        // the HTML content, which stays null.
        procedures().copyOptional(src.getId(), dst.getId(), true, false, false, false, false, true);
        AdministrativeProcedure loaded = procedures().loadEagerMF(dst.getId());
        assertEquals("r-" + s, loaded.getReceiptUUID());
        assertNull(loaded.getContentUUID());
        assertEquals(mf.getId(), loaded.getMaterials().iterator().next().getId());

        // Only the second flag is set here, and it brings the HTML; the earlier receipt and
        // materials are not overwritten.
        procedures().copyOptional(src.getId(), dst.getId(), false, true, false, false, false, false);
        assertEquals("<p/>", procedures().loadHTML(dst.getId()));
    }

    /** Material forms are linked to and unlinked from a procedure. */
    @Test
    public void materialFormsAreLinkedAndUnlinked() throws Exception {
        String s = stamp();
        AdministrativeProcedure ap = procedure("L" + s, "A", "F");
        MaterialForm m1 = material("K" + s, "Form " + s);
        procedures().addMF2AP(new ArrayList<Long>(Arrays.asList(m1.getId())), ap.getId());
        // Linking the same form twice still leaves one link.
        procedures().addMF2AP(new ArrayList<Long>(Arrays.asList(m1.getId())), ap.getId());
        Collection<MaterialForm> materials = procedures().loadEagerMF(ap.getId()).getMaterials();
        assertEquals(1, materials.size());
        assertEquals(m1.getId(), materials.iterator().next().getId());
        procedures().removeMF0AP(new ArrayList<Long>(Arrays.asList(m1.getId())), ap.getId());
        assertTrue(procedures().loadEagerMF(ap.getId()).getMaterials().isEmpty());
    }

    /** Active procedures by agency, without group, by starting participant, and the advanced search. */
    @Test
    public void proceduresAreFoundAndListed() throws Exception {
        String s = stamp();
        AdministrativeProcedure ap = procedure("F" + s, "A" + s, "F" + s);
        AdministrativeProcedure hidden = procedure("G" + s, "A" + s, "F" + s);
        // A hidden procedure still counts as active by agency below, but is left out where
        // visibility is filtered.
        hidden.setVisible('N');
        procedures().update(hidden, 0);
        AdministrativeProcedure inactive = procedure("I" + s, "A" + s, "F" + s);
        inactive.setActive('N');
        procedures().update(inactive, 0);
        Participant starter = new Participant();
        starter.setUname("u" + s);
        starter.setStart('Y');
        starter.setTaskNodeCode("n" + s);
        // The copy constructor gives a participant for the same user and node, who is then marked
        // as not a starter.
        Participant other = new Participant(starter);
        other.setStart('N');
        OGWorkflowRemoteSL workflow = Client.lookup("OGWorkflowSLBean/remote", OGWorkflowRemoteSL.class);
        workflow.save(ap.getId(), new ArrayList<OGTaskNode>(), new ArrayList<OGConnector>(), Arrays.asList(starter));
        workflow.save(hidden.getId(), new ArrayList<OGTaskNode>(), new ArrayList<OGConnector>(), Arrays.asList(other));

        // Hidden but active procedures are listed; the inactive one is not.
        assertEquals(ids(Arrays.asList(ap, hidden)), ids(procedures().loadActiveByAgency("A" + s)));
        // Only ap is returned, so the hidden and the inactive procedures are both left out, though
        // none of the three is in a group.
        assertEquals(ids(Arrays.asList(ap)), ids(procedures().findNoGroupByAgency("A" + s)));
        // The user starts only ap; on the hidden procedure the user is a participant with start
        // 'N' and is not matched.
        List<AdministrativeProcedure> byUser = procedures().loadAPByUname("u" + s, null);
        assertEquals(ids(Arrays.asList(ap)), ids(byUser));
        assertEquals("F" + s, byUser.get(0).getCode());
        // The second argument narrows the match: "F"+s, which is both ap's code and its field,
        // keeps it, and "other" matches nothing.
        assertEquals(1, procedures().loadAPByUname("u" + s, "F" + s).size());
        assertTrue(procedures().loadAPByUname("u" + s, "other").isEmpty());

        AdministrativeProcedureBean search = new AdministrativeProcedureBean();
        // The upper-case name and the lower-case agency both match, so the advanced search ignores
        // case.
        search.setName("BIRTH " + "F" + s.toUpperCase());
        search.setAgency("a" + s);
        assertEquals(1, procedures().advancedSearch(search).getTotal());
        search.setName(null);
        search.setVisible(Boolean.TRUE);
        // With visible set, the hidden procedure drops out while the inactive one is kept, so the
        // advanced search does not filter on active.
        assertEquals(ids(Arrays.asList(ap, inactive)), ids(procedures().advancedSearch(search).getList()));
    }

    /** The export lists a field's procedures and fills the XLS template with them. */
    @Test
    public void proceduresAreExportedToXls() throws Exception {
        String s = stamp();
        procedure("X" + s, "A", "F" + s);
        ExportAdminProBean filter = new ExportAdminProBean();
        filter.setField("F" + s);
        ExportAdminProDto dto = procedures().export(filter);
        assertEquals(1, dto.getItems().size());
        assertEquals("X" + s, dto.getItems().get(0).getCode());
        assertEquals(8, dto.getItems().get(0).getTime());
        assertEquals(5, dto.getItems().get(0).getFees());

        // The XLS bytes are parsed back with POI; every cell of the first sheet is joined with '|'
        // to search for the code and the field.
        HSSFWorkbook book = new HSSFWorkbook(new ByteArrayInputStream(ExportToXlsUtils.exportAdministrativeProcedure(dto)));
        StringBuilder text = new StringBuilder();
        for (Row row : book.getSheetAt(0)) {
            for (Cell cell : row) {
                text.append(cell.toString()).append('|');
            }
        }
        assertTrue(text.toString(), text.indexOf("X" + s) >= 0);
        assertTrue(text.toString(), text.indexOf("F" + s) >= 0);
    }

    /** Procedures are found by group, taken out of it one by one or all at once. */
    @Test
    public void proceduresAreDetachedFromGroups() throws Exception {
        String s = stamp();
        AdministrativeProcedureSL local = Client.lookup("AdministrativeProcedureSLBean/local", AdministrativeProcedureSL.class);
        GroupAdministrativeProcedure group = new GroupAdministrativeProcedure();
        group.setName("G" + s);
        group = Client.lookup("GroupAdministrativeProcedureSLBean/remote", GroupAdministrativeProcedureRemoteSL.class)
                .save(group);
        AdministrativeProcedure a1 = new AdministrativeProcedure();
        a1.setCode("1" + s);
        // The local bean's save takes a group id directly, unlike the remote update.
        a1 = local.save(a1, group.getId());
        AdministrativeProcedure a2 = new AdministrativeProcedure();
        a2.setCode("2" + s);
        a2 = local.save(a2, group.getId());

        List<Long> found = new ArrayList<Long>(local.findApIdByGroupId(group.getId()));
        Collections.sort(found);
        assertEquals(ids(Arrays.asList(a1, a2)), found);
        // Only a1 leaves the group; a2 stays.
        local.removeOutGroup(Arrays.asList(a1.getId()));
        assertEquals(Arrays.asList(a2.getId()), local.findApIdByGroupId(group.getId()));
        // removeGroup takes all remaining procedures out of the group at once.
        local.removeGroup(group.getId());
        assertTrue(local.findApIdByGroupId(group.getId()).isEmpty());
    }

    /** A citizen is found by identity card; an unknown card gives null. */
    @Test
    public void citizensAreFoundByIdentityCard() throws Exception {
        CitizenRemoteSL citizens = Client.lookup("CitizenSLBean/remote", CitizenRemoteSL.class);
        String card = "C" + stamp();
        Citizen citizen = new Citizen();
        citizen.setFullName("A");
        citizen.setIdentityCard(card);
        citizen = citizens.save(citizen);
        assertEquals(citizen.getId(), citizens.loadByIdentityCard(card).getId());
        assertNull(citizens.loadByIdentityCard("none-" + card));
    }

    /** Group membership is saved, synchronised on update, released on delete; groups are searched. */
    @Test
    public void groupsKeepTheirMembership() throws Exception {
        String s = stamp();
        GroupAdministrativeProcedureRemoteSL groups = Client.lookup("GroupAdministrativeProcedureSLBean/remote",
                GroupAdministrativeProcedureRemoteSL.class);
        AdministrativeProcedure a1 = procedure("1" + s, "A" + s, "F");
        AdministrativeProcedure a2 = procedure("2" + s, "A" + s, "F");
        AdministrativeProcedure a3 = procedure("3" + s, "A" + s, "F");
        GroupAdministrativeProcedure group = new GroupAdministrativeProcedure();
        group.setName("Group " + s);
        group.setField("F" + s);
        // The group is saved together with its member ids.
        group = groups.save(group, new ArrayList<Long>(Arrays.asList(a1.getId(), a2.getId())));
        assertEquals(ids(Arrays.asList(a1, a2)), ids(groups.loadEagerAP(group.getId()).getAmProcedures()));

        // Update replaces the membership: a1 is dropped and a3 added.
        groups.update(group, new ArrayList<Long>(Arrays.asList(a2.getId(), a3.getId())));
        assertEquals(ids(Arrays.asList(a2, a3)), ids(groups.loadEagerAP(group.getId()).getAmProcedures()));
        // The field was set on the group itself; its agency was never set, yet one group is found
        // by the members' agency "A"+s.
        assertEquals(1, groups.findByAgency("A" + s).size());
        assertEquals(1, groups.findByField("F" + s).size());
        GroupAdministrativeProcedureBean search = new GroupAdministrativeProcedureBean();
        // "roup " is a fragment inside the name "Group "+s, so the key matches part of a name.
        search.setKey("roup " + s);
        assertEquals(1, groups.search(search).getTotal());

        // An empty list removes all members.
        groups.update(group, new ArrayList<Long>());
        assertTrue(groups.loadEagerAP(group.getId()).getAmProcedures().isEmpty());
        groups.update(group, new ArrayList<Long>(Arrays.asList(a3.getId())));
        // Deleting the group clears a3's group and removes the group itself, so load gives null.
        groups.deleteGroup(group.getId());
        assertNull(procedures().load(a3.getId()).getGamProcedure());
        assertNull(groups.load(group.getId()));
    }

    /** A holiday is stored at noon of its day; only coming holidays are current; query is refused. */
    @Test
    public void holidaysAreStoredAtNoon() throws Exception {
        HolidayRemoteSl holidays = Client.lookup("HolidaySlBean/remote", HolidayRemoteSl.class);
        Calendar day = Calendar.getInstance();
        // Clearing the calendar zeroes seconds and milliseconds, so the noon instant can be
        // compared exactly.
        day.clear();
        // 08:30 on a past day; the saved holiday is expected back at 12:00 of that same day.
        day.set(1990, Calendar.SEPTEMBER, 2, 8, 30);
        Holiday past = new Holiday();
        past.setDate(day.getTime());
        past = holidays.save(past);
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 0);
        Date noon = day.getTime();
        // Moved 100 years ahead after noon was taken, so the coming holiday is already at noon,
        // and its exact millis are looked for among the current holidays.
        day.add(Calendar.YEAR, 100);
        Holiday coming = new Holiday();
        coming.setDate(day.getTime());
        coming = holidays.save(coming);
        try {
            assertEquals(noon.getTime(), holidays.load(past.getId()).getDate().getTime());
            List<Long> all = new ArrayList<Long>();
            for (Holiday holiday : holidays.loadAll()) {
                all.add(holiday.getId());
            }
            assertTrue(all.contains(past.getId()) && all.contains(coming.getId()));
            Set<Long> current = new HashSet<Long>();
            for (Date date : holidays.findCurrentHoliday()) {
                current.add(date.getTime());
            }
            // Only the future holiday is current; the past one is not.
            assertTrue(current.contains(day.getTimeInMillis()));
            assertFalse(current.contains(noon.getTime()));
            try {
                // query is not offered on this bean and throws with a fixed message.
                holidays.query(past);
                fail("query is not offered");
            } catch (EJBException e) {
                assertEquals("This function is not supported.", e.getMessage());
            }
        } finally {
            // Holidays carry no stamp, so both are deleted even when an assertion fails.
            holidays.delete(past.getId());
            holidays.delete(coming.getId());
        }
    }

    private static MaterialForm material(String code, String name) throws Exception {
        MaterialForm mf = new MaterialForm();
        mf.setCode(code);
        mf.setName(name);
        mf.setExtension("doc");
        // Every form is saved with the content byte 1; the test below checks which byte is stored
        // after its updates.
        return Client.lookup("MaterialFormSLBean/remote", MaterialFormRemoteSL.class).save(mf, new byte[] {1});
    }

    /** A material form stores its content, refuses a taken code, is searched and deleted with its content. */
    @Test
    public void materialFormsKeepUniqueCodesAndContent() throws Exception {
        MaterialFormRemoteSL forms = Client.lookup("MaterialFormSLBean/remote", MaterialFormRemoteSL.class);
        String s = stamp();
        MaterialForm mf = material("M" + s, "Form " + s);
        // Saving with content gives the form a content UUID.
        assertNotNull(mf.getContentUUID());
        try {
            material("M" + s, "Other");
            fail("a second form with the same code");
        } catch (EJBMException e) {
            assertEquals("The code of material form existed.", e.getMessage());
        }
        // The content becomes byte 2.
        forms.updateContent(mf, new byte[] {2});
        mf.setName("Form " + s + " v2");
        // Null content updates only the fields, so byte 2 stays, as the first byte read below
        // confirms.
        forms.updateContent(mf, null);
        assertEquals("Form " + s + " v2", forms.load(mf.getId()).getName());
        MaterialForm other = material("W" + s, "Other " + s);
        // A second form renamed to the taken code is refused on update, as on save.
        other.setCode("M" + s);
        try {
            forms.updateContent(other, new byte[] {3});
            fail("another form's code");
        } catch (EJBMException e) {
            assertEquals("The code of material form existed.", e.getMessage());
        }
        MaterialBean search = new MaterialBean();
        // The upper-case keyword matches the "Form "+s+" v2" name, so quick search ignores case;
        // "Other "+s does not match.
        search.setKeyword("FORM " + s);
        assertEquals(1, forms.quickSearch(search).getTotal());
        assertEquals(mf.getId(), forms.quickSearch(search).getList().get(0).getId());

        DocumentContentSL contents = Client.lookup("DocumentContentSLBean/local", DocumentContentSL.class);
        // The first byte read back is 2, the last content written.
        assertEquals(2, contents.loadContentWithoutEncrypt(mf.getContentUUID())[0]);
        forms.delete(mf.getId());
        assertNull(forms.load(mf.getId()));
        assertFalse(forms.isExistedCode(0, "M" + s));
        try {
            // The stored content goes with the form, so loading it by its old UUID throws.
            contents.loadContentWithoutEncrypt(mf.getContentUUID());
            fail("the content is deleted with the form");
        } catch (EJBException e) {
            // deleted
        }
    }

    /** The default template of a type is kept, refuses deletion, and is the fallback tracking template. */
    @Test
    public void templateFormsHaveOneDefaultPerType() throws Exception {
        TemplateFormRemoteSL templates = Client.lookup("TemplateFormSLBean/remote", TemplateFormRemoteSL.class);
        String s = stamp();
        TemplateForm tf1 = new TemplateForm();
        tf1.setName("Tracking " + s);
        tf1.setType(OneGateType.TF_TRACKING);
        // Each template is saved with its content as bytes.
        tf1 = templates.save(tf1, "<t1/>".getBytes(StandardCharsets.UTF_8));
        TemplateForm tf2 = new TemplateForm();
        tf2.setName("Tracking 2 " + s);
        tf2.setType(OneGateType.TF_TRACKING);
        tf2 = templates.save(tf2, "<t2/>".getBytes(StandardCharsets.UTF_8));

        // Making tf1 the tracking default.
        templates.setDefault(tf1.getId(), OneGateType.TF_TRACKING);
        assertEquals(tf1.getId(), templates.loadDefault(OneGateType.TF_TRACKING).getId());
        AdministrativeProcedure ap = procedure("Z" + s, "A", "F");
        // This procedure has no tracking template of its own, so the default's content is
        // returned.
        assertEquals("<t1/>", procedures().loadTrackingTemplate(ap.getId()));
        try {
            templates.delete(tf1.getId());
            fail("the default template");
        } catch (EJBMException e) {
            assertEquals("Could not delete default template", e.getMessage());
        }
        tf1.setName("Renamed " + s);
        // Null content renames the template and keeps "<t1/>".
        templates.updateContent(tf1, null);
        assertEquals("Renamed " + s, templates.load(tf1.getId()).getName());
        assertEquals("<t1/>", templates.loadStringContent(tf1.getId()));

        templates.setDefault(tf2.getId(), OneGateType.TF_TRACKING);
        assertEquals(tf2.getId(), templates.loadDefault(OneGateType.TF_TRACKING).getId());
        // The default is now tf2, but the procedure points at tf1's content, and that wins over
        // the default.
        procedures().updateTracking(ap.getId(), file("<x/>"), tf1.getContentUUID());
        assertEquals("<t1/>", procedures().loadTrackingTemplate(ap.getId()));
        TemplateBean search = new TemplateBean();
        // The lower-case keyword matches "Tracking 2 "+s.
        search.setKeyword("tracking 2 " + s);
        assertEquals(1, templates.quickSearch(search).getTotal());

        // tf1 is no longer the default, so delete succeeds and clears the procedure's tracking
        // template reference.
        templates.delete(tf1.getId());
        assertNull(procedures().load(ap.getId()).getTrackingTemplateUUID());
        assertNull(templates.loadByContentUUID(tf1.getContentUUID()));
    }

    /**
     * Unlike the node builder in OneGateWorkflowTest, the name equals the code and no
     * auto-transfer is set.
     */
    private static OGTaskNode node(String code, FlowType type) {
        OGTaskNode node = new OGTaskNode();
        node.setCode(code);
        node.setName(code);
        node.setType(type);
        return node;
    }
}
