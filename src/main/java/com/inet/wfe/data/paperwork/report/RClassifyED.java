/*
 * Report row for one electronic document, classified by category, priority, field and type, with
 * completion and lateness flags that the full constructor derives once. RClassifyEDBean merges and
 * groups these rows, and isIncoming decides whether a row goes to its incoming or outgoing list.
 */
package com.inet.wfe.data.paperwork.report;

import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;

import java.io.Serializable;
import java.util.Date;

public class RClassifyED extends RAbstractItem implements Serializable {
    private static final long serialVersionUID = -418185385877948184L;
    /**
     * These defaults make a no-arg instance an incoming item with priority 1 and empty strings.
     */
    private String docCategory = "";
    private int priority = 1;
    private String field = "";
    private PaperWorkType docType = PaperWorkType.ED_IN_COMING;

    public RClassifyED() {

    }

    public RClassifyED(long id, String docCategory, int priority, String field, PaperWorkType docType, Date endDate,
            ProcessingStatus status) {
        this.id = id;
        this.docCategory = docCategory;
        this.priority = priority;
        this.field = field;
        this.docType = docType;
        // id, completed and late are inherited fields. completed is true when status lies between
        // ED_SAVED and ED_COMPLETED inclusive, by ProcessingStatus.compareTo order.
        completed = ProcessingStatus.ED_SAVED.compareTo(status) <= 0 && ProcessingStatus.ED_COMPLETED.compareTo(status) >= 0;
        // A completed row is never late, and a null endDate gives false. The clock is read once
        // here, so the flag does not change as time passes.
        late = !completed && endDate != null && endDate.before(new Date());
    }

    public String getDocCategory() {
        return docCategory;
    }

    public void setDocCategory(String docCategory) {
        this.docCategory = docCategory;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public PaperWorkType getDocType() {
        return docType;
    }

    public void setDocType(PaperWorkType docType) {
        this.docType = docType;
    }

    public boolean isIncoming() {
        return docType == PaperWorkType.ED_IN_COMING;
    }

}
