package com.inet.wfe.data.paperwork;

import com.inet.wfe.persistence.paperwork.ProcessingStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stav zpracovani pisemnosti.
 * 
 *
 */
public class ProcessPWInfo implements Serializable {

    /** Serial UID */
    private static final long serialVersionUID = -3032392723366086268L;

    private String senders = "";

    /**
     * Status starts as DELETED; neither constructor changes it.
     */
    private ProcessingStatus status = ProcessingStatus.DELETED;

    private List<String> notes = new ArrayList<String>();

    public ProcessPWInfo() {
        super();
    }

    public ProcessPWInfo(final String senders, final List<String> notes) {
        super();
        this.senders = senders;
        // Keeps the caller's list itself, so addNote and removeNote change it; a null list makes
        // them throw NullPointerException.
        this.notes = notes;
    }

    /**
     * @return the senders
     */
    public String getSenders() {
        return senders;
    }

    /**
     * @param senders the senders to set
     */
    public void setSenders(String senders) {
        this.senders = senders;
    }

    /**
     * @return the status
     */
    public ProcessingStatus getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(ProcessingStatus status) {
        this.status = status;
    }

    /**
     * @return the notes
     */
    public List<String> getNotes() {
        return notes;
    }

    /**
     * @param notes the notes to set
     */
    public void setNotes(List<String> notes) {
        this.notes = notes;
    }

    public void addNote(final String note) {
        notes.add(note);
    }

    public void removeNote(final String note) {
        // Removes only the first equal note; a note not in the list is ignored.
        notes.remove(note);
    }

}
