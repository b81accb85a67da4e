package com.inet.wfe.data.search.paperwork;

import com.inet.wfe.data.search.BaseSearchBean;

import java.util.Date;

/**
 * The java bean used for monitoring the overseen electronic documents.
 */
public class EDMonitoringBean extends BaseSearchBean {

    private static final long serialVersionUID = 7781546062830972546L;

    /**
     * The receiver codes, separated by commas.
     */
    private String codes;

    /**
     * The code of the overseer.
     */
    private String ocode;

    /**
     * The receiver name.
     */
    private String name;

    private Date dateFrom;

    private Date dateTo;

    /**
     * The period type, 0 to 9.
     */
    private int type;

    /**
     * @return the codes
     */
    public String getCodes() {
        return this.codes;
    }

    /**
     * @param codes the codes to set
     */
    public void setCodes(String codes) {
        this.codes = codes;
    }

    /**
     * @return the ocode
     */
    public String getOcode() {
        return this.ocode;
    }

    /**
     * @param ocode the ocode to set
     */
    public void setOcode(String ocode) {
        this.ocode = ocode;
    }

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
     * @return the dateFrom
     */
    public Date getDateFrom() {
        return this.dateFrom;
    }

    /**
     * @param dateFrom the dateFrom to set
     */
    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    /**
     * @return the dateTo
     */
    public Date getDateTo() {
        return this.dateTo;
    }

    /**
     * @param dateTo the dateTo to set
     */
    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    /**
     * @return the type
     */
    public int getType() {
        return this.type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

}
