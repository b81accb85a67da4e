package com.inet.wfe.data.search.onegate;

import com.inet.wfe.data.search.BaseSearchBean;
import com.inet.wfe.persistence.onegate.OneGateType;

/**
 * The java bean use for the quick search of template forms
 *
 */
public class TemplateBean extends BaseSearchBean {

    private static final long serialVersionUID = -1185924037162400496L;

    private String            keyword;

    private OneGateType       type;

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
     * @return the type
     */
    public OneGateType getType() {
        return this.type;
    }

    /**
     * @param type the type to set
     */
    public void setType(OneGateType type) {
        this.type = type;
    }
}
