/*
 * Holds one row of item statistics: the agency, the business field (first level), the item name
 * (second level), an item id and a count. The string fields default to empty strings rather than
 * null, so grouping by them in RAnalyticBean only meets a null key if a setter was given null.
 */
package com.inet.wfe.data.onegate.report;

import java.io.Serializable;

public class RAnalytic implements Serializable {

    private static final long serialVersionUID = -2232938324012763836L;

    // 委办局
    private String            agency           = "";
    // 第一级：业务领域
    private String            field            = "";
    // 第二级：事项名称
    private String            apname           = "";
    // Id
    private long              apid;
    // 总数
    private long              total;

    public long getApid() {
        return apid;
    }

    public void setApid(long apid) {
        this.apid = apid;
    }

    /**
     * total is the value RAnalyticBean writes into the counter slot chosen by the type passed to
     * its update.
     */
    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getApname() {
        return apname;
    }

    public void setApname(String apname) {
        this.apname = apname;
    }
}
