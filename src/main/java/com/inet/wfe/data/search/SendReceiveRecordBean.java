package com.inet.wfe.data.search;

import java.io.Serializable;
import java.util.Date;

/**
 * The java bean use for listing the receiving records a user sent or received in a time window
 *
 */
public class SendReceiveRecordBean implements Serializable {

    private static final long serialVersionUID = 6601739573950282164L;

    private String            usercode;

    private String            field;

    private Date              startTime;

    private Date              endTime;

    /**
     * @return the usercode
     */
    public String getUsercode() {
        return this.usercode;
    }

    /**
     * @param usercode the usercode to set
     */
    public void setUsercode(String usercode) {
        this.usercode = usercode;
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
     * @return the startTime
     */
    public Date getStartTime() {
        return this.startTime;
    }

    /**
     * @param startTime the startTime to set
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    /**
     * @return the endTime
     */
    public Date getEndTime() {
        return this.endTime;
    }

    /**
     * @param endTime the endTime to set
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
