package com.inet.wfe.data.paperwork;

import java.io.Serializable;
import java.util.Date;

/** 某一环节的人文档信息 */
public abstract class DWPerson implements Serializable {

    /** uid */
    private static final long serialVersionUID = -7248426606686015570L;

    /** 执行者名称 */
    private String executerName;

    /** 执行者代码 */
    private String executerCode;

    /** 接收时间 */
    private Date startDate;

    /** getter method. return executerName.
     * @return the executerName */
    public String getExecuterName() {
        return this.executerName;
    }

    /** setter method.
     * @param executerName the executerName to set */
    public void setExecuterName(final String executerName) {
        this.executerName = executerName;
    }

    /** getter method. return executerCode.
     * @return the executerCode */
    public String getExecuterCode() {
        // For a DWExecuter this may be several receiver codes joined with ";".
        return this.executerCode;
    }

    /** setter method.
     * @param executerCode the executerCode to set */
    public void setExecuterCode(final String executerCode) {
        this.executerCode = executerCode;
    }

    /** getter method. return startDate.
     * @return the startDate */
    public Date getStartDate() {
        return this.startDate;
    }

    /** setter method.
     * @param startDate the startDate to set */
    public void setStartDate(final Date startDate) {
        // The Date is stored by reference, not copied.
        this.startDate = startDate;
    }
}
