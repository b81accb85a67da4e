/*
 * Turns a document work row into the flags the classification report counts, deciding completed
 * and late once, in the constructor.
 */
package com.inet.wfe.data.paperwork.report;

import com.inet.wfe.persistence.paperwork.PaperWorkStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * One document work of the classification report, built by the query ReportInfo.classifyDW.
 */
public class RClassifyDW extends RAbstractItem implements Serializable {
    private static final long serialVersionUID = -5523018815960338412L;
    private String category = "";
    private int priority = 1;

    public RClassifyDW(long id, String category, int priority, Date endDate, PaperWorkStatus status) {
        this.id = id;
        this.category = category;
        this.priority = priority;
        this.completed = PaperWorkStatus.DW_COMPLETED.equals(status);
        // A null status is not completed. Late needs an end date that has already passed at
        // construction time, so a null end date is never late.
        this.late = !completed && endDate != null && endDate.before(new Date());
    }

    public String getCategory() {
        return category;
    }

    public int getPriority() {
        return priority;
    }
}
