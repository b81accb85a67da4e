/*
 * Exercises the electronic document, attachment and communication services by looking each one up
 * through Client under a named user and checking what it returns. The small builders ed, ref and
 * unit make unsaved entities whose subject, book or unit code carries STAMP, so serial checks,
 * duplicate checks and keyword searches only meet this run's rows. Each test saves what it needs,
 * calls the service, then reloads or searches to check the stored state. Tests that save units
 * delete them again, so later lookups by unit type are not disturbed.
 */
package com.inet.wfe.business.paperwork;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Assume;
import org.junit.Test;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.ejb.exception.EJBMException;
import com.inet.documentum.ejb.session.doc.DocumentContentSL;
import com.inet.wfe.Client;
import com.inet.wfe.data.paperwork.ElectronicDocumentDOM;
import com.inet.wfe.data.search.paperwork.ElectronicDocumentBean;
import com.inet.wfe.persistence.paperwork.Communication;
import com.inet.wfe.persistence.paperwork.CommunicationStatus;
import com.inet.wfe.persistence.paperwork.DocumentReference;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;
import com.inet.wfe.persistence.paperwork.UnitSystem;

/**
 * Electronic documents, their attachments, the external delivery queue and the transfer package,
 * through the server stand-in as a client calls them.
 */
public class ElectronicDocumentTest {

    /**
     * A suffix unique to the run, taken from System.nanoTime(); appending it keeps per-book
     * serials, document codes and search keywords from colliding with rows left by earlier runs.
     */
    private static final String STAMP = Long.toString(System.nanoTime());

    /**
     * Binds the document service to the given caller, so tests can compare what clerk, expert and
     * admin get; refs() and communications() always act as clerk.
     */
    private static ElectronicDocumentRemoteSL eds(String user) throws Exception {
        return Client.lookup("ElectronicDocumentSLBean/remote", ElectronicDocumentRemoteSL.class, user);
    }

    private static DocumentReferenceRemoteSL refs() throws Exception {
        return Client.lookup("DocumentReferenceSLBean/remote", DocumentReferenceRemoteSL.class, "clerk");
    }

    private static CommunicationRemoteSL communications() throws Exception {
        return Client.lookup("CommunicationSLBean/remote", CommunicationRemoteSL.class, "clerk");
    }

    /**
     * Builds an unsaved incoming document authored by U002, with STAMP after the subject so that a
     * keyword of subject plus STAMP finds only this run's document. A null book and serial 0 are
     * used wherever numbering is not under test.
     */
    private static ElectronicDocument ed(String subject, String book, long serial) {
        ElectronicDocument ed = new ElectronicDocument();
        ed.setSubject(subject + STAMP);
        ed.setDocBook(book);
        ed.setDocSerialNo(serial);
        ed.setDocType(PaperWorkType.ED_IN_COMING);
        ed.setAuthor("U002");
        return ed;
    }

    /**
     * Builds an unsaved original attachment; the format int is passed through as given, and the
     * tests pair pdf with 15 and doc with 3.
     */
    private static DocumentReference ref(String title, String extension, int format) {
        DocumentReference ref = new DocumentReference();
        ref.setTitle(title);
        ref.setExtension(extension);
        ref.setFormat(format);
        ref.setType(PaperWorkType.DR_ORIGINAL);
        return ref;
    }

    /**
     * Keeps the service's result order, so results can be compared with Arrays.asList by
     * assertEquals.
     */
    private static List<Long> ids(List<ElectronicDocument> eds) {
        List<Long> ids = new ArrayList<Long>();
        for (ElectronicDocument ed : eds) {
            ids.add(ed.getId());
        }
        return ids;
    }

    /** A negative serial is stored positive after the book check; delete is soft, PIs too. */
    @Test
    public void savesCheckedSerialAndDeletesSoftly() throws Exception {
        ElectronicDocumentRemoteSL eds = eds("clerk");
        String book = "B75-" + STAMP;
        // Serial -5 goes in and is expected back as 5, which is why a second -5 in the same book
        // is refused.
        ElectronicDocument first = eds.save(ed("s", book, -5));
        assertEquals(5, eds.load(first.getId()).getDocSerialNo());
        try {
            eds.save(ed("s2", book, -5));
            fail("a second serial 5 in the book was saved");
        } catch (EJBMException e) {
            // The refusal arrives as an EJBMException whose message is a key rather than readable
            // text.
            assertEquals("ElectronicDocument_serial_number_exist", e.getMessage());
        }
        ProcessingInfo pi = new ProcessingInfo();
        pi.setReceiverCode("U003");
        // No book and serial 0, so this save cannot clash with the serial 5 above.
        ElectronicDocument withPi = ed("p", null, 0);
        // save(document, processingInfo) returns the processing info; the new document's id is
        // read through its getDocElect().
        long piEd = eds.save(withPi, pi).getDocElect().getId();
        eds.delete(first.getId());
        assertEquals(PaperWorkStatus.ED_DELETED, eds.load(first.getId()).getStatus());
        eds.delete(piEd);
        // loadEagerPI returns the document together with its processing infos; only one was saved,
        // so the first one from the iterator is it.
        ProcessingInfo deleted = eds.loadEagerPI(piEd).getProcessingInfos().iterator().next();
        assertEquals(ProcessingStatus.DELETED, deleted.getStatus());
    }

    /** Attachments saved with a document are linked to it and mark it as having attachments. */
    @Test
    public void savesADocumentWithItsAttachments() throws Exception {
        // The attachment is stored on its own first, with content {1}; passing it in the list when
        // the document is saved links the two.
        DocumentReference ref = refs().addNewRef(ref("t", "pdf", 15), new byte[] {1});
        ElectronicDocument ed = eds("clerk").save(ed("att", "B-" + STAMP, 0), Arrays.asList(ref));
        // The attachment flag is a char, expected to be 'Y' once a linked attachment exists.
        assertEquals('Y', eds("clerk").load(ed.getId()).getAttachment());
        assertEquals(Arrays.asList(ref.getId()), refIds(refs().findDocRefByEDId(ed.getId())));
    }

    /** The next serial of a book and year, and the duplicate code check of the caller. */
    @Test
    public void allocatesSerialsAndFindsDuplicates() throws Exception {
        String book = "B76-" + STAMP;
        ElectronicDocument saved = eds("clerk").save(ed("s", book, 5));
        // Serial 5 is stored unchanged because it is already positive, so the next serial for this
        // book, this year and the incoming type is 6.
        assertEquals(6, eds("clerk").generateSerialNo(0, book, new Date(), PaperWorkType.ED_IN_COMING));
        saved.setDocCode("76/" + STAMP);
        eds("clerk").update(saved);
        assertTrue(eds("clerk").isExist(0, saved.getDocCode(), saved.getDocumentDate()));
        // The same code is not found for expert, so the duplicate check depends on the caller.
        assertFalse(eds("expert").isExist(0, saved.getDocCode(), saved.getDocumentDate()));
        // Passing the document's own id leaves that document out of the check, which is what lets
        // an update keep its own code.
        assertFalse(eds("clerk").isExist(saved.getId(), saved.getDocCode(), saved.getDocumentDate()));
    }

    /** The serial check skips the document itself, other types and deleted documents. */
    @Test
    public void serialCheckIgnoresItselfOtherTypesAndDeleted() throws Exception {
        ElectronicDocumentRemoteSL eds = eds("clerk");
        String book = "B-" + STAMP;
        ElectronicDocument first = eds.save(ed("s", book, -7));
        // Setting -7 again and updating checks that the book check does not count the document
        // against itself.
        first.setDocSerialNo(-7);
        eds.update(first);
        ElectronicDocument outgoing = ed("o", book, -7);
        outgoing.setDocType(PaperWorkType.ED_OUT_GOING);
        // An outgoing document in the same book with serial 7 is accepted, since the check covers
        // one type only.
        eds.save(outgoing);
        eds.delete(first.getId());
        // With the first document deleted and the outgoing one of another type, serial 7 is free
        // again, and the next free serial is 8.
        assertEquals(7, eds.save(ed("again", book, -7)).getDocSerialNo());
        assertEquals(8, eds.generateSerialNo(0, book, new Date(), PaperWorkType.ED_IN_COMING));
    }

    /** Documents linked to a document and unlinked. */
    @Test
    public void linksDocumentsToADocument() throws Exception {
        ElectronicDocumentRemoteSL eds = eds("clerk");
        long a = eds.save(ed("a", null, 0)).getId();
        long b = eds.save(ed("b", null, 0)).getId();
        // Document b is linked under a; removeED0ED with the same arguments undoes the link.
        eds.addED2ED(Arrays.asList(b), a);
        assertEquals(Arrays.asList(b), ids(eds.loadEDOfED(a)));
        eds.removeED0ED(Arrays.asList(b), a);
        assertTrue(eds.loadEDOfED(a).isEmpty());
    }

    /** Workers merged, publish flag, field. */
    @Test
    public void classifiesPublishesAndShares() throws Exception {
        ElectronicDocumentRemoteSL eds = eds("clerk");
        ElectronicDocument ed = ed("c", null, 0);
        // Workers is one comma-separated string, so merging u2 into u1 gives "u1,u2".
        ed.setWorkers("u1");
        List<Long> id = Arrays.asList(eds.save(ed).getId());
        eds.combineWithWorkers(id, Arrays.asList("u2"));
        // publish(true) is stored as the char 'Y'.
        eds.publish(id, true);
        eds.readjust(id, "F2");
        ElectronicDocument loaded = eds.load(id.get(0));
        assertEquals("u1,u2", loaded.getWorkers());
        assertEquals('Y', loaded.getPublish());
        assertEquals("F2", loaded.getField());
    }

    /** A draft sent to the administrator, approved by the caller, accepted. */
    @Test
    public void sendsApprovesAndAcceptsDrafts() throws Exception {
        ElectronicDocumentRemoteSL eds = eds("clerk");
        ElectronicDocument draft = ed("d", null, 0);
        draft.setEdocType(PaperWorkType.EDR_DRAFT);
        DocumentReference ref = ref("t", "pdf", 15);
        ref.setType(PaperWorkType.DR_DRAFT);
        // addNewRefED saves the document and its draft attachment together and returns the
        // attachment, whose getDocElect() holds the new document.
        long id = refs().addNewRefED(draft, ref, new byte[] {1}).getDocElect().getId();
        // Sending to U001 makes the draft a normal document, adds U001 to its workers and turns
        // its draft attachments into originals, as the next checks show.
        eds.send2Administrator(id, "U001");
        ElectronicDocument sent = eds.loadEagerDR(id);
        assertEquals(PaperWorkType.EDR_NORMAL, sent.getEdocType());
        assertTrue(sent.getWorkers().contains("U001"));
        assertEquals(PaperWorkType.DR_ORIGINAL, sent.getDocRefs().iterator().next().getType());
        eds.approveDraft(id);
        assertEquals(PaperWorkStatus.ED_APPROVED, eds.load(id).getStatus());
        // Approving as clerk stores the caller's display name as the signer.
        assertEquals("Document Clerk", eds.load(id).getSigner());
        // Acceptance is done as admin; it makes U001 the author and sets the received status.
        eds("admin").administratorAcceptDraft(id);
        assertEquals("U001", eds.load(id).getAuthor());
        assertEquals(PaperWorkStatus.ED_RECEIVED, eds.load(id).getStatus());
    }

    /** A copy of another type, owned by the caller, with its own copy of the content. */
    @Test
    public void copiesADocumentWithItsAttachments() throws Exception {
        DocumentReference ref = refs().addNewRefED(ed("orig", null, 0), ref("t", "pdf", 15), new byte[] {1});
        // The copy is made as expert, which is why its author is expected to be U003.
        ElectronicDocument copy = eds("expert").copyED(ref.getDocElect().getId(), PaperWorkType.ED_OUT_GOING);
        assertEquals(PaperWorkType.ED_OUT_GOING, copy.getDocType());
        assertEquals(PaperWorkStatus.ED_CREATED, copy.getStatus());
        assertEquals("U003", copy.getAuthor());
        List<DocumentReference> copied = refs().findDocRefByEDId(copy.getId());
        assertEquals(1, copied.size());
        // Different content UUIDs show that the copy's attachment has its own stored content
        // rather than sharing the original's.
        assertFalse(ref.getContentUUID().equals(copied.get(0).getContentUUID()));
    }

    /** The quick search finds by keyword and leaves deleted documents out; so does the external one,
     * which finds nothing before the first delivery. */
    @Test
    public void searchesDocumentsByKeyword() throws Exception {
        ElectronicDocumentRemoteSL eds = eds("clerk");
        // Emptying the communication table makes the external search return a total of 0 before
        // any delivery exists.
        Client.execute("DELETE FROM EDM_COMMUNICATION");
        assertEquals(0, eds.quickExtED(new ElectronicDocumentBean()).getTotal());
        // The trailing space in the subject makes "budget " + STAMP contain the keyword "dget " +
        // STAMP, so the quick search is shown to match inside words.
        eds.save(ed("budget ", null, 0));
        long deleted = eds.save(ed("budget ", null, 0)).getId();
        eds.delete(deleted);
        ElectronicDocumentBean search = new ElectronicDocumentBean();
        search.setKeyword("dget " + STAMP);
        // Both documents match the keyword, but only the live one counts by default.
        assertEquals(1, eds.quickSearch(search).getTotal());
        search.setStatuses(Arrays.asList(PaperWorkStatus.ED_DELETED));
        // With the deleted status asked for, only the deleted document is returned.
        assertEquals(Arrays.asList(deleted), ids(eds.quickSearch(search).getList()));

        UnitSystemRemoteSL units = Client.lookup("UnitSystemSLBean/remote", UnitSystemRemoteSL.class, "clerk");
        UnitSystem external = units.save(unit(PaperWorkType.UNIT_EXTERNAL, "k@b"));
        long sent = eds.save(ed("external budget ", null, 0)).getId();
        communications().send(sent, Arrays.asList(external.getId()));
        // The unit is deleted right after the send; the external search is still expected to find
        // the document afterwards, by the keyword "nal budget " inside "external budget ".
        units.delete(external.getId());
        ElectronicDocumentBean ext = new ElectronicDocumentBean();
        ext.setKeyword("nal budget " + STAMP);
        assertEquals(Arrays.asList(sent), ids(eds.quickExtED(ext).getList()));
    }

    /** A document received in-process is saved with its worker and its attachment's content; one sent
     * in-process is received by each unit's agent with its own copy of the attachment. */
    @Test
    public void receivesADocumentInProcess() throws Exception {
        ElectronicDocumentDOM dom = new ElectronicDocumentDOM();
        dom.setElectronicDocument(ed("x", null, 0));
        dom.setWorker("u1");
        DocumentReference ref = ref("t", "pdf", 15);
        ref.setDocContent(new byte[] {1});
        dom.setDocumentReferences(Arrays.asList(ref));
        // The DOM carries the document, its worker and its attachment with inline content; receive
        // reports success as true.
        assertTrue(eds("clerk").receive(dom));
        ElectronicDocumentBean search = new ElectronicDocumentBean();
        search.setKeyword("x" + STAMP);
        // The first hit is taken; the run-unique subject makes it the document just received.
        ElectronicDocument saved = eds("clerk").quickSearch(search).getList().get(0);
        assertEquals("u1", eds("clerk").load(saved.getId()).getWorkers());
        List<DocumentReference> stored = refs().findDocRefByEDId(saved.getId());
        assertEquals(1, stored.size());
        assertNotNull(stored.get(0).getContentUUID());

        DocumentReference original = refs().addNewRefED(ed("sent", null, 0), ref("t", "pdf", 15), new byte[] {5});
        UnitSystemRemoteSL units = Client.lookup("UnitSystemSLBean/remote", UnitSystemRemoteSL.class, "clerk");
        List<Long> unitIds = new ArrayList<Long>();
        // Two internal units, each with its own run-unique agent code; each received copy is
        // expected to carry that agent code as its worker.
        for (String agent : new String[] {"a1", "a2"}) {
            UnitSystem unit = unit(PaperWorkType.UNIT_INTERNAL, agent);
            unit.setAgentCode(agent + STAMP);
            unitIds.add(units.save(unit).getId());
        }
        // Sending to internal units goes through the document service, not through the
        // communication queue used for external units.
        assertTrue(eds("clerk").send(original.getDocElect().getId(), unitIds));
        search.setKeyword("sent" + STAMP);
        search.setStatuses(Arrays.asList(PaperWorkStatus.ED_RECEIVED));
        List<String> workers = new ArrayList<String>();
        DocumentContentSL contents = Client.lookup("DocumentContentSLBean/local", DocumentContentSL.class);
        for (ElectronicDocument received : eds("clerk").quickSearch(search).getList()) {
            workers.add(eds("clerk").load(received.getId()).getWorkers());
            DocumentReference copy = refs().findDocRefByEDId(received.getId()).get(0);
            assertFalse(original.getContentUUID().equals(copy.getContentUUID()));
            // loadContentWithoutEncrypt returns the raw bytes, so each copy must still hold the
            // original's {5}.
            assertArrayEquals(new byte[] {5}, contents.loadContentWithoutEncrypt(copy.getContentUUID()));
        }
        // Sorted because the search gives no order to rely on.
        Collections.sort(workers);
        assertEquals(Arrays.asList("a1" + STAMP, "a2" + STAMP), workers);
        for (Long id : unitIds) {
            units.delete(id);
        }
    }

    /** One queued delivery per external unit, found as urgent, then marked. */
    @Test
    public void queuesAndMarksExternalDeliveries() throws Exception {
        ElectronicDocument ed = ed("out", null, 0);
        // The test expects the delivery of this priority-1 document among the urgent ones.
        ed.setPriority(1);
        long edId = eds("clerk").save(ed).getId();
        UnitSystemRemoteSL units = Client.lookup("UnitSystemSLBean/remote", UnitSystemRemoteSL.class, "clerk");
        // Three targets: an external unit, an external unit at localhost and an internal unit;
        // only the first is expected in the queue.
        UnitSystem external = unit(PaperWorkType.UNIT_EXTERNAL, "a@b");
        UnitSystem local = unit(PaperWorkType.UNIT_EXTERNAL, "localhost");
        UnitSystem internal = unit(PaperWorkType.UNIT_INTERNAL, "c@d");
        List<Long> unitIds = Arrays.asList(units.save(external).getId(), units.save(local).getId(),
                units.save(internal).getId());
        CommunicationRemoteSL communications = communications();
        try {
            communications.send(edId, unitIds);
            Communication queued = null;
            for (Long id : communications.findUrgent()) {
                Communication c = communications.load(id);
                if (c.getEdId() == edId) {
                    // Fails if a second queued delivery for the same document is found, so exactly
                    // one is created for all three targets.
                    assertEquals(null, queued);
                    queued = c;
                }
            }
            assertEquals(CommunicationStatus.CREATED, queued.getStatus());
            // The receiver codes hold only the first external unit's code, leaving out the
            // localhost and internal units.
            assertEquals(external.getCodeUnit(), queued.getReceiverCodes());
            communications.mark(Arrays.asList(queued.getId()), CommunicationStatus.SENDING);
            assertEquals(CommunicationStatus.SENDING, communications.load(queued.getId()).getStatus());
        } finally {
            for (Long id : unitIds) {
                units.delete(id);
            }
        }
    }

    /**
     * Builds an unsaved unit whose code is "X" + email + STAMP, unique per run; the given email
     * value ends up in both code and name.
     */
    private static UnitSystem unit(PaperWorkType type, String email) {
        UnitSystem unit = new UnitSystem();
        unit.setUnitType(type);
        unit.setEmail(email);
        unit.setCodeUnit("X" + email + STAMP);
        unit.setNameUnit("Unit " + email);
        unit.setNameParent("Parent");
        return unit;
    }

    /** A document with a keyword and an attachment packed, then unpacked as received. */
    @Test
    public void packsAndUnpacksATransferPackage() throws Exception {
        ElectronicDocument ed = ed("pack", null, 0);
        ed.setKeyword("kw");
        ed.setNote("a note");
        DocumentReference ref = refs().addNewRefED(ed, ref("t", "pdf", 15), new byte[] {1, 2});
        // Only a path is passed, and pack writes the package to that file.
        File par = File.createTempFile("pack", ".par");
        communications().pack(ref.getDocElect().getId(), par.getPath());
        ZipFile zip = new ZipFile(par);
        assertNotNull(zip.getEntry("meta/info.xml"));
        assertNotNull(zip.getEntry("meta/.info.xml.crc"));
        assertEquals(1, Collections.list(zip.entries()).stream()
                .filter(e -> e.getName().matches("content/.+\\.pdf")).count());
        zip.close();

        UnitSystemRemoteSL units = Client.lookup("UnitSystemSLBean/remote", UnitSystemRemoteSL.class, "clerk");
        UnitSystem unit = unit(PaperWorkType.UNIT_INTERNAL_ORG, "org");
        unit.setAgentCode("a" + STAMP);
        // A local organisation unit with an empty parent name is saved so that unpack has a
        // receiver.
        unit.setNameParent("");
        unit = units.save(unit);
        try {
            // Takes the agent code of the first organisation unit found, which may be an older one
            // rather than the unit just saved; the received author is compared with that code.
            String agent = units.findByType(PaperWorkType.UNIT_INTERNAL_ORG).get(0).getAgentCode();
            communications().unpack(par.getPath());
            ElectronicDocumentBean search = new ElectronicDocumentBean();
            search.setKeyword("pack" + STAMP);
            search.setStatuses(Arrays.asList(PaperWorkStatus.ED_RECEIVED));
            List<ElectronicDocument> found = eds("clerk").quickSearch(search).getList();
            assertEquals(1, found.size());
            ElectronicDocument received = found.get(0);
            // The unpacked document is authored by the local agent, keeps its keyword and gets its
            // attachment bytes {1, 2} back.
            assertEquals(agent, received.getAuthor());
            assertEquals("kw", received.getKeyword());
            List<DocumentReference> stored = refs().findDocRefByEDId(received.getId());
            assertEquals(1, stored.size());
            DocumentContentSL contents = Client.lookup("DocumentContentSLBean/local", DocumentContentSL.class);
            assertArrayEquals(new byte[] {1, 2}, contents.loadContentWithoutEncrypt(stored.get(0).getContentUUID()));
        } finally {
            units.delete(unit.getId());
        }
    }

    /** Without a local organisation unit nothing is unpacked. */
    @Test
    public void unpackNeedsALocalUnit() throws Exception {
        UnitSystemRemoteSL units = Client.lookup("UnitSystemSLBean/remote", UnitSystemRemoteSL.class, "clerk");
        // Skipped when any organisation unit already exists, since its absence is the case under
        // test.
        Assume.assumeTrue(units.findByType(PaperWorkType.UNIT_INTERNAL_ORG).isEmpty());
        File par = File.createTempFile("pack", ".par");
        communications().pack(eds("clerk").save(ed("nounit", null, 0)).getId(), par.getPath());
        try {
            communications().unpack(par.getPath());
            fail("unpacked without a local unit");
        } catch (EJBException e) {
            // The failure comes as an EJBException with this generic message.
            assertEquals("Error while unpack data", e.getMessage());
        }
    }

    /** An attachment stored with its document, found as PDF, deleted softly. */
    @Test
    public void managesAttachments() throws Exception {
        DocumentReferenceRemoteSL refs = refs();
        DocumentReference ref = refs.addNewRefED(ed("att", null, 0), ref("t", "pdf", 15), new byte[] {1});
        // Storing with content gives the attachment a content UUID.
        assertNotNull(ref.getContentUUID());
        long edId = ref.getDocElect().getId();
        assertEquals(Arrays.asList(ref.getId()), refIds(refs.findPdfDocByEdId(edId)));
        // Deleting marks the attachment with the delete type instead of removing the row, and
        // findDocRefByEDId then leaves it out.
        refs.delete(ref.getId());
        assertEquals(PaperWorkType.DR_DELETE, refs.load(ref.getId()).getType());
        assertTrue(refs.findDocRefByEDId(edId).isEmpty());
    }

    /** Without a PDF, all live attachments of the document are given. */
    @Test
    public void pdfSearchFallsBackToAllAttachments() throws Exception {
        // Format 3 with extension doc; with no PDF stored, findPdfDocByEdId is expected to return
        // this attachment instead.
        DocumentReference ref = refs().addNewRefED(ed("doc", null, 0), ref("t", "doc", 3), new byte[] {1});
        assertEquals(Arrays.asList(ref.getId()), refIds(refs().findPdfDocByEdId(ref.getDocElect().getId())));
    }

    /**
     * Same as ids, but for attachments; keeps the service's result order.
     */
    private static List<Long> refIds(List<DocumentReference> refs) {
        List<Long> ids = new ArrayList<Long>();
        for (DocumentReference ref : refs) {
            ids.add(ref.getId());
        }
        return ids;
    }
}
