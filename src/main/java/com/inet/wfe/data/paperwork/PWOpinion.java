package com.inet.wfe.data.paperwork;

import java.io.Serializable;
import java.util.Date;

/**
 * The opinion of a leader on a review document card.
 */
public class PWOpinion implements Serializable {

    /** uid */
    private static final long serialVersionUID = 6902213843290547113L;

    /** The leader name. */
    private String name;

    /** The opinion. */
    private String note;

    /** The date of the opinion. */
    private Date date;

    /** Whether the leader approved. */
    private boolean approved;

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
     * @return the note
     */
    public String getNote() {
        return this.note;
    }

    /**
     * @param note the note to set
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * @return the date
     */
    public Date getDate() {
        return this.date;
    }

    /**
     * @param date the date to set
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * @return the approved
     */
    public boolean isApproved() {
        return this.approved;
    }

    /**
     * @param approved the approved to set
     */
    public void setApproved(boolean approved) {
        this.approved = approved;
    }
}
