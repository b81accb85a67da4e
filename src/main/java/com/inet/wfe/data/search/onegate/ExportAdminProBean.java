package com.inet.wfe.data.search.onegate;

import java.io.Serializable;

/**
 * The java bean represent an object for export admin profile fields
 *
 */
public class ExportAdminProBean implements Serializable{

    private static final long serialVersionUID = 2756826360662830733L;
    /**
     * field and agency start as "" but their setters accept null. visible starts null, so it needs
     * a null check before unboxing.
     */
    private String field = "";
    private String agency = "";
    private Boolean visible;

    /**
     * @return the field
     */
    public String getField() {
        return field;
    }
    /**
     * @param field the field to set
     */
    public void setField(String field) {
        this.field = field;
    }
    /**
     * @return the agency
     */
    public String getAgency() {
        return agency;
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
        return visible;
    }
    /**
     * @param visible the visible to set
     */
    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

}
