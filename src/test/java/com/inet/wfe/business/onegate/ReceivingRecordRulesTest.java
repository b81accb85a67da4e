package com.inet.wfe.business.onegate;

import static com.inet.wfe.business.onegate.ReceivingRecordTest.active;
import static com.inet.wfe.business.onegate.ReceivingRecordTest.at;
import static com.inet.wfe.business.onegate.ReceivingRecordTest.detail;
import static com.inet.wfe.business.onegate.ReceivingRecordTest.pi;
import static com.inet.wfe.business.onegate.ReceivingRecordTest.procedure;
import static com.inet.wfe.business.onegate.ReceivingRecordTest.records;
import static com.inet.wfe.business.onegate.ReceivingRecordTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.Client;
import com.inet.wfe.business.paperwork.DocumentWorkRemoteSL;
import com.inet.wfe.data.onegate.OGWExecutorDTO;
import com.inet.wfe.data.onegate.RRDetailInfoDTO;
import com.inet.wfe.data.search.onegate.RRMonitoringBean;
import com.inet.wfe.persistence.onegate.AdministrativeProcedure;
import com.inet.wfe.persistence.onegate.ReceivingRecord;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;

/**
 * The rules the receiving records' jobs rest on: the working-hours deadline, the yearly serial
 * number, the transitions of the one-gate workflow and their error paths. Workflows as in
 * {@link ReceivingRecordTest}.
 */
public class ReceivingRecordRulesTest {

    private static Date deadline(Date start, int hours, Date... holidays) {
        return ReceivingRecordSLBean.computeAppointment(Arrays.asList(holidays), start, hours);
    }

    /** Deadlines fall at 10:00 or 16:00 of a working day: lunch, nights and weekends are not counted. */
    @Test
    public void deadlineSkipsLunchNightsAndWeekends() {
        // June 2024: Monday 3rd ... Friday 7th, Saturday 8th
        // 10:00 + 4 h passes the lunch break: 16:00 is rounded to the next morning
        assertEquals(at(2024, 6, 4, 10, 0), deadline(at(2024, 6, 3, 10, 0), 4));
        // 15:00 + 4 h goes on the next morning at 09:00
        assertEquals(at(2024, 6, 4, 10, 0), deadline(at(2024, 6, 3, 15, 0), 4));
        // a start after 17:00 counts from 07:00 the next day
        assertEquals(at(2024, 6, 4, 10, 0), deadline(at(2024, 6, 3, 18, 30), 2));
        // a Saturday start counts from Monday 07:00
        assertEquals(at(2024, 6, 11, 10, 0), deadline(at(2024, 6, 8, 11, 0), 8));
        // Thursday + 3 days passes a weekend; 5 days are a whole week
        assertEquals(at(2024, 6, 11, 10, 0), deadline(at(2024, 6, 6, 9, 0), 24));
        assertEquals(at(2024, 6, 10, 10, 0), deadline(at(2024, 6, 3, 9, 0), 40));
    }

    /** A holiday within the period adds a day; one that pushes Friday on lands on Monday. */
    @Test
    public void deadlineSkipsHolidays() {
        assertEquals(at(2024, 6, 5, 10, 0), deadline(at(2024, 6, 3, 9, 0), 8, at(2024, 6, 4, 12, 0)));
        assertEquals(at(2024, 6, 10, 10, 0), deadline(at(2024, 6, 6, 9, 0), 8, at(2024, 6, 7, 12, 0)));
        // a holiday long after the deadline does not count
        assertEquals(at(2024, 6, 4, 10, 0), deadline(at(2024, 6, 3, 9, 0), 8, at(2024, 6, 20, 12, 0)));
    }

    /** Serial numbers count per procedure within the current year; update re-numbers a record without one. */
    @Test
    public void serialNumbersAreYearlyPerProcedure() throws Exception {
        AdministrativeProcedure ap = procedure();
        assertEquals(1, register(ap, new Date()).getSerialNo());
        ReceivingRecord second = register(ap, new Date());
        assertEquals(2, second.getSerialNo());
        // a record of last year with a high number is not counted
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        ReceivingRecord old = register(ap, lastYear.getTime());
        old.setSerialNo(40);
        assertEquals(40, records(null).update(old).getSerialNo());
        assertEquals(3, register(ap, new Date()).getSerialNo());
        // re-numbering does not count the record's own number
        ReceivingRecord renumbered = records(null).load(second.getId());
        renumbered.setSerialNo(0);
        assertEquals(4, records(null).update(renumbered).getSerialNo());
        // the first record of another procedure starts at 1
        assertEquals(1, register(procedure(), new Date()).getSerialNo());
    }

    /** A record received on a Saturday is flagged and counted as such (monitoring type 13). */
    @Test
    public void weekendReceptionIsFlagged() throws Exception {
        AdministrativeProcedure ap = procedure();
        Date saturday = at(2024, 6, 8, 9, 0);
        ReceivingRecord rr = register(ap, saturday);
        assertEquals('Y', rr.getSaturday());
        assertEquals('N', register(ap, at(2024, 6, 7, 9, 0)).getSaturday());
        RRMonitoringBean bean = new RRMonitoringBean();
        bean.setApIds(Arrays.asList(ap.getId()));
        bean.setDateFrom(at(2024, 6, 1, 0, 0));
        bean.setDateTo(at(2024, 6, 30, 0, 0));
        bean.setType(13);
        assertEquals(1, records(null).monitor(bean).getTotal());
    }

    /** A connector that does not leave the active node is refused and nothing changes. */
    @Test
    public void transitionFromAnotherNodeIsRefused() throws Exception {
        AdministrativeProcedure ap = procedure();
        ReceivingRecord rr = register(ap, new Date());
        try {
            records("clerk").executeTransition(rr.getId(), "skip", pi(), ap.getField() + "c2");
            fail("c2 leaves T, the dossier is at S");
        } catch (EJBException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Wrong input data"));
        }
        RRDetailInfoDTO detail = detail(rr);
        assertEquals(ap.getField() + "S", active(detail).getEnteredNode());
        assertEquals(1, detail.getProcessingInfos().size());
    }

    /** Reaching the end node closes the task without a new one and completes the work. */
    @Test
    public void transitionToTheEndCompletesTheDossier() throws Exception {
        AdministrativeProcedure ap = procedure();
        ReceivingRecord rr = register(ap, new Date());
        records("clerk").executeTransition(rr.getId(), "done", pi(), ap.getField() + "c3");
        RRDetailInfoDTO detail = detail(rr);
        assertNull(active(detail));
        assertEquals(1, detail.getTaskInstances().size());
        assertEquals("done", detail.getTaskInstances().get(0).getReason());
        assertNotNull(detail.getRecord().getReplyDate());
        assertNotNull(detail.getRecord().getFeedbackDate());
        assertEquals(PaperWorkStatus.DW_COMPLETED, detail.getStatus());
        for (ProcessingInfo info : detail.getProcessingInfos()) {
            assertEquals(ProcessingStatus.DW_COMPLETED, info.getStatus());
        }
    }

    /**
     * giveToDepartment stamps the send date and names the work by the format; the executors of a
     * connector are its target's participants, none is an error; a connector with action bit 1
     * records the transfer, counted among the transferred dossiers (type 18).
     */
    @Test
    public void dossierIsGivenToTheDepartmentAndTransferred() throws Exception {
        AdministrativeProcedure ap = procedure();
        ReceivingRecord rr = register(ap, new Date());
        OGWExecutorDTO executors = records(null).getExecutors(rr.getId(), ap.getField() + "c1");
        assertTrue(executors.isAuto());
        assertEquals("U003", executors.getExecutors().get(0).getUcode());
        try {
            records(null).getExecutors(rr.getId(), ap.getField() + "c3");
            fail("the end node has no participant");
        } catch (EJBException e) {
            assertTrue(e.getMessage().contains("paticipants"));
        }
        records("clerk").giveToDepartment(rr.getId(), "%s - %s", "to T", pi(), ap.getField() + "c1");
        ReceivingRecord sent = records(null).load(rr.getId());
        assertNotNull(sent.getSendDate());
        assertEquals("Nguyen A " + ap.getCode() + " - " + ap.getCode(),
                Client.lookup("DocumentWorkSLBean/remote", DocumentWorkRemoteSL.class).load(rr.getDocWork().getId()).getName());
        assertFalse(Client.lookup("RecordCommunicationSLBean/local", RecordCommunicationInfoSL.class).isExisted(rr.getId(), "AgencyB"));

        records("expert").executeTransition(rr.getId(), "transfer", pi("U003"), ap.getField() + "c2");
        assertEquals('Y', records(null).load(rr.getId()).getConnected());
        assertTrue(Client.lookup("RecordCommunicationSLBean/local", RecordCommunicationInfoSL.class).isExisted(rr.getId(), "AgencyB"));
        RRMonitoringBean bean = new RRMonitoringBean();
        bean.setApIds(Arrays.asList(ap.getId()));
        bean.setAgency("AgencyB");
        bean.setDateFrom(new Date(rr.getReceivedDate().getTime() - 60000));
        bean.setDateTo(new Date(rr.getReceivedDate().getTime() + 60000));
        bean.setType(18);
        assertEquals(1, records(null).monitor(bean).getTotal());
    }
}
