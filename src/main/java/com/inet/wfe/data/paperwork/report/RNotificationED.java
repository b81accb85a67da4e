/*
 * Notification report row built from a document and one of its document works. It fills fields
 * inherited from RProcessDetailED and derives completion and lateness from the work's status and
 * end date.
 */
package com.inet.wfe.data.paperwork.report;

import com.inet.wfe.persistence.paperwork.PaperWorkStatus;

import java.io.Serializable;
import java.util.Date;

public class RNotificationED extends RProcessDetailED implements Serializable {
    private static final long serialVersionUID = -2152716965686154995L;

    public RNotificationED(long id, String docCode, String subject, String publisherName, String field, Date processEndDate,
            String lastName, String firstName, Date dwEndDate, PaperWorkStatus status) {
        this.id = id;
        this.docCode = docCode;
        this.subject = subject;
        this.publisherName = publisherName;
        this.field = field;
        this.processEndDate = processEndDate;
        // The names are joined last-first with a hyphen, and a null part appears as "null", as in
        // "X-null".
        this.receiverName = lastName + "-" + firstName;
        this.endDate = dwEndDate;
        this.completed = PaperWorkStatus.DW_COMPLETED.equals(status);
        // The row is late only when the work is not DW_COMPLETED and its end date falls before the
        // clock reading taken here.
        this.late = !completed && dwEndDate != null && dwEndDate.before(new Date());
    }
}
