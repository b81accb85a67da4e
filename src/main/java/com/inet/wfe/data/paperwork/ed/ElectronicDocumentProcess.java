/*
 * Extends ElectronicDocument with per-process data: two char flags, a create date and an end date,
 * and two ints for priority and responsibility. Each field has a plain getter and setter with no
 * checks.
 */
package com.inet.wfe.data.paperwork.ed;

import com.inet.wfe.persistence.paperwork.ElectronicDocument;

import java.util.Date;

public class ElectronicDocumentProcess extends ElectronicDocument {
    private static final long serialVersionUID = 9176722857205577559L;

    /**
     * Both flags start at 'N'. The setters store any char without validating it.
     */
    private char piHide = 'N';
    private char piMarkRead = 'N';

    /**
     * Both dates start as null, and the setters keep the caller's Date object rather than a copy.
     */
    private Date piCreateDate;
    private Date piEndDate;

    /**
     * Both ints start at 0.
     */
    private int piPriority;
    private int piResponsibility;

    public ElectronicDocumentProcess() {
    }

    public char getPiHide() {
        return piHide;
    }

    public void setPiHide(char piHide) {
        this.piHide = piHide;
    }

    public char getPiMarkRead() {
        return piMarkRead;
    }

    public void setPiMarkRead(char piMarkRead) {
        this.piMarkRead = piMarkRead;
    }

    public Date getPiCreateDate() {
        return piCreateDate;
    }

    public void setPiCreateDate(Date piCreateDate) {
        this.piCreateDate = piCreateDate;
    }

    public Date getPiEndDate() {
        return piEndDate;
    }

    public void setPiEndDate(Date piEndDate) {
        this.piEndDate = piEndDate;
    }

    public int getPiPriority() {
        return piPriority;
    }

    public void setPiPriority(int piPriority) {
        this.piPriority = piPriority;
    }

    public int getPiResponsibility() {
        return piResponsibility;
    }

    public void setPiResponsibility(int piResponsibility) {
        this.piResponsibility = piResponsibility;
    }

}
