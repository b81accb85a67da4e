/*
 * Integration tests for document works with their branches, attached documents and searches, and
 * for document cards with printing, all through remote beans looked up under the "clerk" role.
 * Helpers save a work named with the run's nanoTime stamp and a PI to U003, and a card on a work
 * whose message carries a status and a review reason. Saved entities are reloaded by id after each
 * call, so each assertion checks stored state, not the object sent in.
 */
package com.inet.wfe.business.paperwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.msg.MessageDOM;
import com.inet.documentum.ejb.session.doc.DocumentContentSL;
import com.inet.wfe.Client;
import com.inet.wfe.data.paperwork.DWCoordinate;
import com.inet.wfe.data.paperwork.DocumentWorkDTO;
import com.inet.wfe.data.paperwork.dc.IDocumentCard;
import com.inet.wfe.data.search.paperwork.DocumentCardBean;
import com.inet.wfe.data.search.paperwork.DocumentWorkBean;
import com.inet.wfe.persistence.paperwork.DocumentCard;
import com.inet.wfe.persistence.paperwork.DocumentReference;
import com.inet.wfe.persistence.paperwork.DocumentWork;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;

/**
 * Document works, their branches and searches, and document cards with their printing,
 * through the server stand-in as a client calls them.
 */
public class DocumentWorkCardTest {

    /**
     * Shared by all tests here; it keeps names, subjects and keywords unique to this run in a
     * shared database.
     */
    private static final String STAMP = Long.toString(System.nanoTime());

    private static DocumentWorkRemoteSL works() throws Exception {
        return Client.lookup("DocumentWorkSLBean/remote", DocumentWorkRemoteSL.class, "clerk");
    }

    private static DocumentCardRemoteSL cards() throws Exception {
        return Client.lookup("DocumentCardSLBean/remote", DocumentCardRemoteSL.class, "clerk");
    }

    private static ElectronicDocumentRemoteSL eds() throws Exception {
        return Client.lookup("ElectronicDocumentSLBean/remote", ElectronicDocumentRemoteSL.class, "clerk");
    }

    /**
     * The receiver code doubles as the receiver name; the PI is not saved here but passed to save
     * or copy along with its work or card.
     */
    private static ProcessingInfo pi(String receiver) {
        ProcessingInfo pi = new ProcessingInfo();
        pi.setReceiverCode(receiver);
        pi.setReceiverName(receiver);
        pi.setType(PaperWorkType.PI_DOCUMENT_WORK);
        pi.setStatus(ProcessingStatus.DW_PROCESSING);
        return pi;
    }

    private static DocumentWork work(String name) throws Exception {
        DocumentWork dw = new DocumentWork();
        dw.setName(name + STAMP);
        // Saving with a PI links exactly one processing info to the new work.
        return works().save(dw, pi("U003"));
    }

    private static ElectronicDocument ed(PaperWorkType edocType) throws Exception {
        ElectronicDocument ed = new ElectronicDocument();
        ed.setSubject("e" + STAMP);
        ed.setEdocType(edocType);
        return eds().save(ed);
    }

    /**
     * The card's message status is "COMPLETED", the state the printing test starts from, and its
     * review reason holds stamped text that the printed content must contain. save returns a
     * wrapper, so the saved card is read from getDocCard.
     */
    private static DocumentCard card(String name, PaperWorkType type, long dwId) throws Exception {
        DocumentCard dc = new DocumentCard();
        dc.setName(name + STAMP);
        dc.setCreator("U002");
        dc.setType(type);
        MessageDOM data = new MessageDOM();
        data.setFieldValue(IDocumentCard.CARD_STATUS, "COMPLETED");
        data.setFieldValue("REVW_REASON", "because " + STAMP);
        dc.setMessage(data);
        return cards().save(dc, pi("U003"), dwId).getDocCard();
    }

    /** The serial and the EAN-13 code of the day, the PI linked; delete is soft and cascades. */
    @Test
    public void savesCodedWorksAndDeletesSoftly() throws Exception {
        DocumentWork dw = work("w");
        String code = dw.getCode();
        // The code is 13 characters: six for today's date as yyMMdd, six for the serial, then a
        // check digit tested by validateEan13Barcode. Serial 42 appears as "000042", which
        // parseLong reads back as 42.
        assertEquals(13, code.length());
        assertEquals(new SimpleDateFormat("yyMMdd").format(new Date()), code.substring(0, 6));
        assertEquals(dw.getSerialNo(), Long.parseLong(code.substring(6, 12)));
        assertTrue(DocumentWorkSLBean.validateEan13Barcode(code));
        assertEquals(1, works().loadEagerPI(dw.getId()).getProcessingInfos().size());

        DocumentCard dc = card("c", PaperWorkType.DCR_REVIEW, dw.getId());
        // Deleting keeps the rows but sets deleted statuses on the work, the card saved on it, and
        // the work's PI.
        works().delete(dw.getId());
        assertEquals(PaperWorkStatus.DW_DELETED, works().load(dw.getId()).getStatus());
        assertEquals(PaperWorkStatus.DC_DELETED, cards().load(dc.getId()).getStatus());
        ProcessingInfo pi = works().loadEagerPI(dw.getId()).getProcessingInfos().iterator().next();
        assertEquals(ProcessingStatus.DELETED, pi.getStatus());
    }

    /** A work without branches loads with an empty list of children. */
    @Test
    public void loadsAWorkWithoutBranches() throws Exception {
        DocumentWorkDTO dto = works().loadDocumentWork(work("alone").getId());
        assertTrue(dto.getChildren().isEmpty());
        assertTrue(!dto.isExistDWInProcess());
    }

    /** A branch for another handler holding the given document, listed as a child. */
    @Test
    public void branchesAWorkToAnotherHandler() throws Exception {
        DocumentWork dw = work("parent");
        ElectronicDocument ed = ed(PaperWorkType.EDR_NORMAL);
        // The branch goes to U004 and carries only the listed document; the returned coordinate
        // gives the new work's id.
        DWCoordinate branch = works().copy(dw.getId(), pi("U004"), Arrays.asList(ed.getId()));
        DocumentWork child = works().load(branch.getId());
        assertEquals("U004", child.getExecuterCode());
        // edIds sorts the ids, so the comparison does not depend on load order.
        assertEquals(Arrays.asList(ed.getId()), edIds(eds().loadEDOfDW(child.getId())));
        assertEquals(branch.getId(), works().loadChildrenDW(dw.getId()).get(0).getId());
        // Once a branch exists, the parent reports a work in process.
        assertTrue(works().loadDocumentWork(dw.getId()).isExistDWInProcess());
    }

    /** Documents attached and detached; a detached draft is deleted, cards are removed. */
    @Test
    public void attachesAndDetachesDocumentsAndCards() throws Exception {
        DocumentWork dw = work("attach");
        ElectronicDocument normal = ed(PaperWorkType.EDR_NORMAL);
        ElectronicDocument draft = ed(PaperWorkType.EDR_DRAFT);
        works().addED2DW(Arrays.asList(normal.getId(), draft.getId()), dw.getId());
        assertEquals(2, eds().loadEDOfDW(dw.getId()).size());
        // Detaching deletes the draft but leaves the normal document's status as it was when
        // saved.
        works().removeED0DW(Arrays.asList(normal.getId(), draft.getId()), dw.getId());
        assertTrue(eds().loadEDOfDW(dw.getId()).isEmpty());
        assertEquals(PaperWorkStatus.ED_DELETED, eds().load(draft.getId()).getStatus());
        assertEquals(normal.getStatus(), eds().load(normal.getId()).getStatus());
        DocumentCard dc = card("c", PaperWorkType.DCR_REVIEW, dw.getId());
        works().removeDC0DW(dc.getId(), dw.getId());
        assertTrue(cards().loadByDWId(dw.getId()).isEmpty());
    }

    /** The quick search finds a work by keyword and leaves deleted works out. */
    @Test
    public void searchesWorks() throws Exception {
        DocumentWork dw = work("contract");
        DocumentWorkBean search = new DocumentWorkBean();
        // The keyword drops the first two letters of "contract", so the search must match inside
        // the name.
        search.setKeyword("ntract" + STAMP);
        assertEquals(1, works().quickSearch(search).getTotal());
        works().delete(dw.getId());
        assertEquals(0, works().quickSearch(search).getTotal());
    }

    /** A card saved on a work with its PI, listed by work, deleted softly; unknown ids are skipped. */
    @Test
    public void managesCards() throws Exception {
        DocumentWork dw = work("cards");
        DocumentCard dc = card("card", PaperWorkType.DCR_REVIEW, dw.getId());
        assertEquals(dw.getId(), dc.getDocWork().getId());
        assertEquals(1, cards().loadEagerPI(dc.getId()).getProcessingInfos().size());
        assertEquals(Arrays.asList(dc.getId()), Arrays.asList(cards().loadByDWId(dw.getId()).get(0).getId()));
        cards().delete(dc.getId());
        assertEquals(PaperWorkStatus.DC_DELETED, cards().load(dc.getId()).getStatus());
        assertTrue(cards().loadByDWId(dw.getId()).isEmpty());
        // The unknown id -1 is skipped without error, and the deleted card is set back to
        // completed.
        cards().updateStatus(Arrays.asList(-1L, dc.getId()), PaperWorkStatus.DC_COMPLETED);
        assertEquals(PaperWorkStatus.DC_COMPLETED, cards().load(dc.getId()).getStatus());
    }

    /** A completed card is printed from its template once; later calls give the same reference. */
    @Test
    public void printsACompletedCardOnce() throws Exception {
        DocumentCard dc = card("print", PaperWorkType.DCR_REVIEW, work("print").getId());
        // The first export merges the card into its template and stores a new original reference
        // titled with the card's name.
        DocumentReference ref = cards().exportDocumentCard(dc.getId(), "U002", "Document Clerk");
        assertEquals(PaperWorkType.DR_ORIGINAL, ref.getType());
        assertEquals(dc.getName(), ref.getTitle());
        DocumentContentSL contents = Client.lookup("DocumentContentSLBean/local", DocumentContentSL.class);
        // The content is an ODT file; its content.xml must hold the review reason text.
        assertTrue(contentXml(contents.loadContentWithoutEncrypt(ref.getContentUUID())).contains("because " + STAMP));
        DocumentCard printed = cards().load(dc.getId());
        assertEquals("PRINTED", printed.getMessage().getFieldValue(IDocumentCard.CARD_STATUS));
        // Exporting the now printed card again returns the stored reference instead of making a
        // new one.
        assertEquals(ref.getId(), cards().exportDocumentCard(dc.getId(), "U002", "Document Clerk").getId());

        ElectronicDocument ed = new ElectronicDocument();
        ed.setSubject("oa" + STAMP);
        ed.setWorkers("U001");
        // The first call creates a document for U001; the second reuses it and adds U004 to its
        // comma-separated workers.
        long edId = cards().exportDCAndSendOA(dc.getId(), "U002", "Document Clerk", ed).getDocElect().getId();
        assertEquals("U001", eds().load(edId).getWorkers());
        ed.setWorkers("U004");
        assertEquals(edId, (long) cards().exportDCAndSendOA(dc.getId(), "U002", "Document Clerk", ed).getDocElect().getId());
        assertEquals("U001,U004", eds().load(edId).getWorkers());
    }

    /** A quick-submission card has no template, so it cannot be printed. */
    @Test
    public void quickSubmissionCardsCannotBePrinted() throws Exception {
        DocumentCard dc = card("quick", PaperWorkType.DCR_SENDTO, work("quick").getId());
        try {
            cards().exportDocumentCard(dc.getId(), "U002", "Document Clerk");
            fail("printed without a template");
        } catch (EJBException e) {
            // The failure is checked by its message text, so a change to that text breaks the
            // test.
            assertTrue(e.getMessage().contains("Could not merge data"));
        }
    }

    /** Cards found by name or creator; the watch search also needs the owner among the workers. */
    @Test
    public void searchesCards() throws Exception {
        DocumentCard dc = card("Leave form", PaperWorkType.DCR_REVIEW, work("leave").getId());
        DocumentCardBean search = new DocumentCardBean();
        // The keyword is lower case while the name starts with "Leave", so the search must ignore
        // case.
        search.setKeyword("leave form" + STAMP);
        assertEquals(1, cards().quickSearch(search).getTotal());
        search.setOwnerCode("U004");
        // The watch search finds nothing while U004 is not among the card's workers, and finds the
        // card once they are added.
        assertEquals(0, cards().quickWatchForDC(search).getTotal());
        dc = cards().load(dc.getId());
        dc.setWorkers("U004");
        cards().update(dc);
        assertEquals(1, cards().quickWatchForDC(search).getTotal());
    }

    /**
     * Reads entries in order until content.xml and returns the rest of that entry as UTF-8.
     * Returns an empty string when no entry matches, so a contains check on it fails.
     */
    private static String contentXml(byte[] odt) throws Exception {
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(odt));
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            if ("content.xml".equals(entry.getName())) {
                return new String(zip.readAllBytes(), "UTF-8");
            }
        }
        return "";
    }

    private static List<Long> edIds(List<ElectronicDocument> eds) {
        List<Long> ids = new java.util.ArrayList<Long>();
        for (ElectronicDocument ed : eds) {
            ids.add(ed.getId());
        }
        Collections.sort(ids);
        return ids;
    }
}
