/*
 * Report row for one high-priority outgoing document, holding its code, document date, signer,
 * author name and subject. Where the incoming row has a publisher, this row carries an author.
 */
package com.inet.wfe.data.paperwork.report;

import java.io.Serializable;
import java.util.Date;

/**
 * bao cao cong tac uu tien cong van di khan
 */
public class RHightPriorityOutED implements Serializable {
    private static final long serialVersionUID = 8598807710373579886L;

    private String docCode = "";
    /**
     * The single constructor always replaces these defaults, so null arguments are stored as null.
     */
    private Date documentDate = new Date();
    private String signer = "";
    private String authorName = "";
    private String subject = "";

    public RHightPriorityOutED(String docCode, Date documentDate, String signer, String authorName, String subject) {
        this.docCode = docCode;
        this.documentDate = documentDate;
        this.signer = signer;
        this.authorName = authorName;
        this.subject = subject;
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

    public String getSigner() {
        return signer;
    }

    public void setSigner(String signer) {
        this.signer = signer;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
