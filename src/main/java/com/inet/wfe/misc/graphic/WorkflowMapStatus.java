package com.inet.wfe.misc.graphic;

import com.inet.wfe.business.util.IAttendeeInfoFormatter;
import com.inet.wfe.persistence.process.AttendeeInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Workflow map status.contains workflow status information like atteners,notes...
 * 
 */
public class WorkflowMapStatus extends WorkflowMap {

    private static final long serialVersionUID = -578135698287150631L;

    /**
     * workflow attendee list
     */
    private List<AttendeeInfo> attendees;

    /**
     * this field will be calculate at run time.
     */
    private transient HashMap<String, String> notes;

    /**
     * attendee information formatter
     */
    private IAttendeeInfoFormatter formatter;

    public WorkflowMapStatus() {
        super();
    }

    public WorkflowMapStatus(WorkflowMap wfm) {
        // Shares the node lists and property table with wfm. attendees, notes and formatter start
        // as null and must be set separately.
        super(wfm);
    }

    /**
     * get the notes.
     * 
     * @return HashMap
     */
    public HashMap<String, String> getNotes() {
        // Notes are built from attendees on first access and then cached, so a later setAttendees
        // is not reflected until setNotes(null) clears the cache. notes is transient, so after
        // deserialization it is rebuilt here if a formatter is set.
        if (notes == null) {
            if (formatter != null) {
                notes = formatter.formatText(attendees);
            }
        }
        return notes;
    }
    
    /**
     * get the node content with code
     * @param code - the site(node) code
     * @return the note, or a hint text when no notes are available and no formatter is set
     */
    public String getNote(String code) {

        if (notes == null) {
            if (formatter != null) {
                notes = formatter.formatText(attendees);
            }
        }
        // Without notes and without a formatter, a fixed hint text is returned instead of null. An
        // unknown code still gives null.
        if (notes != null) {
            return notes.get(code);
        } else {
            return "Must set IAttendeeInfoFormatter so that you can get the display note !"; //$NON-NLS-1$
        }
    }

    /**
     * set note text. the note sequence is fix.
     * 
     * @param notes - HashMap
     */
    public void setNotes(HashMap<String, String> notes) {
        this.notes = notes;
    }

    /**
     * get the node attendee list.
     * 
     * @return List
     */
    public List<AttendeeInfo> getAttendees() {
        return attendees;
    }

    /**
     * set node attendee list,the attendees sequence is fix.
     * 
     * @param attendees - List
     */
    public void setAttendees(List<AttendeeInfo> attendees) {
        this.attendees = attendees;
    }

    /**
     * @param formatter The formatter to set.
     */
    public void setFormatter(IAttendeeInfoFormatter formatter) {
        this.formatter = formatter;
    }
}
