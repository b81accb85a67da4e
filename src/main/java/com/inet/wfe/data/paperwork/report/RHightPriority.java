/*
 * Holds the three parts of a high-priority report as lists of their row types: incoming documents,
 * outgoing documents and document works. It does no processing. The constructor and setters keep
 * the caller's list references, so later changes to those lists show in the report.
 */
package com.inet.wfe.data.paperwork.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * bao cao cong tac uu tien
 */
public class RHightPriority implements Serializable {
    private static final long serialVersionUID = 9211022537939748011L;
    /**
     * The only constructor replaces all three empty-list initialisers, so a null argument leaves
     * that list null.
     */
    private List<RHightPriorityInED> inEDs = new ArrayList<RHightPriorityInED>();
    private List<RHightPriorityOutED> outEDs = new ArrayList<RHightPriorityOutED>();
    private List<RHightPriorityDW> documentWorks = new ArrayList<RHightPriorityDW>();

    public RHightPriority(List<RHightPriorityInED> inEDs, List<RHightPriorityOutED> outEDs,
            List<RHightPriorityDW> documentWorks) {
        this.inEDs = inEDs;
        this.outEDs = outEDs;
        this.documentWorks = documentWorks;
    }

    public List<RHightPriorityInED> getInEDs() {
        return inEDs;
    }

    public void setInEDs(List<RHightPriorityInED> inEDs) {
        this.inEDs = inEDs;
    }

    public List<RHightPriorityOutED> getOutEDs() {
        return outEDs;
    }

    public void setOutEDs(List<RHightPriorityOutED> outEDs) {
        this.outEDs = outEDs;
    }

    public List<RHightPriorityDW> getDocumentWorks() {
        return documentWorks;
    }

    public void setDocumentWorks(List<RHightPriorityDW> documentWorks) {
        this.documentWorks = documentWorks;
    }

}
