package com.inet.wfe.data.search;

import java.io.Serializable;

/**
 * The paging parameters of a search: the zero-based offset of the first row, the number of rows
 * of a page, and whether the total is to be counted (the first request of a search).
 */
public class BaseSearchBean implements Serializable {
    private static final long serialVersionUID = -2306171766457823361L;

    private int               offset;

    private int               limit      = 20;

    private boolean           firstTimes = true;

    /**
     * Constructor
     */
    public BaseSearchBean() {
    }

    /**
     * @return the offset
     */
    public int getOffset() {
        return this.offset;
    }

    /**
     * @param offset the offset to set
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * @return the limit
     */
    public int getLimit() {
        return this.limit;
    }

    /**
     * @param limit the limit to set
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * @return the firstTimes
     */
    public boolean isFirstTimes() {
        return this.firstTimes;
    }

    /**
     * @param firstTimes the firstTimes to set
     */
    public void setFirstTimes(boolean firstTimes) {
        this.firstTimes = firstTimes;
    }
}
