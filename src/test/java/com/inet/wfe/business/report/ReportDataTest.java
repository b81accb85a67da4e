/*
 * Checks how the report service turns saved documents, processing rows, works and one-gate records
 * into report data, and how the report queue behaves when a report is generated directly or fails.
 * Each test builds its own records through a ReportTest instance, whose stamp keeps names unique
 * and whose day puts every record on one random past day. It then calls the remote report service
 * and compares the counts or text it returns. The range from to to covers that whole day, and past
 * lies one day before the test runs, so an end date set to it is already over.
 */
package com.inet.wfe.business.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import com.inet.wfe.Client;
import com.inet.wfe.business.paperwork.DocumentReportRemoteSL;
import com.inet.wfe.business.paperwork.DocumentWorkRemoteSL;
import com.inet.wfe.business.paperwork.ProcessingInfoRemoteSL;
import com.inet.wfe.data.onegate.report.RAnalyticBean;
import com.inet.wfe.data.paperwork.report.RClassifyEDBean;
import com.inet.wfe.data.paperwork.report.RElectronicDocument;
import com.inet.wfe.data.paperwork.report.RSpecialistStatusBean;
import com.inet.wfe.persistence.onegate.AdministrativeProcedure;
import com.inet.wfe.persistence.onegate.ReceivingRecord;
import com.inet.wfe.persistence.paperwork.DocumentWork;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;
import com.inet.wfe.persistence.paperwork.ReportInfo;

/**
 * The rules of the report data methods (DocumentReportSL) and of the report queue's error path,
 * on records of one day of the past.
 */
public class ReportDataTest {

    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets its own random day
     * and stamp.
     */
    final ReportTest records = new ReportTest();

    final String stamp = records.stamp;

    final Date from = records.day;

    /**
     * Last millisecond of the day, so the range takes in the whole day but not the next midnight;
     * for example, day 1000 gives 86400000000 to 86486399999.
     */
    final Date to = new Date(from.getTime() + ReportTest.DAY - 1);

    /**
     * An end date that has already passed; rows given it are expected to count as late.
     */
    final Date past = new Date(System.currentTimeMillis() - ReportTest.DAY);

    /**
     * Delegates to ReportTest.reports, which performs a fresh lookup on each call.
     */
    static DocumentReportRemoteSL reports() throws Exception {
        return ReportTest.reports();
    }

    /**
     * Saves one more processing row for an already saved document; end may be null, as most tests
     * pass it.
     */
    void pi(ElectronicDocument ed, String code, String name, ProcessingStatus status, Date end) throws Exception {
        ProcessingInfo pi = new ProcessingInfo();
        pi.setDocElect(ed);
        pi.setReceiverCode(code);
        pi.setReceiverName(name);
        pi.setStatus(status);
        pi.setEndDate(end);
        ReportTest.bean("ProcessingInfoSLBean", ProcessingInfoRemoteSL.class).save(pi);
    }

    /** The rows of one document become one entry naming each receiver once, deleted ones left out. */
    @Test
    public void documentRowsAreMergedByDocument() throws Exception {
        ElectronicDocument ed = records.ed(PaperWorkType.ED_IN_COMING, "q" + stamp);
        // The ed call already saved a first row with code q and name r, so this row repeats that
        // receiver and the merged entry must still show r once.
        pi(ed, "q" + stamp, "r" + stamp, ProcessingStatus.ED_COMPLETED, null);
        pi(ed, "e" + stamp, "e" + stamp, ProcessingStatus.ED_PROCESSING, null);
        pi(ed, "d" + stamp, "d" + stamp, ProcessingStatus.DELETED, null);
        // Of the two books, only b plus stamp exists, so exactly one document is expected.
        List<RElectronicDocument> documents = reports().reportEDIN(from, to, Arrays.asList("other", "b" + stamp))
                .getDocuments();
        assertEquals(1, documents.size());
        String receiver = documents.get(0).getReceiver();
        // Receivers come back joined by line breaks, and \R splits on any of them, so two parts
        // means r and e, with the repeated r merged and the deleted d row dropped.
        assertEquals(receiver, 2, receiver.split("\\R").length);
        assertTrue(receiver, receiver.contains("r" + stamp) && receiver.contains("e" + stamp));
        // This report filters by receiver code: e matches one row of the document, while an
        // unknown code matches nothing.
        assertEquals(1, reports().reportElectDocReceive(from, to, "e" + stamp).getTotal());
        assertEquals(0, reports().reportElectDocReceive(from, to, "none" + stamp).getTotal());
        // The document is incoming, so the outgoing report over the same book finds nothing.
        assertEquals(0, reports().reportEDOUT(from, to, Arrays.asList("b" + stamp)).getTotal());
    }

    /** A document counts as completed only when all its rows are; a late row makes it late. */
    @Test
    public void classificationCountsEachDocumentOnce() throws Exception {
        ElectronicDocument ed = records.ed(PaperWorkType.ED_IN_COMING, "q" + stamp);
        pi(ed, "e" + stamp, "e" + stamp, ProcessingStatus.ED_COMPLETED, null);
        // The row is still processing with an end a day ago, so the document counts once in
        // process and once as late, and not as completed even though the e row is completed.
        pi(ed, "l" + stamp, "l" + stamp, ProcessingStatus.ED_PROCESSING, past);
        DocumentWork dw = records.dw(PaperWorkType.DW_WORK);
        dw.setStatus(PaperWorkStatus.DW_COMPLETED);
        // The work is saved first and then marked completed through update, which gives one
        // completed and none in process in the work grouping.
        ReportTest.bean("DocumentWorkSLBean", DocumentWorkRemoteSL.class).update(dw);
        RClassifyEDBean data = reports().reportClassifyED(from, to);
        // The first entry is expected to be this test's field f plus stamp.
        RClassifyEDBean.RCEDInfo field = data.groupFieldIN().get(0);
        assertEquals("f" + stamp, field.getName());
        assertEquals(Arrays.asList(0, 1, 1), Arrays.asList(field.getNumCompleted(), field.getNumProcess(), field.getNumLate()));
        RClassifyEDBean.RCEDInfo works = data.groupCategoryDW().get(0);
        assertEquals(Arrays.asList(1, 0), Arrays.asList(works.getNumCompleted(), works.getNumProcess()));
    }

    /** Each row of the specialist counts as saved, completed or in process; late ones also as late. */
    @Test
    public void specialistRowsAreCountedByStatus() throws Exception {
        ElectronicDocument ed = records.ed(PaperWorkType.ED_IN_COMING, "U003");
        pi(ed, "U003", "x", ProcessingStatus.ED_SAVED, past);
        pi(ed, "U003", "x", ProcessingStatus.ED_COMPLETED, past);
        pi(ed, "U003", "x", ProcessingStatus.ED_ASSIGNING, past);
        // A row of another user, which must not enter U003's counts.
        pi(ed, "U004", "x", ProcessingStatus.ED_ASSIGNING, past);
        RSpecialistStatusBean data = reports().reportSpecialistStatus(from, to, "U003");
        assertEquals("E003", data.getCode());
        // Trace: the row from ed and the assigning row give 2 in process; of the three U003 rows
        // with a past end, only the assigning one, still open, counts as late, since saved and
        // completed rows are not.
        assertEquals(Arrays.asList(1, 1, 2, 1), Arrays.asList(data.getNumEDINSave(), data.getNumEDINCompleted(),
                data.getNumEDINProcess(), data.getNumEDINLate()));
    }

    /** The analytic counts each record of a procedure under the monitoring types it meets. */
    @Test
    public void analyticCountsByMonitoringType() throws Exception {
        // record() already saves one plain record, so with the three added below the procedure
        // holds four, the received count expected first.
        AdministrativeProcedure ap = records.record();
        ReceivingRecord early = new ReceivingRecord();
        // Replied one hour after receipt, with an appointment three days after it; this is the
        // record expected under the early count.
        early.setReplyDate(new Date(records.at.getTime() + 3600000L));
        early.setAppointment(new Date(records.at.getTime() + 3 * ReportTest.DAY));
        records.record(ap, early);
        ReceivingRecord late = new ReceivingRecord();
        late.setReplyDate(early.getReplyDate());
        // Not on time and on a Saturday, giving the late and saturday counts of 1.
        late.setOntime('N');
        late.setSaturday('Y');
        records.record(ap, late);
        ReceivingRecord refused = new ReceivingRecord();
        // Refused through accept 'N', giving the refused count of 1.
        refused.setAccept('N');
        records.record(ap, refused);
        RAnalyticBean.RAnalyticAdministorProcedure row = null;
        // The analytic lists every agency of the day; only g plus stamp belongs to this test. If
        // none matches, row stays null and the test fails on getValue.
        for (RAnalyticBean.RAnalyticAgency agency : reports().reportOGAnalytic(from, to).getAgencies()) {
            if (agency.getName().equals("g" + stamp)) {
                row = agency.getFields().get(0).getAds().get(0);
            }
        }
        // The array holds one count per monitoring type, indexed by position; only the eight
        // positions below are asserted.
        long[] counts = row.getValue();
        // received, replied on time, late, with and without feedback, refused, saturday, early
        assertEquals("[4, 0, 1, 0, 2, 1, 1, 1]", Arrays.toString(new long[] {counts[3], counts[5], counts[6],
                counts[7], counts[8], counts[12], counts[13], counts[15]}));
    }

    /** Run directly on a report not yet saved, the generator saves its info, then stores the content. */
    @Test
    public void generatorSavesANewReportFirst() throws Exception {
        // The report is built locally and never passed to exportReport, so the generator has to
        // save its info before it can store content under an id.
        XLSProcessDW report = new XLSProcessDW(from, from, "U", "C");
        // The id is read from this same object afterwards, so execute is expected to set it on the
        // report it was given.
        assertTrue(new GenerateReport(report, reports()).execute());
        assertEquals(PaperWorkType.RP_PROCESS_DW, reports().load(report.getId()).getType());
        assertTrue(reports().load(report.getId()).getContentUUID().length() > 0);
    }

    /** A report whose data can not be loaded is only logged by the consumer: it keeps no content. */
    @Test
    public void failedReportKeepsNoContent() throws Exception {
        // The book is null; exportReport still returns stored info with an id, and the failure is
        // expected only when the queue runs.
        ReportInfo info = reports().exportReport(new XLSINEDBook(from, from, null, "U", "C", "B"));
        // Runs the queued generation now, so the assertion below sees the consumer's outcome.
        Client.server().drainQueue();
        // An empty UUID, rather than null, marks a report that never received content.
        assertEquals("", reports().load(info.getId()).getContentUUID());
    }
}
