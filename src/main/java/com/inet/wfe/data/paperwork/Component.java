package com.inet.wfe.data.paperwork;

import com.inet.wfe.persistence.paperwork.PaperWorkStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * A group of receivers for which the processing of an electronic document is overseen: its name,
 * the receiver codes separated by commas, and the status and dates to set on their oversee rows.
 */
public class Component implements Serializable {

    /** uid */
    private static final long serialVersionUID = -2454618419744306313L;

    /** The receiver name. */
    private String name;

    /** The receiver codes, separated by commas. */
    private String codes;

    /** The processing status. */
    private PaperWorkStatus status;

    /** The start date. */
    private Date start;

    /** The deadline. */
    private Date deadline;

    /** The completion date. */
    private Date completed;

    /** Whether the status is followed automatically. */
    private boolean auto;

    /**
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the codes
     */
    public String getCodes() {
        return this.codes;
    }

    /**
     * @param codes the codes to set
     */
    public void setCodes(String codes) {
        this.codes = codes;
    }

    /**
     * @return the status
     */
    public PaperWorkStatus getStatus() {
        return this.status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(PaperWorkStatus status) {
        this.status = status;
    }

    /**
     * @return the start
     */
    public Date getStart() {
        return this.start;
    }

    /**
     * @param start the start to set
     */
    public void setStart(Date start) {
        this.start = start;
    }

    /**
     * @return the deadline
     */
    public Date getDeadline() {
        return this.deadline;
    }

    /**
     * @param deadline the deadline to set
     */
    public void setDeadline(Date deadline) {
        this.deadline = deadline;
    }

    /**
     * @return the completed
     */
    public Date getCompleted() {
        return this.completed;
    }

    /**
     * @param completed the completed to set
     */
    public void setCompleted(Date completed) {
        this.completed = completed;
    }

    /**
     * @return the auto
     */
    public boolean isAuto() {
        return this.auto;
    }

    /**
     * @param auto the auto to set
     */
    public void setAuto(boolean auto) {
        this.auto = auto;
    }
}
