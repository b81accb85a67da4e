/*
 * Holds one row of the processing situation report as a plain mutable bean: the document, its
 * sender and receiver, the creation and end dates, a responsibility value and the raw processing
 * status. Unlike the RAbstractItem rows, it derives no completed or late flags and keeps the
 * default object equality, so two rows with the same id stay distinct.
 */
package com.inet.wfe.data.paperwork.report;

import com.inet.wfe.persistence.paperwork.ProcessingStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * One row per document and processing info of the processing situation report. It is filled by
 * an AliasToBeanResultTransformer, so each property is named after a projection alias.
 */
public class RProcessEDSituation implements Serializable {
    private static final long serialVersionUID = -7301465542860183177L;
    /**
     * id and responsibility are primitives, so a query that yields null for either alias cannot
     * set it. Every other property accepts null.
     */
    private long id;
    private String docCode;
    private String subject;
    private String field;
    private String senderName;
    private String receiverCode;
    private String receiverName;
    private Date createDate;
    private Date endDate;
    private int responsibility;
    private ProcessingStatus status;

    /**
     * The transformer creates the row through this public no-arg constructor and then calls one
     * setter per alias, so removing it or renaming a setter breaks the mapping at run time.
     */
    public RProcessEDSituation() {

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverCode() {
        return receiverCode;
    }

    public void setReceiverCode(String receiverCode) {
        this.receiverCode = receiverCode;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getResponsibility() {
        return responsibility;
    }

    public void setResponsibility(int responsibility) {
        this.responsibility = responsibility;
    }

    public ProcessingStatus getStatus() {
        return status;
    }

    public void setStatus(ProcessingStatus status) {
        this.status = status;
    }
}
