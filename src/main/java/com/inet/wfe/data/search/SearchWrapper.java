package com.inet.wfe.data.search;

import java.io.Serializable;
import java.util.List;

/**
 * The result of a paged search: the total number of rows and the rows of the requested page.
 *
 * @param <T> the type of the rows.
 */
public class SearchWrapper<T> implements Serializable {
    private static final long serialVersionUID = 4735202376640318813L;

    /** total number of rows; only counted on the first request of a search. */
    private int               total;

    /** the rows of the requested page. */
    private List<T>           list;

    /**
     * @return the total
     */
    public int getTotal() {
        return this.total;
    }

    /**
     * @param total the total to set
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * @return the list
     */
    public List<T> getList() {
        return this.list;
    }

    /**
     * @param list the list to set
     */
    public void setList(List<T> list) {
        this.list = list;
    }
}
