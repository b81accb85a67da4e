package com.inet.wfe.data.search.onegate;

import com.inet.wfe.data.search.BaseSearchBean;

/**
 * The java bean use for searching groups of administrative procedures
 *
 */
public class GroupAdministrativeProcedureBean extends BaseSearchBean {

    private static final long serialVersionUID = -3356178205377218844L;

    private String            key;

    private String            field;

    /**
     * @return the key
     */
    public String getKey() {
        return this.key;
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        this.key = key;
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
