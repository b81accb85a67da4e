/*
 * Report row for one electronic document and one of its receivers, holding registration,
 * publisher, signer, status and note data. The merging beans take one such row per receiver and
 * fold rows with the same id into the first. They use canSelect to find those rows and
 * appendReceiver to collect the receiver names. The full constructor stores an empty string
 * instead of null for receiver and receiverCode.
 */
package com.inet.wfe.data.paperwork.report;

import com.inet.base.service.IOService;
import com.inet.base.service.StringService;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;
import com.inet.wfe.util.UserUtil;

import java.io.Serializable;
import java.util.Date;

public class RElectronicDocument implements Serializable {
    private static final long serialVersionUID = 9199671726609764645L;
    /**
     * id is 0 after the no-arg constructor. canSelect treats rows with equal ids as one document.
     */
    private long id = 0;
    private Date createdDate;
    private long docSerialNo;
    private String publisherName;
    private String docCode;
    private Date documentDate;
    private String docCategory;
    private String subject;
    private String signer;
    private String receiver;
    private String receiverCode;
    private ProcessingStatus piStatus;

    private String note;

    public RElectronicDocument() {
    }

    public RElectronicDocument(long id, Date createdDate, long docSerialNo, String publisherName, String docCode,
            Date documentDate, String docCategory, String subject, String sigmer, String receiver, String receiverCode,
            ProcessingStatus pStatus, String note) {
        this.id = id;
        this.createdDate = createdDate;
        this.docSerialNo = docSerialNo;
        this.publisherName = publisherName;
        this.docCode = docCode;
        this.documentDate = documentDate;
        this.docCategory = docCategory;
        this.subject = subject;
        // The sigmer parameter fills the signer field.
        this.signer = sigmer;
        this.note = note;
        this.piStatus = pStatus;
        // A null receiver or code is stored as ""; every other argument, null included, is stored
        // as given.
        this.receiver = receiver != null ? receiver : "";
        this.receiverCode = receiverCode != null ? receiverCode : "";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public long getDocSerialNo() {
        return docSerialNo;
    }

    public void setDocSerialNo(long docSerialNo) {
        this.docSerialNo = docSerialNo;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        this.documentDate = documentDate;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public ProcessingStatus getPiStatus() {
        return piStatus;
    }

    public void setPiStatus(ProcessingStatus piStatus) {
        this.piStatus = piStatus;
    }

    public String getReceiver() {
        return receiver;
    }

    /**
     * Unlike the constructor, this setter stores the result of UserUtil.getNames on the input with
     * the line separator, not the raw value. The merging beans call it with "" for deleted rows.
     */
    public void setReceiver(String receiver) {
        this.receiver = UserUtil.getNames(receiver, IOService.LINE_SEPARATOR);
    }

    public String getReceiverCode() {
        return receiverCode;
    }

    public void setReceiverCode(String receiverCode) {
        this.receiverCode = receiverCode;
    }

    public String getDocCategory() {
        return docCategory;
    }

    public void setDocCategory(String docCategory) {
        this.docCategory = docCategory;
    }

    public String getSigner() {
        return signer;
    }

    public void setSigner(String signer) {
        this.signer = signer;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean canSelect(RElectronicDocument other) {
        // Rows match on id alone; no other field is compared.
        return id == other.getId();
    }

    public void appendReceiver(String name) {
        // Example: receiver "A" followed by appendReceiver("B") gives "A" + line separator + "B".
        // When receiver has no length, name replaces it, so no leading separator appears.
        if (StringService.hasLength(receiver)) {
            receiver += (IOService.LINE_SEPARATOR + name);
        } else {
            receiver = name;
        }
    }
}
