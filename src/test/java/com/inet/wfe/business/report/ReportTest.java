/*
 * Provides the record builders and service lookups that both report test classes share, and checks
 * that each report type comes out of the background queue as a spreadsheet holding this run's
 * records. The builders save documents, works, procedures and receiving records through remote
 * session beans. All of them are created at one instant late on a random past day, and their text
 * carries a per-instance stamp, so a sheet can be searched for this run's values. export is the
 * common path: it queues a report, drains the queue, loads the stored content and flattens the
 * first sheet into text that each test inspects with contains.
 */
package com.inet.wfe.business.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.Random;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Test;

import com.inet.documentum.ejb.session.doc.DocumentContentSL;
import com.inet.wfe.Client;
import com.inet.wfe.business.onegate.AdministrativeProcedureRemoteSL;
import com.inet.wfe.business.onegate.CitizenRemoteSL;
import com.inet.wfe.business.onegate.ReceivingRecordRemoteSL;
import com.inet.wfe.business.paperwork.DocumentReportRemoteSL;
import com.inet.wfe.business.paperwork.DocumentWorkRemoteSL;
import com.inet.wfe.business.paperwork.ElectronicDocumentRemoteSL;
import com.inet.wfe.business.paperwork.OverseeInfoRemoteSL;
import com.inet.wfe.data.search.paperwork.DocumentReportBean;
import com.inet.wfe.persistence.onegate.AdministrativeProcedure;
import com.inet.wfe.persistence.onegate.Citizen;
import com.inet.wfe.persistence.onegate.ReceivingRecord;
import com.inet.wfe.persistence.paperwork.DocumentWork;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.OverseeInfo;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.ReportInfo;

/**
 * Stored reports and each report type generated in the background through the
 * report queue, as a client calls them. The records lie on a day of the past that no other
 * test uses, late in that day.
 */
public class ReportTest {

    /**
     * Milliseconds in one day; it also steps dates forward or back by whole days.
     */
    static final long DAY = 86400000L;

    /**
     * nanoTime makes the stamp unlikely to repeat, so text such as c plus stamp picks out this
     * instance's records.
     */
    final String stamp = Long.toString(System.nanoTime());

    /**
     * A whole number of days after the epoch, from day 1000 to day 10999, so day always falls at
     * midnight UTC and always lies in the past.
     */
    final Date day = new Date((1000 + new Random().nextInt(10000)) * DAY);

    /**
     * 84000000 ms is 23 h 20 min after midnight, which still falls within day and before the next
     * midnight.
     */
    final Date at = new Date(day.getTime() + 84000000L);

    /**
     * Looks up the remote interface under name plus /remote as the clerk user; most beans in both
     * test classes are reached through it.
     */
    static <T> T bean(String name, Class<T> type) throws Exception {
        return Client.lookup(name + "/remote", type, "clerk");
    }

    static DocumentReportRemoteSL reports() throws Exception {
        return bean("DocumentReportSLBean", DocumentReportRemoteSL.class);
    }

    /** @return the text of the first sheet of the report the consumer stored, cell by cell. */
    static String export(BaseXLSTReport report, PaperWorkType type) throws Exception {
        ReportInfo info = reports().exportReport(report);
        assertEquals(type, info.getType());
        // The info returned before generation must already carry the type and format 7.
        assertEquals(7, info.getFormat());
        // Runs the queued generation synchronously, so the content exists when it is loaded next.
        Client.server().drainQueue();
        // An empty UUID means the consumer stored nothing, which this assertion rejects.
        String uuid = reports().load(info.getId()).getContentUUID();
        assertTrue("no content stored for " + type, uuid.length() > 0);
        // The content is read through the local interface without decryption and parsed as an HSSF
        // (.xls) workbook.
        byte[] bytes = Client.lookup("DocumentContentSLBean/local", DocumentContentSL.class).loadContentWithoutEncrypt(uuid);
        StringBuilder text = new StringBuilder();
        for (Row row : new HSSFWorkbook(new ByteArrayInputStream(bytes)).getSheetAt(0)) {
            for (Cell cell : row) {
                // Cells are joined with '|' and rows with a newline; for example, a row
                // Incoming,0,0,1,0 becomes Incoming|0.0|0.0|1.0|0.0|, because numeric cells print
                // as doubles.
                text.append(cell).append('|');
            }
            text.append('\n');
        }
        // A leftover ${ means a template placeholder was never filled, so any such text fails the
        // export.
        assertFalse(text.toString(), text.toString().contains("${"));
        return text.toString();
    }

    /** @return a saved document of the given type, created at {@link #at}, with one processing info. */
    ElectronicDocument ed(PaperWorkType type, String receiverCode) throws Exception {
        ElectronicDocument ed = new ElectronicDocument();
        ed.setDocType(type);
        // Each text field gets its own letter prefix before the stamp, so a sheet can be checked
        // for each field on its own.
        ed.setDocBook("b" + stamp);
        ed.setDocCode("c" + stamp);
        ed.setSubject("s" + stamp);
        ed.setField("f" + stamp);
        // Priority 2 is what the highPriority test expects its report to pick up.
        ed.setPriority(2);
        ed.setAuthor("a" + stamp);
        ed.setCreatedDate(at);
        // The first processing row is saved by the same call as the document; its receiver name is
        // r plus stamp whatever code is passed.
        ProcessingInfo pi = new ProcessingInfo();
        pi.setReceiverCode(receiverCode);
        pi.setReceiverName("r" + stamp);
        pi.setSenderCode("x" + stamp);
        // save returns the saved row, and its document carries the id the tests use later.
        return bean("ElectronicDocumentSLBean", ElectronicDocumentRemoteSL.class).save(ed, pi).getDocElect();
    }

    /**
     * Returns the saved work so callers can update it or link documents to it; its category k plus
     * stamp is what the classification sheet groups by.
     */
    DocumentWork dw(PaperWorkType type) throws Exception {
        DocumentWork dw = new DocumentWork();
        dw.setType(type);
        dw.setName("w" + stamp);
        dw.setCategory("k" + stamp);
        dw.setPriority(2);
        dw.setStartDate(at);
        return bean("DocumentWorkSLBean", DocumentWorkRemoteSL.class).save(dw);
    }

    /** @return a saved procedure with one receiving record received at {@link #at}. */
    AdministrativeProcedure record() throws Exception {
        AdministrativeProcedure ap = new AdministrativeProcedure();
        // Only the last 7 digits of the stamp are used, so the code is always 8 characters long.
        ap.setCode("p" + stamp.substring(stamp.length() - 7));
        ap.setName("n" + stamp);
        ap.setAgency("g" + stamp);
        ap.setField("f" + stamp);
        ap = bean("AdministrativeProcedureSLBean", AdministrativeProcedureRemoteSL.class).save(ap);
        // Every procedure built here gets one plain record; the analytic test counts it among its
        // four.
        record(ap, new ReceivingRecord());
        return ap;
    }

    /** Saves the record of the procedure, received at {@link #at} by a new citizen. */
    void record(AdministrativeProcedure ap, ReceivingRecord rr) throws Exception {
        Citizen citizen = new Citizen();
        citizen.setFullName("z" + stamp);
        rr.setAmProcedure(ap);
        // Each record gets its own new citizen, whose name z plus stamp the one-gate register is
        // expected to show.
        rr.setCitizen(bean("CitizenSLBean", CitizenRemoteSL.class).save(citizen));
        rr.setProcedureCode(ap.getCode());
        rr.setReceivedDate(at);
        // Each record also gets a new work, so one call saves a citizen, a work and the record.
        rr.setDocWork(dw(PaperWorkType.DW_WORK));
        bean("ReceivingRecordSLBean", ReceivingRecordRemoteSL.class).save(rr);
    }

    /** A stored report gets its content, is found by type and owner, and hidden once deleted. */
    @Test
    public void storedReportIsFoundAndHiddenOnceDeleted() throws Exception {
        ReportInfo info = new ReportInfo();
        info.setTitle("r" + stamp);
        info.setType(PaperWorkType.RP_ED_IN);
        info.setExtension("xls");
        info.setAuthorCode("o" + stamp);
        info.setCreatedDate(day);
        // addNewReport saves the info together with the bytes and returns it with a content UUID
        // set.
        info = reports().addNewReport(info, new byte[] {1});
        assertNotNull(info.getContentUUID());
        DocumentReportBean search = new DocumentReportBean("o" + stamp, PaperWorkType.RP_ED_IN);
        // The search window runs from the day before to the day after, so it covers the created
        // date day.
        search.setDateFrom(new Date(day.getTime() - DAY));
        search.setDateTo(new Date(day.getTime() + DAY));
        assertEquals(1, reports().advancedSearch(search).getTotal());
        String first = info.getContentUUID();
        // Adding content again gives a new UUID rather than reusing the first one.
        assertFalse(first.equals(reports().addNewReportContent(info.getId(), new byte[] {2}).getContentUUID()));
        reports().delete(info.getId());
        assertEquals(0, reports().advancedSearch(search).getTotal());
    }

    /** Document works of the range; the consumer stores the sheet under the report. */
    @Test
    public void processDW() throws Exception {
        dw(PaperWorkType.DW_WORK);
        // The third argument, U plus stamp, is expected to be printed on the sheet next to the
        // work name.
        String sheet = export(new XLSProcessDW(day, day, "U" + stamp, "C"), PaperWorkType.RP_PROCESS_DW);
        assertTrue(sheet, sheet.contains("w" + stamp) && sheet.contains("U" + stamp));
    }

    /** Incoming and outgoing documents of a book. */
    @Test
    public void documentsByBook() throws Exception {
        ed(PaperWorkType.ED_IN_COMING, "q" + stamp);
        // The book b plus stamp selects this document, and the last argument B plus stamp is
        // expected to be printed on the sheet.
        String sheet = export(new XLSINEDBook(day, day, "b" + stamp, "U", "C", "B" + stamp), PaperWorkType.RP_ED_IN);
        assertTrue(sheet, sheet.contains("c" + stamp) && sheet.contains("r" + stamp) && sheet.contains("B" + stamp));
        ed(PaperWorkType.ED_OUT_GOING, "q" + stamp);
        assertTrue(export(new XLSOUTEDBook(day, day, "b" + stamp, "U", "C", "B"), PaperWorkType.RP_ED_OUT)
                .contains("c" + stamp));
    }

    /** Documents received by one specialist. */
    @Test
    public void receivedBySpecialist() throws Exception {
        ed(PaperWorkType.ED_IN_COMING, "q" + stamp);
        // The receiver code q plus stamp selects the row, and N plus stamp is expected to be
        // printed on the sheet.
        String sheet = export(new XLSReceiveED(day, day, "q" + stamp, "U", "C", "N" + stamp), PaperWorkType.RP_ED_RECEIVE);
        assertTrue(sheet, sheet.contains("c" + stamp) && sheet.contains("N" + stamp));
    }

    /** Processing detail, one row per receiver. */
    @Test
    public void processDetail() throws Exception {
        ed(PaperWorkType.ED_IN_COMING, "q" + stamp);
        String sheet = export(new XLSProcessDetailED(day, day, "U", "C"), PaperWorkType.RP_PROCESS_ED);
        assertTrue(sheet, sheet.contains("c" + stamp) && sheet.contains("r" + stamp));
    }

    /** Processing situation of one receiver, all statuses, any responsibility. */
    @Test
    public void processSituation() throws Exception {
        ed(PaperWorkType.ED_IN_COMING, "q" + stamp);
        // Unlike the other tests, this report gets a range starting a minute before now rather
        // than the record day; x plus stamp is the sender code that ed sets and q plus stamp its
        // receiver.
        Date before = new Date(System.currentTimeMillis() - 60000);
        String sheet = export(new XLSProcessEDSituation(before, before, "x" + stamp, "q" + stamp, null, -1, "U", "C"),
                PaperWorkType.RP_PROCESS_ED_SITUATION);
        assertTrue(sheet, sheet.contains("c" + stamp) && sheet.contains("r" + stamp));
    }

    /** Notifications of outgoing documents. */
    @Test
    public void notifications() throws Exception {
        ElectronicDocument ed = ed(PaperWorkType.ED_OUT_GOING, "q" + stamp);
        DocumentWork dw = dw(PaperWorkType.DW_NOTIFICATION);
        // Links the outgoing document to the notification work; the sheet is expected to list the
        // document through that link.
        bean("DocumentWorkSLBean", DocumentWorkRemoteSL.class).addED2DW(ed.getId(), dw.getId());
        String sheet = export(new XLSNotificationED(day, day, "U", "C"), PaperWorkType.RP_NOTIFICATION);
        assertTrue(sheet, sheet.contains("c" + stamp));
    }

    /** Documents and works grouped by field, category and priority. */
    @Test
    public void classification() throws Exception {
        ed(PaperWorkType.ED_IN_COMING, "q" + stamp);
        dw(PaperWorkType.DW_WORK);
        String sheet = export(new XLSClassifyED(day, day, "U", "C"), PaperWorkType.RP_CLASSIFY_ED);
        assertTrue(sheet, sheet.contains("f" + stamp) && sheet.contains("k" + stamp));
    }

    /** Documents and works of priority 2. */
    @Test
    public void highPriority() throws Exception {
        ed(PaperWorkType.ED_IN_COMING, "q" + stamp);
        dw(PaperWorkType.DW_WORK);
        String sheet = export(new XLSHighPriority(day, day, "U", "C"), PaperWorkType.RP_HIGH_ED);
        assertTrue(sheet, sheet.contains("c" + stamp) && sheet.contains("w" + stamp));
    }

    /** The counts of one specialist (U003 of the sign-in stand-in). */
    @Test
    public void specialistStatus() throws Exception {
        // Changes the client's server setup before the document is saved, so the user U003 checked
        // in the sheet text is known.
        Client.serverWithoutUsers();
        ed(PaperWorkType.ED_IN_COMING, "U003");
        String sheet = export(new XLSSpecialistStatus(day, day, "U003", "U", "C"), PaperWorkType.RP_SPECIALIST);
        // One U003 row with no end gives 0 saved, 0 completed, 1 in process and 0 late, matching
        // the order of the counts in ReportDataTest.
        assertTrue(sheet, sheet.contains("Expert One") && sheet.contains("Incoming|0.0|0.0|1.0|0.0|"));
    }

    /** Overseen documents of one code and receivers. */
    @Test
    public void overseen() throws Exception {
        OverseeInfo info = new OverseeInfo();
        info.setDocCode("c" + stamp);
        info.setSubject("s" + stamp);
        info.setReceiverCode("q" + stamp);
        info.setReceiverName("r" + stamp);
        info.setDocumentDate(at);
        bean("OverseeInfoSLBean", OverseeInfoRemoteSL.class).save(info);
        // Receivers are passed as a comma list; q plus stamp matches the saved info, while v
        // matches nothing.
        String sheet = export(new XLSOverseeInfo(day, day, "c" + stamp, "q" + stamp + ",v", "U", "C"),
                PaperWorkType.RP_OVERSEE_DEPARTMENT);
        assertTrue(sheet, sheet.contains("s" + stamp) && sheet.contains("r" + stamp));
    }

    /** The one-gate register of a procedure and the analytic over all procedures. */
    @Test
    public void oneGate() throws Exception {
        AdministrativeProcedure ap = record();
        // The register is selected by procedure id, and the citizen name of its one record is
        // expected in the rows.
        String sheet = export(new XLSOneGate(day, day, "N" + stamp, ap.getId(), "U", "C"), PaperWorkType.RP_ONEGATE);
        assertTrue(sheet, sheet.contains("z" + stamp) && sheet.contains("N" + stamp));
        sheet = export(new XLSOneGateAnalytic(day, day, "U", "C", "M" + stamp), PaperWorkType.RP_ONEGATE_ANALYTIC);
        // The procedure name n plus stamp must be followed directly by the counts 0 and 1 of its
        // single record.
        assertTrue(sheet, sheet.contains("n" + stamp + "|0.0|1.0|"));
    }
}
