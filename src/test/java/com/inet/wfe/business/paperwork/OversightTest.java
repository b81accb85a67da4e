/*
 * Exercises follow-up marks, watched-user lists, oversight rows with their monitoring and summary,
 * certificate trust, unit lookups by type and task infos, each through a remote service looked up
 * with Client. Saved documents, work items and processing infos come from ProcessingInfoTest's
 * static helpers. STAMP and System.nanoTime() keep users, codes and ids unique, so counts only see
 * this run's rows. Several tests check how a call to one service shows through another: an urgent
 * document adds a mark, a document update changes its oversight rows, and accepting a certificate
 * changes the trust of a document.
 */
package com.inet.wfe.business.paperwork;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.sql.rowset.serial.SerialBlob;

import org.junit.Test;

import com.inet.wfe.Client;
import com.inet.wfe.data.paperwork.Component;
import com.inet.wfe.data.paperwork.SummaryOverseeInfo;
import com.inet.wfe.data.search.paperwork.EDMonitoringBean;
import com.inet.wfe.persistence.paperwork.CertificateInfo;
import com.inet.wfe.persistence.paperwork.DocumentWork;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.FollowUp;
import com.inet.wfe.persistence.paperwork.OverseeComponent;
import com.inet.wfe.persistence.paperwork.OverseeInfo;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;
import com.inet.wfe.persistence.paperwork.TaskInfo;
import com.inet.wfe.persistence.paperwork.UnitSystem;

/**
 * Follow-up marks, watched users, oversight and its monitoring, certificates, unit system and task
 * infos, through the server stand-in as a client calls them.
 */
public class OversightTest {

    /**
     * A suffix unique to the run; it keeps users, codes and names apart from rows left by earlier
     * runs.
     */
    private static final String STAMP = Long.toString(System.nanoTime());

    /**
     * Appends "/remote" to the bean name; most tests pass a null user, the oversight-per-receiver
     * test passes expert.
     */
    private static <T> T remote(String name, Class<T> type, String user) throws Exception {
        return Client.lookup(name + "/remote", type, user);
    }

    /**
     * Builds an unsaved watched-user entry: ocode is the watcher, code the watched user, order its
     * place in the watcher's list.
     */
    static OverseeComponent component(String ocode, String code, String name, int order) {
        OverseeComponent component = new OverseeComponent();
        component.setOcode(ocode);
        component.setCode(code);
        component.setName(name);
        component.setOrder(order);
        return component;
    }

    /** A mark is saved once per user, type and data; the user's urgent documents join it. */
    @Test
    public void followUpMarks() throws Exception {
        FollowUpRemoteSL marks = remote("FollowUpSLBean", FollowUpRemoteSL.class, null);
        String user = "fu" + STAMP;
        ElectronicDocument urgent = new ElectronicDocument();
        urgent.setSubject("urgent-" + STAMP);
        urgent.setPriority(2);
        // Priority 2 with the user among the comma-separated workers; loading the user's incoming
        // marks is then expected to include an urgent mark whose data is this document's id.
        urgent.setWorkers("x," + user);
        urgent = ProcessingInfoTest.eds().save(urgent);
        for (String name : new String[] {"first", "second"}) {
            // Both marks share user, type and data 5, so only one is expected to remain, named
            // "second", the later save.
            FollowUp mark = new FollowUp(user, "User", name);
            mark.setType(PaperWorkType.FU_ED_IN_COMING);
            mark.setData(5);
            // through the list: the server stand-in may send save(FollowUp) to save(List)
            marks.save(Collections.singletonList(mark));
        }
        int own = 0;
        boolean urgentListed = false;
        for (FollowUp mark : marks.load(user, PaperWorkType.FU_ED_IN_COMING)) {
            own += mark.getData() == 5 ? 1 : 0;
            urgentListed |= mark.getData() == urgent.getId() && mark.getType() == PaperWorkType.FU_URGENT_ED_IN_COMING;
            if (mark.getData() == 5) {
                assertEquals("second", mark.getName());
            }
        }
        assertEquals(1, own);
        assertTrue(urgentListed);

        // A processing info addressed to the user on a work item in processing is expected to
        // yield one watch mark whose data is the work item's id.
        DocumentWork w = ProcessingInfoTest.dw("watch-" + STAMP, PaperWorkStatus.DW_PROCESSING);
        ProcessingInfoTest.savePI(ProcessingInfoTest.pi("U002", user, ProcessingStatus.DW_PROCESSING), null, w);
        List<FollowUp> watched = marks.load(user, PaperWorkType.FU_WATCH_DW);
        assertEquals(1, watched.size());
        assertEquals(w.getId().longValue(), watched.get(0).getData());

        // Deleting by user, data 5 and type removes the mark saved above, so no mark with data 5
        // is left.
        marks.deleteByData(user, 5, PaperWorkType.FU_ED_IN_COMING);
        assertTrue(marks.load(user, PaperWorkType.FU_PROCESS_ED).isEmpty());
        for (FollowUp mark : marks.load(user, PaperWorkType.FU_ED_IN_COMING)) {
            assertTrue(mark.getData() != 5);
        }
    }

    /** Watched users are saved, listed by their watcher in order, reordered and removed. */
    @Test
    public void watchedUsers() throws Exception {
        OverseeComponentRemoteSl components = remote("OverseeComponentSlBean", OverseeComponentRemoteSl.class, null);
        String boss = "boss" + STAMP;
        OverseeComponent first = component(boss, "u1", "U1", 1);
        // Both entries go in one save, with orders 1 and 2.
        components.save(Arrays.asList(first, component(boss, "u2", "U2", 2)));
        List<OverseeComponent> watched = components.load(boss);
        assertEquals(2, watched.size());

        // Entries are removed by watcher and a list of watched codes.
        components.delete(boss, Collections.singletonList("u1"));
        watched = components.load(boss);
        assertEquals(1, watched.size());
        assertEquals("u2", watched.get(0).getCode());
    }

    /** One row per receiver of a watched document, kept once, following the receiver's status. */
    @Test
    public void documentIsOverseenPerReceiver() throws Exception {
        OverseeInfoRemoteSL oversight = remote("OverseeInfoSLBean", OverseeInfoRemoteSL.class, "expert");
        // The helper returns a saved document, whose id is then used.
        ElectronicDocument e = ProcessingInfoTest.ed("12/QD-" + STAMP, PaperWorkType.ED_IN_COMING,
                PaperWorkStatus.ED_PROCESSING);
        Component dept = new Component();
        dept.setName("Dept A");
        // Codes are comma-separated: U003 (the expert caller) and a run-unique u2.
        dept.setCodes("U003,u2" + STAMP);
        assertEquals(2, oversight.addOverseeInfo(e.getId(), dept).size());
        // Adding the same component again adds no rows, so there is still one row per receiver.
        oversight.addOverseeInfo(e.getId(), dept);
        List<OverseeInfo> rows = oversight.loadByED(e.getId());
        assertEquals(2, rows.size());
        assertEquals(PaperWorkStatus.ED_PROCESSING, rows.get(0).getStatus());

        // Only the caller's row follows the new status and gets a completion date; the other
        // receiver's row stays in processing.
        oversight.fireEventChangeStatusTask(e.getId(), PaperWorkStatus.ED_COMPLETED);
        for (OverseeInfo row : oversight.loadByED(e.getId())) {
            boolean caller = "U003".equals(row.getReceiverCode());
            assertEquals(caller ? PaperWorkStatus.ED_COMPLETED : PaperWorkStatus.ED_PROCESSING, row.getStatus());
            assertEquals(caller, row.getCompleteDate() != null);
        }

        oversight.removeOverseeInfo(e.getId(), "U003");
        rows = oversight.loadByED(e.getId());
        assertEquals(1, rows.size());
        assertEquals("u2" + STAMP, rows.get(0).getReceiverCode());

        e.setDocCode("13/QD-" + STAMP);
        e.setPublisherName("Ministry");
        // Updating the document with null extras also updates its oversight rows, as the publisher
        // name shows.
        ProcessingInfoTest.eds().update(e, null, null);
        assertEquals("Ministry", oversight.loadByED(e.getId()).get(0).getPublisherName());
    }

    /** Overseen documents of a watcher's users are listed and counted per receiver code, under any name. */
    @Test
    public void monitoringAndSummary() throws Exception {
        OverseeInfoRemoteSL oversight = remote("OverseeInfoSLBean", OverseeInfoRemoteSL.class, null);
        String code = "m" + STAMP;
        String boss = "mboss" + STAMP;
        OverseeInfo template = new OverseeInfo();
        // The nanoTime value is only a unique document id; no document is saved for it.
        template.setEdId(System.nanoTime());
        Component user = new Component();
        user.setName("M " + STAMP);
        user.setCodes(code);
        // One row under name M and two under name N, all for the same code, so the summary must
        // merge the names.
        oversight.addOverseeInfo(template, user);
        user.setName("N " + STAMP);
        for (int i = 0; i < 2; i++) {
            template.setEdId(System.nanoTime());
            oversight.addOverseeInfo(template, user);
        }
        // The watcher must list the code for analytics by ocode to find it.
        remote("OverseeComponentSlBean", OverseeComponentRemoteSl.class, null)
                .save(Collections.singletonList(component(boss, code, "Watched " + STAMP, 1)));

        // The window runs from an hour before to an hour after now, so it covers the rows just
        // added.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.HOUR, -1);
        EDMonitoringBean search = new EDMonitoringBean();
        search.setCodes(code);
        search.setType(3);
        search.setDateFrom(from.getTime());
        search.setDateTo(new Date(System.currentTimeMillis() + 3600000L));
        // Search type 3 counts all three rows here, and type 1 counts none.
        assertEquals(3, oversight.monitor(search).getTotal());
        search.setType(1);
        assertEquals(0, oversight.monitor(search).getTotal());

        search.setOcode(boss);
        search.setCodes(null);
        // With ocode set and codes cleared, the summary covers the watcher's users: one entry for
        // the code.
        List<SummaryOverseeInfo> summary = oversight.analytics(search);
        assertEquals(1, summary.size());
        assertEquals(code, summary.get(0).getCode());
        // The names are joined with ", " in no fixed order, so they are compared as sets.
        assertEquals(new HashSet<String>(Arrays.asList("M " + STAMP, "N " + STAMP)),
                new HashSet<String>(Arrays.asList(summary.get(0).getName().split(", "))));
        assertEquals(3, summary.get(0).getValue(3));
        assertEquals(0, summary.get(0).getValue(2));
    }

    /** Accepting a certificate trusts it and the documents its owner published; delete removes it. */
    @Test
    public void certificatesAreTrustedAndDeleted() throws Exception {
        CertificateInfoRemoteSl certificates = remote("CertificateInfoSlBean", CertificateInfoRemoteSl.class, null);
        String name = "CA" + STAMP;
        CertificateInfo info = new CertificateInfo();
        info.setName(name);
        info.setCode("c" + STAMP);
        // The trusted flag is a char; the certificate is saved untrusted, with one byte of
        // content.
        info.setTrusted('N');
        info.setCertificate(new SerialBlob(new byte[] {1}));
        info = certificates.save(info);
        ElectronicDocument signed = new ElectronicDocument();
        signed.setPublisherName(name);
        signed = ProcessingInfoTest.eds().save(signed);

        // Accepting by name sets the flag to 'Y', and a document whose publisher name matches is
        // expected to get trust 2.
        certificates.accept(name);
        assertEquals('Y', certificates.load(info.getId()).getTrusted());
        assertEquals(2, ProcessingInfoTest.eds().load(signed.getId()).getTrust());
        // Lookups by code or by name return the certificate bytes; an unknown code gives null.
        assertArrayEquals(new byte[] {1}, certificates.findByCode("c" + STAMP));
        assertArrayEquals(new byte[] {1}, certificates.findByName(name));
        assertNull(certificates.findByCode("none" + STAMP));

        certificates.delete(info.getId());
        assertNull(certificates.findByCode("c" + STAMP));
    }

    /** Units are found by their type. */
    @Test
    public void unitsAreFoundByType() throws Exception {
        UnitSystemRemoteSL units = remote("UnitSystemSLBean", UnitSystemRemoteSL.class, null);
        UnitSystem unit = new UnitSystem();
        unit.setUnitType(PaperWorkType.UNIT_EXTERNAL);
        // Only the type and the parent name are set before saving.
        unit.setNameParent("A" + STAMP);
        unit = units.save(unit);
        assertTrue(ids(units.findByType(PaperWorkType.UNIT_EXTERNAL)).contains(unit.getId()));
        assertTrue(ids(units.findByTypes(PaperWorkType.UNIT_INTERNAL, PaperWorkType.UNIT_EXTERNAL)).contains(unit.getId()));
        // A search by the internal type alone must not return the external unit.
        assertTrue(!ids(units.findByTypes(PaperWorkType.UNIT_INTERNAL)).contains(unit.getId()));
    }

    /**
     * Collects unit ids in result order; package-private so other tests can use it.
     */
    static List<Long> ids(List<UnitSystem> units) {
        List<Long> ids = new java.util.ArrayList<Long>();
        for (UnitSystem unit : units) {
            ids.add(unit.getId());
        }
        return ids;
    }

    /** The task infos of an item are found by item and kind. */
    @Test
    public void taskInfosOfAnItem() throws Exception {
        TaskInfoRemoteSL tasks = remote("TaskInfoSLBean", TaskInfoRemoteSL.class, null);
        // The nanoTime value is only a unique item id.
        long item = System.nanoTime();
        TaskInfo info = new TaskInfo();
        info.setItem(item);
        info.setType(1);
        info = tasks.save(info);
        List<TaskInfo> found = tasks.loadByItem(item, 1);
        assertEquals(1, found.size());
        assertEquals(info.getId(), found.get(0).getId());
        // The same item under kind 0 has no task infos, so the lookup filters by kind as well as
        // by item.
        assertTrue(tasks.loadByItem(item, 0).isEmpty());
    }
}
