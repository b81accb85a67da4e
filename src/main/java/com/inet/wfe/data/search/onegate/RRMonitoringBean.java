package com.inet.wfe.data.search.onegate;

import com.inet.wfe.data.search.BaseSearchBean;

import java.util.Date;
import java.util.List;

/**
 * The java bean use for searching the information for resolution and response tab
 *
 */
public class RRMonitoringBean extends BaseSearchBean {

    private static final long serialVersionUID = -6385789547493567051L;

    private String            agency;

    private String           fromAgency;

    private Date              dateFrom;

    private Date              dateTo;

    /**
     * The setters store the given lists themselves, so later changes by the caller show through
     * this bean.
     */
    private List<Long>        gapIds;

    private List<Long>        apIds;

    private int               type;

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
     * @return the fromAgency
     */
    public String getFromAgency() {
        return this.fromAgency;
    }

    /**
     * @param fromAgency the fromAgency to set
     */
    public void setFromAgency(String fromAgency) {
        this.fromAgency = fromAgency;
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
        // A null argument is ignored and keeps the previous dateTo. Otherwise 86399999 ms (one day
        // less one millisecond) is added, turning a 00:00:00 date into 23:59:59.999 of the same
        // day. The getter returns the shifted value, so passing it
        // back through this setter shifts it again.
        if (dateTo == null) {
            return;
        }

        // move forward to the last millisecond of the day
        this.dateTo = new Date(dateTo.getTime() + 86399999L);
    }

    /**
     * @return the gapIds
     */
    public List<Long> getGapIds() {
        return this.gapIds;
    }

    /**
     * @param gapIds the gapIds to set
     */
    public void setGapIds(List<Long> gapIds) {
        this.gapIds = gapIds;
    }

    /**
     * @return the apIds
     */
    public List<Long> getApIds() {
        return this.apIds;
    }

    /**
     * @param apIds the apIds to set
     */
    public void setApIds(List<Long> apIds) {
        this.apIds = apIds;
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
