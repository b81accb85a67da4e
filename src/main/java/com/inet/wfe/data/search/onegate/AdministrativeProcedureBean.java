package com.inet.wfe.data.search.onegate;

import com.inet.wfe.data.search.BaseSearchBean;

/**
 * The java bean use for the advanced search of administrative procedures
 *
 */
public class AdministrativeProcedureBean extends BaseSearchBean {

    private static final long serialVersionUID = 5912204410733325570L;

    private String            name;

    private String            field;

    private String            dept;

    private String            agency;

    private Boolean           visible;

    /**
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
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

    /**
     * @return the dept
     */
    public String getDept() {
        return this.dept;
    }

    /**
     * @param dept the dept to set
     */
    public void setDept(String dept) {
        this.dept = dept;
    }

    /**
     * @return the agency
     */
    public String getAgency() {
        return this.agency;
    }

    /**
     * @param agency the agency to set
     */
    public void setAgency(String agency) {
        this.agency = agency;
    }

    /**
     * @return the visible
     */
    public Boolean getVisible() {
        return this.visible;
    }

    /**
     * @param visible the visible to set
     */
    public void setVisible(Boolean visible) {
        this.visible = visible;
    }
}
