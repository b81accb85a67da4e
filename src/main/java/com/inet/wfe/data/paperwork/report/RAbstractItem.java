package com.inet.wfe.data.paperwork.report;

import java.io.Serializable;

/**
 * Base of the report rows that are counted as completed or late. Rows of one document or work
 * share an id and are equal, so the report beans can merge runs of them.
 */
public abstract class RAbstractItem implements Serializable {
    private static final long serialVersionUID = 3364825107592214706L;
    protected long id = 0;
    protected boolean completed = false;
    protected boolean late = false;

    public RAbstractItem() {

    }

    public long getId() {
        return id;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isLate() {
        return late;
    }

    /**
     * Sets the flags merged from a run of equal rows.
     */
    public void update(boolean completed, boolean late) {
        this.completed = completed;
        this.late = late;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return id == ((RAbstractItem) obj).id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
