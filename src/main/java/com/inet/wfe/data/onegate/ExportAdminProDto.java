package com.inet.wfe.data.onegate;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The exported list of administrative procedures: the filter values it was made with, its rows
 * and the time it was made.
 */
public class ExportAdminProDto implements Serializable {

    private static final long serialVersionUID = 1964410338172513342L;

    private String field;

    private String agency;

    /** "" when not filtered, else "true" or "false" */
    private String visible;

    private List<AdministrativeProcedureDto> items;

    /** the export date, set when the object is built */
    private Date date = new Date();

    /**
     * Constructor
     *
     * @param field the field filter
     * @param agency the agency filter
     * @param visible the visible filter
     * @param items the exported rows
     */
    public ExportAdminProDto(String field, String agency, String visible, List<AdministrativeProcedureDto> items) {
        this.field = field;
        this.agency = agency;
        this.visible = visible;
        this.items = items;
    }

    /**
     * @return the field
     */
    public String getField() {
        return field;
    }

    /**
     * @return the agency
     */
    public String getAgency() {
        return agency;
    }

    /**
     * @return the visible
     */
    public String getVisible() {
        return visible;
    }

    /**
     * @return the items
     */
    public List<AdministrativeProcedureDto> getItems() {
        return items;
    }

    /**
     * @return the date
     */
    public Date getDate() {
        return date;
    }
}
