/*
 * Integration tests for the home-page dashboard, user hand-over and removal, and SMS, calling
 * session beans through Client by remote name, sometimes under a role such as "expert" or "clerk",
 * or by "/local" name. Every run tags its codes, subjects and texts with a nanoTime stamp so its
 * rows stay apart from rows of other runs sharing the database. Counts that other rows could also
 * raise are checked as differences from a snapshot taken before the test inserts anything. Each
 * test builds its rows first, calls the operation under test, then reloads rows by id to check the
 * stored result.
 */
package com.inet.wfe.business.paperwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.inet.documentum.ejb.persistence.permission.User;
import com.inet.documentum.ejb.session.permission.UserSL;
import com.inet.wfe.Client;
import com.inet.wfe.business.common.LoadDataWFRemoteSL;
import com.inet.wfe.business.sms.SmsInRemoteSL;
import com.inet.wfe.business.sms.SmsOutRemoteSL;
import com.inet.wfe.data.HomePageEntDTO;
import com.inet.wfe.data.paperwork.NotificationDto;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.FollowUp;
import com.inet.wfe.persistence.paperwork.OverseeInfo;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;
import com.inet.wfe.persistence.paperwork.UnitSystem;
import com.inet.wfe.persistence.sms.SMSIn;
import com.inet.wfe.persistence.sms.SMSOut;

/**
 * The home-page dashboard and its counters, hand-over and removal of a user's entries,
 * inbound and outbound SMS, through the server stand-in as a client calls them.
 */
public class DashboardSmsTest {

    /**
     * Computed once when the class loads and shared by every test here, so tests in one run tell
     * their data apart by the letter put in front ("d", "n", "h", "k", "g", "w").
     */
    private static final String STAMP = Long.toString(System.nanoTime());

    /**
     * Appends "/local" to the bean name and passes no role, unlike the remote lookups that name
     * "expert" or "clerk".
     */
    private static <T> T local(String name, Class<T> type) throws Exception {
        return Client.lookup(name + "/local", type);
    }

    /**
     * Saves a document whose workers field is a comma-separated list of user codes and returns
     * what save returns, so later steps can read the stored id from it.
     */
    private static ElectronicDocument incoming(String workers, PaperWorkType edocType) throws Exception {
        ElectronicDocument ed = new ElectronicDocument();
        ed.setSubject("home-" + STAMP);
        ed.setWorkers(workers);
        ed.setEdocType(edocType);
        return ProcessingInfoTest.eds().save(ed);
    }

    /**
     * Builds a processing info from U002 to the given code in ED_PROCESSING, with its end date
     * shifted from now by endInDays. A negative count puts the end in the past: -2 gives an item
     * two days overdue, which the dashboard test expects to count as late.
     */
    private static ProcessingInfo piTo(String code, ElectronicDocument ed, int endInDays) throws Exception {
        ProcessingInfo pi = ProcessingInfoTest.pi("U002", code, ProcessingStatus.ED_PROCESSING);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, endInDays);
        pi.setEndDate(end.getTime());
        return ProcessingInfoTest.savePI(pi, ed, null);
    }

    /**
     * The expert's page with the counts of a code of its own (the documents of other runs
     * share the database, so the document counts are compared before and after).
     */
    @Test
    public void homePageCountsTheUsersItems() throws Exception {
        LoadDataWFRemoteSL home = Client.lookup("LoadDataWFSLBean/remote", LoadDataWFRemoteSL.class, "expert");
        // The numeric id of user U003 is what loadAllHomePageData takes as its first argument.
        long number = local("UserSLBean", UserSL.class).getUserByCode("U003").getId();
        String code = "d" + STAMP;
        // The code is new to this run, so its processing-info counts start at zero and are
        // asserted as plain values below, while document counts use differences from this
        // snapshot.
        HomePageEntDTO before = home.loadAllHomePageData(number, code);
        // The code is the second entry of the workers list, so the in-count must find it inside a
        // comma-separated value.
        ElectronicDocument ed = incoming("x," + code, PaperWorkType.EDR_NORMAL);
        // One normal document with a PI two days overdue and one draft with a PI due in two days
        // give PIED 1 and late 1, draft 1 and draft late 0. The draft has empty workers, so it
        // adds nothing to the document counts.
        piTo(code, ed, -2);
        piTo(code, incoming("", PaperWorkType.EDR_DRAFT), 2);

        HomePageEntDTO page = home.loadAllHomePageData(number, code);
        assertEquals(1, page.getNumEDIN() - before.getNumEDIN());
        assertEquals(1, page.getNumEDINTotal() - before.getNumEDINTotal());
        assertEquals(0, page.getNumEDOUT() - before.getNumEDOUT());
        assertEquals(1, page.getNumPIED());
        assertEquals(1, page.getNumPIEDLate());
        assertEquals(1, page.getNumPIEDTotal());
        assertEquals(1, page.getNumPIDraft());
        assertEquals(0, page.getNumPIDraftLate());
        assertEquals(0, page.getNumPIDW());

        // Both the PI and its document are moved to completed before the refresh, so the document
        // leaves the in count but stays in the total.
        ProcessingInfoTest.pis("clerk").updateStatusED2Completed(ed.getId());
        ProcessingInfoTest.eds().updateStatus(ed.getId(), PaperWorkStatus.ED_COMPLETED);
        page = home.refreshHomePageData(number, code);
        assertEquals(0, page.getNumEDIN() - before.getNumEDIN());
        assertEquals(1, page.getNumEDINTotal() - before.getNumEDINTotal());
    }

    /** Today's unread items; an incoming document counts when created at today's midnight. */
    @Test
    public void notificationCountersOfToday() throws Exception {
        LoadDataWFRemoteSL home = Client.lookup("LoadDataWFSLBean/remote", LoadDataWFRemoteSL.class, "expert");
        String code = "n" + STAMP;
        NotificationDto before = home.loadNotification(0, code);
        // Clearing hour, minute, second and millisecond sets the created date exactly at the start
        // of today, the edge the notification count must include.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        ElectronicDocument ed = new ElectronicDocument();
        ed.setWorkers(code);
        ed.setCreatedDate(midnight.getTime());
        // The PI is due in one day, so it counts as unread without being late.
        ProcessingInfo pi = piTo(code, ProcessingInfoTest.eds().save(ed), 1);

        NotificationDto counts = home.loadNotification(0, code);
        assertEquals(1, counts.getNumEDIN() - before.getNumEDIN());
        assertEquals(1, counts.getNumPIED());
        // Marking the PI as read is what takes it out of the unread count checked next.
        ProcessingInfoTest.pis("clerk").markAsRead(pi.getId());
        assertEquals(0, home.loadNotification(0, code).getNumPIED());
    }

    /** A user's records are handed over to another user. */
    @Test
    public void recordsAreHandedOver() throws Exception {
        String old = "h" + STAMP;
        User next = new User();
        next.setCode("k" + STAMP);
        next.setFullName("Next " + STAMP);
        ElectronicDocument ed = incoming("", PaperWorkType.EDR_NORMAL);
        // Sender and receiver are both the old code, so the later full hand-over can be seen
        // replacing each of them.
        ProcessingInfo pi = ProcessingInfoTest.savePI(ProcessingInfoTest.pi(old, old, ProcessingStatus.ED_PROCESSING), ed, null);
        ElectronicDocument draftED = incoming("", PaperWorkType.EDR_DRAFT);
        // The draft's PI goes from U002 to the old code; it is the only item the by-type hand-over
        // below should move.
        ProcessingInfo draft = piTo(old, draftED, 1);
        // The first worker is a longer code that begins with the old code, to check that only an
        // exact entry is replaced.
        ElectronicDocument shared = incoming(old + "9," + old, PaperWorkType.EDR_NORMAL);
        FollowUp mark = new FollowUp(old, "Old", "mark");
        Client.lookup("FollowUpSLBean/remote", FollowUpRemoteSL.class).save(Collections.singletonList(mark));
        UnitSystem unit = new UnitSystem();
        unit.setAgentCode(old);
        unit = Client.lookup("UnitSystemSLBean/remote", UnitSystemRemoteSL.class).save(unit);
        OverseeComponentRemoteSl components = Client.lookup("OverseeComponentSlBean/remote", OverseeComponentRemoteSl.class);
        components.save(Collections.singletonList(OversightTest.component(old, old, "Old", 1)));
        OverseeInfo row = new OverseeInfo();
        row.setReceiverCode(old);
        row = Client.lookup("OverseeInfoSLBean/remote", OverseeInfoRemoteSL.class).save(row);
        OverseeInfo watched = new OverseeInfo();
        watched.setReceiverCode(old);
        watched.setEdId(draftED.getId());
        // Type 2 is the same type handOverEDByType is called with below, so only this row should
        // move in that step.
        watched.setType(2);
        watched = Client.lookup("OverseeInfoSLBean/remote", OverseeInfoRemoteSL.class).save(watched);

        ProcessingInfoSL pis = local("ProcessingInfoSLBean", ProcessingInfoSL.class);
        // The by-type hand-over moves the draft's PI but leaves the normal document's PI with the
        // old receiver, as the next two assertions check.
        pis.handOverEDByType(old, next.getCode(), true);
        assertEquals(next.getCode(), ProcessingInfoTest.pis(null).load(draft.getId()).getReceiverCode());
        assertEquals(old, ProcessingInfoTest.pis(null).load(pi.getId()).getReceiverCode());
        // The general hand-over then moves the remaining PI and replaces its sender as well as its
        // receiver.
        pis.handOver(old, next.getCode());
        ProcessingInfo moved = ProcessingInfoTest.pis(null).load(pi.getId());
        assertEquals(next.getCode(), moved.getSenderCode());
        assertEquals(next.getCode(), moved.getReceiverCode());

        local("ElectronicDocumentSLBean", ElectronicDocumentSL.class).handOver(old, next.getCode());
        // only the whole code is replaced, not the longer one that holds it
        assertEquals(old + "9," + next.getCode(), ProcessingInfoTest.eds().load(shared.getId()).getWorkers());
        local("FollowUpSLBean", FollowUpSL.class).handOver(old, next.getCode());
        assertEquals(next.getCode(), Client.lookup("FollowUpSLBean/remote", FollowUpRemoteSL.class).load(mark.getId()).getUserCode());
        // This hand-over takes the User object itself, so the unit's agent name is taken from its
        // full name.
        local("UnitSystemSLBean", UnitSystemSL.class).handOver(old, next);
        UnitSystem handed = Client.lookup("UnitSystemSLBean/remote", UnitSystemRemoteSL.class).load(unit.getId());
        assertEquals(next.getFullName(), handed.getAgentName());
        local("OverseeComponentSlBean", OverseeComponentSl.class).handOver(old, next);
        assertEquals(next.getCode(), components.load(next.getCode()).get(0).getCode());
        // The general hand-over that follows then moves the plain row left with type unset.
        local("OverseeInfoSLBean", OverseeInfoSL.class).handOverEDByType(old, next, 2, true);
        assertEquals(next.getCode(), Client.lookup("OverseeInfoSLBean/remote", OverseeInfoRemoteSL.class).load(watched.getId()).getReceiverCode());
        local("OverseeInfoSLBean", OverseeInfoSL.class).handOver(old, next);
        assertEquals(next.getCode(), Client.lookup("OverseeInfoSLBean/remote", OverseeInfoRemoteSL.class).load(row.getId()).getReceiverCode());
    }

    /** A departed user's watch entries and oversight rows are removed. */
    @Test
    public void departedUsersEntriesAreRemoved() throws Exception {
        String gone = "g" + STAMP;
        OverseeComponentRemoteSl components = Client.lookup("OverseeComponentSlBean/remote", OverseeComponentRemoteSl.class);
        // The departed code appears once as the first argument and once as the second, so
        // deleteByCode must match it in either position.
        components.save(java.util.Arrays.asList(OversightTest.component(gone, "u1", "U1", 1),
                OversightTest.component("w" + STAMP, gone, "G", 1)));
        OverseeInfoRemoteSL oversight = Client.lookup("OverseeInfoSLBean/remote", OverseeInfoRemoteSL.class);
        OverseeInfo row = new OverseeInfo();
        row.setReceiverCode(gone);
        row = oversight.save(row);

        local("OverseeComponentSlBean", OverseeComponentSl.class).deleteByCode(gone);
        local("OverseeInfoSLBean", OverseeInfoSL.class).deleteByCode(gone);
        assertTrue(components.load(gone).isEmpty());
        assertTrue(components.load("w" + STAMP).isEmpty());
        // A removed oversight row loads as null rather than raising an error.
        assertEquals(null, oversight.load(row.getId()));
    }

    /** Inbound messages are counted and listed by their process mark; outbound ones are not. */
    @Test
    public void inboundSmsAreMarked() throws Exception {
        SmsInRemoteSL inbox = Client.lookup("SmsInSLBean/remote", SmsInRemoteSL.class);
        // Baseline of waiting inbound messages; rows of other runs count too, so only the change
        // is checked.
        int waiting = inbox.checkMessage(0);
        SMSIn in = new SMSIn();
        // Type 'I' marks an inbound message; the 'O' message saved next must not change the count.
        in.setType('I');
        // The originator ends with the first six digits of the stamp, to vary it per run.
        in.setOriginator("0901" + STAMP.substring(0, 6));
        in.setText("in " + STAMP);
        in = inbox.save(in);
        SMSIn out = new SMSIn();
        out.setType('O');
        inbox.save(out);
        assertEquals(waiting + 1, inbox.checkMessage(0));

        // Setting process to 1 takes the message out of the waiting count and puts it in the list
        // that loadMessage(1) returns.
        inbox.markMessage(in.getId(), 1);
        assertEquals(waiting, inbox.checkMessage(0));
        List<Long> handled = new ArrayList<Long>();
        for (SMSIn message : inbox.loadMessage(1)) {
            handled.add(message.getId());
        }
        assertTrue(handled.contains(in.getId()));
        // Marking an outbound message leaves its process value at 0.
        inbox.markMessage(out.getId(), 1);
        assertEquals(0, inbox.load(out.getId()).getProcess());
    }

    /** Outbound messages are queued. */
    @Test
    public void outboundSmsAreQueued() throws Exception {
        SmsOutRemoteSL outbox = Client.lookup("SmsOutSLBean/remote", SmsOutRemoteSL.class);
        outbox.save(Collections.singletonList(new SMSOut("0900", "hi " + STAMP)));
        int queued = 0;
        // Every queued message is scanned; text and recipient must both match, and the stamped
        // text makes exactly one match expected.
        for (SMSOut sms : outbox.loadAll()) {
            queued += sms.getText().equals("hi " + STAMP) && sms.getRecipient().equals("0900") ? 1 : 0;
        }
        assertEquals(1, queued);
    }
}
