/*
 * Turns one document-and-receiver pair of the processing detail query into a report row. The
 * constructor fixes the completed and late flags once, from the processing status and the
 * receiver's end date.
 */
package com.inet.wfe.data.paperwork.report;

import com.inet.wfe.persistence.paperwork.ProcessingStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * One row per document and receiver of the processing detail report, built by the query
 * ReportInfo.processDetailED.
 */
public class RProcessDetailED extends RAbstractItem implements Serializable {
    private static final long serialVersionUID = 4405916273350869412L;
    protected String docCode = "";
    protected String subject = "";
    protected String publisherName = "";
    protected String field = "";
    protected Date processEndDate;
    protected String receiverName = "";
    protected Date endDate;

    /**
     * Leaves the strings empty, the dates null, the id 0 and both flags false.
     */
    public RProcessDetailED() {

    }

    /**
     * Rows for several receivers of one document get the same id, and equals compares only id and
     * class, so they count as one item.
     */
    public RProcessDetailED(long id, String docCode, String subject, String publisherName, String field,
            Date processEndDate, String receiverName, Date endDate, ProcessingStatus status) {
        this.id = id;
        this.docCode = docCode;
        this.subject = subject;
        this.publisherName = publisherName;
        this.field = field;
        this.processEndDate = processEndDate;
        this.receiverName = receiverName;
        this.endDate = endDate;
        // Completed is the range ED_SAVED to ED_COMPLETED in the enum's order, as in RClassifyED.
        completed = ProcessingStatus.ED_SAVED.compareTo(status) <= 0
                && ProcessingStatus.ED_COMPLETED.compareTo(status) >= 0;
        // A null status makes compareTo throw NullPointerException. Example: an open row whose end
        // date was yesterday is late, while the same row with ED_COMPLETED is not.
        late = !completed && endDate != null && endDate.before(new Date());
    }

    public String getDocCode() {
        return docCode;
    }

    public String getSubject() {
        return subject;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getField() {
        return field;
    }

    public Date getProcessEndDate() {
        return processEndDate;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public Date getEndDate() {
        return endDate;
    }
}
