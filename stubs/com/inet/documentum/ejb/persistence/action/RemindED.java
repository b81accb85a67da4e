/*
 * Stand-in for the maker's documentum sibling module: the payload of a reminder action about an
 * electronic document.
 */
package com.inet.documentum.ejb.persistence.action;

import java.io.Serializable;

/**
 * Reminds its receiver of an electronic document; kept serialized in {@link Action#getData()}.
 */
public class RemindED implements Serializable {

    private static final long serialVersionUID = 1L;

    /** id of the electronic document. */
    private Long    edId;

    /** the note of the reminder. */
    private String  note;

    /** whether the reminder is active. */
    private boolean active;

    /**
     * Constructor.
     * 
     * @param edId id of the electronic document
     * @param note the note of the reminder
     * @param active whether the reminder is active
     */
    public RemindED(Long edId, String note, boolean active) {
        this.edId = edId;
        this.note = note;
        this.active = active;
    }
}
