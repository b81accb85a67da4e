/*
 * Holds one row of the one-gate receiving register: the citizen's name, address and ward, a count,
 * five dates and a note. Every value is set once, through the constructor. There are no setters,
 * and the getters return the stored objects.
 */
package com.inet.wfe.data.onegate.report;

import java.io.Serializable;
import java.util.Date;

/**
 * One receiving record of the one-gate register, with its citizen, built by the query
 * ReportInfo.reportOnegate.
 */
public class RReceivingRecord implements Serializable {
    private static final long serialVersionUID = 2914563385307436213L;
    private long serialNo;
    private String fullName;
    private String address;
    private String ward;
    private int contains;
    private Date receivedDate;
    private Date appointment;
    private Date sendDate;
    private Date replyDate;
    private Date feedbackDate;
    private String note;

    /**
     * Values are taken only by position. Five Date parameters sit side by side, so swapping two of
     * them still compiles but puts the wrong dates in the report.
     */
    public RReceivingRecord(long serialNo, String fullName, String address, String ward, int contains,
            Date receivedDate, Date appointment, Date sendDate, Date replyDate, Date feedbackDate, String note) {
        this.serialNo = serialNo;
        this.fullName = fullName;
        this.address = address;
        this.ward = ward;
        this.contains = contains;
        this.receivedDate = receivedDate;
        this.appointment = appointment;
        this.sendDate = sendDate;
        this.replyDate = replyDate;
        this.feedbackDate = feedbackDate;
        this.note = note;
    }

    public long getSerialNo() {
        return serialNo;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAddress() {
        return address;
    }

    public String getWard() {
        return ward;
    }

    public int getContains() {
        return contains;
    }

    /**
     * The Date objects are stored and returned without copying, so a caller that changes one also
     * changes this record.
     */
    public Date getReceivedDate() {
        return receivedDate;
    }

    public Date getAppointment() {
        return appointment;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public Date getReplyDate() {
        return replyDate;
    }

    public Date getFeedbackDate() {
        return feedbackDate;
    }

    public String getNote() {
        return note;
    }
}
