/*
 * Runs the processing-record service end to end through remote beans looked up with Client, as the
 * users the class comment names. Helpers build records in memory (pi) and save documents, works
 * and records through their own beans (ed, dw, savePI), each returning the saved copy whose id
 * later calls need. Most tests follow one order: create the document or work, attach records as
 * clerk, call the service as the user under test, then reload and assert statuses, notes and
 * counts. Names carry STAMP, so the search and count assertions only match rows made in this run.
 */
package com.inet.wfe.business.paperwork;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.inet.wfe.Client;
import com.inet.wfe.business.sms.SmsOutRemoteSL;
import com.inet.wfe.data.search.paperwork.BaseDWBean;
import com.inet.wfe.data.search.paperwork.BaseEDBean;
import com.inet.wfe.data.search.paperwork.ProcessingInfoBean;
import com.inet.wfe.persistence.paperwork.DocumentCard;
import com.inet.wfe.persistence.paperwork.DocumentWork;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.OverseeInfo;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;
import com.inet.wfe.persistence.sms.SMSOut;

/**
 * The processing infos' jobs, through the server stand-in as a client calls them. The
 * users of the sign-in stand-in: clerk is U002, expert U003 (no mobile), leader U004.
 */
public class ProcessingInfoTest {

    /**
     * Read once when the class loads, so every test in a run shares it; the prefixes such as
     * "j94-" keep the tests' names apart, and STAMP keeps them apart from rows left by earlier
     * runs.
     */
    private static final String STAMP = Long.toString(System.nanoTime());

    private static <T> T bean(String name, Class<T> type, String user) throws Exception {
        // The user name given here is the caller the service sees, and it decides which records
        // count as the caller's own.
        return Client.lookup(name + "/remote", type, user);
    }

    static ProcessingInfoRemoteSL pis(String user) throws Exception {
        // The user is a parameter because one test calls the same service as clerk, expert and
        // leader in turn.
        return bean("ProcessingInfoSLBean", ProcessingInfoRemoteSL.class, user);
    }

    static ElectronicDocumentRemoteSL eds() throws Exception {
        return bean("ElectronicDocumentSLBean", ElectronicDocumentRemoteSL.class, "clerk");
    }

    static DocumentWorkRemoteSL dws() throws Exception {
        return bean("DocumentWorkSLBean", DocumentWorkRemoteSL.class, "clerk");
    }

    /** An incoming document saved through its own bean. */
    static ElectronicDocument ed(String subject, PaperWorkType docType, PaperWorkStatus status) throws Exception {
        // The subject doubles as the document code, which the SMS test below relies on when it
        // builds the expected text.
        ElectronicDocument ed = new ElectronicDocument();
        ed.setSubject(subject);
        ed.setDocCode(subject);
        ed.setDocType(docType);
        ed.setStatus(status);
        return eds().save(ed);
    }

    static ProcessingInfo pi(String sender, String receiver, ProcessingStatus status) {
        // Names are derived from the codes, so code "A" gets the name "A name"; the summary test
        // expects exactly these names back.
        ProcessingInfo pi = new ProcessingInfo();
        pi.setSenderCode(sender);
        pi.setSenderName(sender + " name");
        pi.setReceiverCode(receiver);
        pi.setReceiverName(receiver + " name");
        pi.setStatus(status);
        return pi;
    }

    static ProcessingInfo savePI(ProcessingInfo pi, ElectronicDocument ed, DocumentWork dw) throws Exception {
        pi.setDocElect(ed);
        pi.setDocWork(dw);
        // Only work records get a type here; a document record keeps whatever type the new entity
        // holds.
        if (dw != null) {
            pi.setType(PaperWorkType.PI_DOCUMENT_WORK);
        }
        // Saved as clerk whoever the test acts as, and the saved copy is returned, so callers must
        // use the return value to get an id.
        return pis("clerk").save(pi);
    }

    static DocumentWork dw(String name, PaperWorkStatus status) throws Exception {
        DocumentWork dw = new DocumentWork();
        dw.setName(name);
        dw.setStatus(status);
        return dws().save(dw);
    }

    private static ProcessingStatus status(long piId) throws Exception {
        // Status is read back as clerk, so the check does not depend on which user made the
        // change.
        return pis("clerk").load(piId).getStatus();
    }

    /** The calling user's open records of a document are completed, reopened, kept; others stay. */
    @Test
    public void documentRecordsFollowTheCallersStatusChanges() throws Exception {
        // Two open records on one document: one received by the expert (U003), one received by the
        // leader (U004).
        ElectronicDocument e = ed("j94-" + STAMP, PaperWorkType.ED_IN_COMING, PaperWorkStatus.ED_PROCESSING);
        ProcessingInfo own = savePI(pi("U002", "U003", ProcessingStatus.ED_PROCESSING), e, null);
        ProcessingInfo other = savePI(pi("U002", "U004", ProcessingStatus.ED_PROCESSING), e, null);

        // Called as expert, only the record received by U003 is closed; the leader's record is the
        // control that must stay ED_PROCESSING.
        pis("expert").updateStatusED2Completed(e.getId());
        assertEquals(ProcessingStatus.ED_COMPLETED, status(own.getId()));
        assertEquals(ProcessingStatus.ED_PROCESSING, status(other.getId()));

        // This call takes a list of document ids rather than a single one.
        pis("expert").updateStatusED2Process(Collections.singletonList(e.getId()));
        assertEquals(ProcessingStatus.ED_PROCESSING, status(own.getId()));
        pis("expert").updateStatusED2Know(e.getId());
        assertEquals(ProcessingStatus.ED_SAVED, status(own.getId()));
        // ED2Completed only closes open records: a kept one stays kept
        pis("expert").updateStatusED2Completed(e.getId());
        assertEquals(ProcessingStatus.ED_SAVED, status(own.getId()));

        // Delete marks the record DELETED instead of removing the row, which is why load still
        // finds it.
        pis("clerk").delete(other.getId());
        assertEquals(ProcessingStatus.DELETED, status(other.getId()));
    }

    /** A stored completion date is read back as stored, not stamped again on load. */
    @Test
    public void storedCompletionDatesAreKept() throws Exception {
        // A fixed value written straight to the tables with SQL, so no service code sets it and
        // any change on load would show as a mismatch.
        Timestamp stored = Timestamp.valueOf("2020-01-02 03:04:05");
        ElectronicDocument e = ed("done-" + STAMP, PaperWorkType.ED_IN_COMING, PaperWorkStatus.ED_COMPLETED);
        DocumentWork w = dw("done-" + STAMP, PaperWorkStatus.DW_COMPLETED);
        ProcessingInfo p = savePI(pi("U002", "U003", ProcessingStatus.ED_COMPLETED), e, null);
        Client.execute("UPDATE EDM_ELECTRONIC_DOCUMENT SET completeDate = ? WHERE id = ?", stored, e.getId());
        Client.execute("UPDATE EDM_DOCUMENT_WORK SET completeDate = ? WHERE id = ?", stored, w.getId());
        Client.execute("UPDATE EDM_PROCESSING_INFO SET completeDate = ? WHERE id = ?", stored, p.getId());
        // Comparing getTime values keeps the check independent of whether the loaded value is a
        // Timestamp or a plain Date.
        assertEquals(stored.getTime(), eds().load(e.getId()).getCompleteDate().getTime());
        assertEquals(stored.getTime(), dws().load(w.getId()).getCompleteDate().getTime());
        assertEquals(stored.getTime(), pis("clerk").load(p.getId()).getCompleteDate().getTime());
    }

    /** Closing a work closes all its records; reopening it reopens only the caller's. */
    @Test
    public void workStateClosesAndReopensItsRecords() throws Exception {
        DocumentWork w = dw("j94w-" + STAMP, PaperWorkStatus.DW_PROCESSING);
        ProcessingInfo own = savePI(pi("U002", "U003", ProcessingStatus.DW_PROCESSING), null, w);
        // The second record is received by the leader and is only in creation, so the first call
        // below must close records regardless of receiver or state.
        ProcessingInfo other = savePI(pi("U002", "U004", ProcessingStatus.DW_CREATING), null, w);

        // Completing the work closes both records and stores the resolution text on the work
        // itself.
        pis("expert").updateStatusDW2State(w.getId(), PaperWorkStatus.DW_COMPLETED, "done");
        assertEquals(ProcessingStatus.DW_COMPLETED, status(own.getId()));
        assertEquals(ProcessingStatus.DW_COMPLETED, status(other.getId()));
        assertEquals("done", dws().load(w.getId()).getResolution());

        // Reopening with an empty resolution: the later assertions expect only the caller's record
        // to reopen and the stored "done" to survive.
        pis("expert").updateStatusDW2State(w.getId(), PaperWorkStatus.DW_PROCESSING, "");
        assertEquals(ProcessingStatus.DW_PROCESSING, status(own.getId()));
        assertEquals(ProcessingStatus.DW_COMPLETED, status(other.getId()));
        DocumentWork reloaded = dws().load(w.getId());
        assertEquals(PaperWorkStatus.DW_PROCESSING, reloaded.getStatus());
        assertEquals("done", reloaded.getResolution());
    }

    /** A saved document is transferred, then answered by its receiver. */
    @Test
    public void savedDocumentIsTransferredThenAnswered() throws Exception {
        ElectronicDocument e = ed("j95-" + STAMP, PaperWorkType.ED_IN_COMING, PaperWorkStatus.ED_CREATED);
        ProcessingInfo given = pi("U002", "U003", ProcessingStatus.ED_PROCESSING);
        given.setResponsibility(1);
        // The three flags are true, false, false here; with a record given, the document moves
        // from ED_CREATED to ED_PROCESSING.
        pis("clerk").saveEDTransfer(e.getId(), Collections.singletonList(given), true, false, false);
        assertEquals(PaperWorkStatus.ED_PROCESSING, eds().load(e.getId()).getStatus());
        List<ProcessingInfo> records = pis("clerk").loadByEDId(e.getId());
        assertEquals(1, records.size());
        assertEquals("U003", records.get(0).getReceiverCode());
        // The given record keeps a null id, so the transfer stores records of its own rather than
        // the object passed in.
        assertEquals(null, given.getId());

        ProcessingInfo reply = new ProcessingInfo();
        reply.setNote("ok");
        // Returns true when it saved an answer: the receiver's record is completed and a new open
        // record goes from U003 back to the sender U002 with the note.
        assertTrue(pis("expert").saveEDAssign2Sender(e.getId(), reply, false, false, false));
        assertEquals(ProcessingStatus.ED_COMPLETED, status(records.get(0).getId()));
        List<ProcessingInfo> back = pis("clerk").loadByEDAuthor(e.getId(), "U002", ProcessingStatus.ED_PROCESSING);
        assertEquals(1, back.size());
        assertEquals("U003", back.get(0).getSenderCode());
        assertEquals("ok", back.get(0).getNote());
        // nothing left open for the receiver: a second answer saves nothing
        assertFalse(pis("expert").saveEDAssign2Sender(e.getId(), reply, false, false, false));
    }

    /** Closing transfer, oversight for responsibility 3, an SMS only to receivers with a mobile. */
    @Test
    public void transferBranches() throws Exception {
        ElectronicDocument e = ed("j95b-" + STAMP, PaperWorkType.ED_IN_COMING, PaperWorkStatus.ED_CREATED);
        // With an empty list and these flags the document stays ED_CREATED; the same flags with
        // two records below close it as ED_COMPLETED.
        pis("clerk").saveEDTransfer(e.getId(), new ArrayList<ProcessingInfo>(), false, true, true);
        assertEquals(PaperWorkStatus.ED_CREATED, eds().load(e.getId()).getStatus());

        ProcessingInfo toLeader = pi("U002", "U004", ProcessingStatus.ED_PROCESSING);
        toLeader.setResponsibility(3);
        ProcessingInfo toExpert = pi("U002", "U003", ProcessingStatus.ED_PROCESSING);
        pis("clerk").saveEDTransfer(e.getId(), Arrays.asList(toLeader, toExpert), false, true, true);
        assertEquals(PaperWorkStatus.ED_COMPLETED, eds().load(e.getId()).getStatus());

        // Only the record with responsibility 3 produces an oversight entry, addressed to its
        // receiver U004.
        List<OverseeInfo> watched = bean("OverseeInfoSLBean", OverseeInfoRemoteSL.class, "clerk").loadByED(e.getId());
        assertEquals(1, watched.size());
        assertEquals("U004", watched.get(0).getReceiverCode());

        int sms = 0;
        // Every stored SMS is scanned, so messages are matched on their text, built from the
        // document code and subject, which are both the subject passed to ed.
        for (SMSOut out : bean("SmsOutSLBean", SmsOutRemoteSL.class, null).loadAll()) {
            if (out.getText().equals("CV j95b-" + STAMP + ", j95b-" + STAMP)) {
                // Only the leader's message is expected, because the expert has no mobile, and the
                // count below must come out as exactly 1.
                assertEquals("0900000004", out.getRecipient());
                assertEquals(2, out.getPriority());
                sms++;
            }
        }
        assertEquals(1, sms);
    }

    /** Assign completes the caller's records first; return reverses and drops a record. */
    @Test
    public void assignAndReturn() throws Exception {
        ElectronicDocument e = ed("j96-" + STAMP, PaperWorkType.ED_IN_COMING, PaperWorkStatus.ED_PROCESSING);
        ProcessingInfo mine = savePI(pi("U002", "U003", ProcessingStatus.ED_PROCESSING), e, null);
        ProcessingInfo next = pi("U003", "U004", ProcessingStatus.ED_PROCESSING);
        // The expert's own open record is completed before the new record to the leader is saved.
        pis("expert").saveEDAssign(e.getId(), Collections.singletonList(next), false, false, false);
        assertEquals(ProcessingStatus.ED_COMPLETED, status(mine.getId()));
        // Unlike a transfer, assign leaves an id on the object passed in, so next can be reloaded
        // by its id.
        assertEquals(ProcessingStatus.ED_PROCESSING, status(next.getId()));

        // Called as the leader: the returned record is marked DELETED and a new open record goes
        // from U004 back to U003 carrying the note "wrong".
        pis("leader").saveEDReturn(e.getId(), Collections.singletonList(next.getId()), "wrong");
        assertEquals(ProcessingStatus.DELETED, status(next.getId()));
        List<ProcessingInfo> returned = pis("clerk").loadByEDAuthor(e.getId(), "U003", ProcessingStatus.ED_PROCESSING);
        assertEquals(1, returned.size());
        assertEquals("U004", returned.get(0).getSenderCode());
        assertEquals("wrong", returned.get(0).getNote());
    }

    /** A created work assigned to a receiver is in process; the receiver answers its sender. */
    @Test
    public void workIsAssignedAndAnswered() throws Exception {
        DocumentWork w = dw("j97-" + STAMP, PaperWorkStatus.DW_CREATED);
        ProcessingInfo given = pi("U002", "U003", ProcessingStatus.DW_PROCESSING);
        given.setType(PaperWorkType.PI_DOCUMENT_WORK);
        // The true flag moves the work from DW_CREATED to DW_PROCESSING along with saving the
        // record.
        pis("clerk").saveDWAssign(w.getId(), Collections.singletonList(given), true, false);
        assertEquals(PaperWorkStatus.DW_PROCESSING, dws().load(w.getId()).getStatus());
        assertEquals(1, pis("clerk").loadByDWId(w.getId()).size());

        // The answer is a copy of the given record; the receiver's record is closed and one open
        // record comes back to the author U002.
        assertTrue(pis("expert").saveDWAssign2Sender(w.getId(), new ProcessingInfo(given), false, false));
        assertEquals(ProcessingStatus.DW_COMPLETED, status(given.getId()));
        assertEquals(1, pis("clerk").loadByDWAuthor(w.getId(), "U002", ProcessingStatus.DW_PROCESSING).size());
    }

    /** A card's record is closed as the card moves on. */
    @Test
    public void cardRecordClosesWhenTheCardMoves() throws Exception {
        DocumentCard c = new DocumentCard();
        c.setName("j98-" + STAMP);
        c.setDocWork(dw("j98w-" + STAMP, PaperWorkStatus.DW_PROCESSING));
        // The card must be saved with its work before a record can point at it.
        c = bean("DocumentCardSLBean", DocumentCardRemoteSL.class, "clerk").save(c);
        ProcessingInfo p = pi("U002", "U003", ProcessingStatus.DC_CREATING);
        p.setType(PaperWorkType.PI_DOCUMENT_CARD);
        p.setDocCard(c);
        p = pis("clerk").save(p);

        // Moving the card to DC_PROCESSING closes the record from DC_CREATING to DC_COMPLETED and
        // stores the new status on the card.
        pis("expert").changeStatusDC(p.getId(), PaperWorkStatus.DC_PROCESSING);
        assertEquals(ProcessingStatus.DC_COMPLETED, status(p.getId()));
        assertEquals(PaperWorkStatus.DC_PROCESSING,
                bean("DocumentCardSLBean", DocumentCardRemoteSL.class, "clerk").load(c.getId()).getStatus());
    }

    /** [draft exists, card unfinished, branch unfinished]; a work without branches checks too. */
    @Test
    public void workCloseCheck() throws Exception {
        DocumentWork w = dw("j99-" + STAMP, PaperWorkStatus.DW_PROCESSING);
        ElectronicDocument draft = ed("j99d-" + STAMP, PaperWorkType.ED_OUT_GOING, PaperWorkStatus.ED_CREATED);
        // An outgoing document still in ED_CREATED is attached, which makes the first flag true.
        dws().addED2DW(draft.getId(), w.getId());
        ProcessingInfo branchTo = pi("U002", "U003", ProcessingStatus.DW_PROCESSING);
        branchTo.setType(PaperWorkType.PI_DOCUMENT_WORK);
        // Copying the work to a receiver makes a branch that is still open, hence the third flag;
        // no card exists, so the second is false.
        dws().copy(w.getId(), branchTo, new ArrayList<Long>());
        assertArrayEquals(new boolean[] {true, false, true}, pis("clerk").checkDWClose(w.getId()));

        DocumentWork bare = dw("j99b-" + STAMP, PaperWorkStatus.DW_PROCESSING);
        // A work with nothing attached must give all false rather than fail.
        assertArrayEquals(new boolean[] {false, false, false}, pis("clerk").checkDWClose(bare.getId()));
    }

    /** The caller's open records are marked read; a record by id too, an unknown id is skipped. */
    @Test
    public void recordsAreMarkedRead() throws Exception {
        ElectronicDocument e = ed("j100-" + STAMP, PaperWorkType.ED_IN_COMING, PaperWorkStatus.ED_PROCESSING);
        ProcessingInfo p = savePI(pi("U002", "U003", ProcessingStatus.ED_PROCESSING), e, null);
        ProcessingInfo q = savePI(pi("U002", "U004", ProcessingStatus.ED_PROCESSING), e, null);
        // Only the expert's record (receiver U003) is marked; the leader's record stays 'N'.
        pis("expert").markEDRead(e.getId(), true);
        assertEquals('Y', pis("clerk").load(p.getId()).getMarkRead());
        assertEquals('N', pis("clerk").load(q.getId()).getMarkRead());
        pis("expert").markEDRead(e.getId(), false);
        assertEquals('N', pis("clerk").load(p.getId()).getMarkRead());
        // By id the mark works whoever calls and whoever the receiver is.
        pis("clerk").markAsRead(q.getId());
        assertEquals('Y', pis("clerk").load(q.getId()).getMarkRead());
        // An unknown id passes only if no exception is thrown.
        pis("clerk").markAsRead(-1);
    }

    /** The summary names each sender once, in order, with the lowest status. */
    @Test
    public void summaryOfTheCallersRecords() throws Exception {
        ElectronicDocument e = ed("j101-" + STAMP, PaperWorkType.ED_IN_COMING, PaperWorkStatus.ED_PROCESSING);
        // Sender A appears twice with different statuses, so the summary must list A once and keep
        // first-seen order: "A name,B name".
        savePI(pi("A", "U003", ProcessingStatus.ED_ASSIGNING), e, null);
        savePI(pi("B", "U003", ProcessingStatus.ED_PROCESSING), e, null);
        savePI(pi("A", "U003", ProcessingStatus.ED_PROCESSING), e, null);
        assertEquals("A name,B name", pis("expert").loadInfoByED(e.getId(), ProcessingStatus.ED_PROCESSING,
                ProcessingStatus.ED_ASSIGNING).getSenders());
        // The test expects ED_PROCESSING as the summary status even though one of A's records is
        // ED_ASSIGNING.
        assertEquals(ProcessingStatus.ED_PROCESSING,
                pis("expert").loadInfoByED(e.getId(), ProcessingStatus.ED_PROCESSING, ProcessingStatus.ED_ASSIGNING).getStatus());
        assertEquals(3, pis("clerk").loadByEDId(e.getId()).size());
        // The two-argument lookup is expected to return null for this data, not an empty list.
        assertEquals(null, pis("clerk").loadByEDAuthor(e.getId(), "U003"));
    }

    /** Records found by a keyword of their document, and of their work's branch executer. */
    @Test
    public void recordsAreSearched() throws Exception {
        ElectronicDocument e = ed("tax" + STAMP, PaperWorkType.ED_IN_COMING, PaperWorkStatus.ED_PROCESSING);
        savePI(pi("U002", "U003", ProcessingStatus.ED_PROCESSING), e, null);
        // The keyword is upper case while the subject is lower case, so the search is expected to
        // ignore case.
        ProcessingInfoBean<BaseEDBean> byEd = new ProcessingInfoBean<BaseEDBean>(new BaseEDBean("TAX" + STAMP));
        assertEquals(1, pis("clerk").quickSearch(byEd).getTotal());
        BaseEDBean subject = new BaseEDBean();
        subject.setSubject("tax" + STAMP);
        assertEquals(1, pis("clerk").advancedSearch(new ProcessingInfoBean<BaseEDBean>(subject)).getTotal());

        DocumentWork w = dw("j102-" + STAMP, PaperWorkStatus.DW_PROCESSING);
        savePI(pi("U002", "U004", ProcessingStatus.DW_PROCESSING), null, w);
        // The branch receiver gets a unique name, which the keyword below must match, again in a
        // different case.
        ProcessingInfo branchTo = pi("U004", "coord" + STAMP, ProcessingStatus.DW_PROCESSING);
        branchTo.setReceiverName("Coordinator " + STAMP);
        branchTo.setType(PaperWorkType.PI_DOCUMENT_WORK);
        dws().copy(w.getId(), branchTo, new ArrayList<Long>());
        ProcessingInfoBean<BaseDWBean> byDw = new ProcessingInfoBean<BaseDWBean>(new BaseDWBean("coordinator " + STAMP));
        byDw.setReceiverCode("U004");
        assertEquals(1, pis("clerk").quickSearch(byDw).getTotal());
    }
}
