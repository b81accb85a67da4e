/*
 * Report row for one high-priority incoming document, holding its code, publisher, document date,
 * signer and subject. Values come only from the constructor or the setters, which store them
 * without checks or conversion.
 */
package com.inet.wfe.data.paperwork.report;

import java.io.Serializable;
import java.util.Date;

/**
 * bao cao cong tac uu tien cong van den khan
 */
public class RHightPriorityInED implements Serializable {
    private static final long serialVersionUID = -2831800085841292421L;

    private String docCode = "";
    private String publisherName = "";
    /**
     * The only constructor overwrites this current-time default and the empty strings, so passing
     * null stores null.
     */
    private Date documentDate = new Date();
    private String signer = "";
    private String subject = "";

    /**
     * The signerName argument is stored in signer and read back through getSigner.
     */
    public RHightPriorityInED(String docCode, String publisherName, Date documentDate, String signerName, String subject) {
        this.docCode = docCode;
        this.publisherName = publisherName;
        this.documentDate = documentDate;
        this.signer = signerName;
        this.subject = subject;
    }

    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        this.documentDate = documentDate;
    }

    public String getSigner() {
        return signer;
    }

    public void setSigner(String signer) {
        this.signer = signer;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

}
