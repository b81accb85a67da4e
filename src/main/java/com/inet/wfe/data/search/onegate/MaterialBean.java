package com.inet.wfe.data.search.onegate;

import com.inet.wfe.data.search.BaseSearchBean;

/**
 * The java bean use for the quick search of material forms
 *
 */
public class MaterialBean extends BaseSearchBean {

    private static final long serialVersionUID = 7416358880390632731L;

    private String            keyword;

    private String            field;

    /**
     * @return the keyword
     */
    public String getKeyword() {
        return this.keyword;
    }

    /**
     * @param keyword the keyword to set
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * @return the field
     */
    public String getField() {
        return this.field;
    }

    /**
     * @param field the field to set
     */
    public void setField(String field) {
        this.field = field;
    }
}
