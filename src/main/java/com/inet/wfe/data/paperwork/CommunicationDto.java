package com.inet.wfe.data.paperwork;

import com.inet.wfe.persistence.paperwork.CommunicationStatus;

import java.io.Serializable;
import java.util.Date;

/** 文档传递状态对象. */
public class CommunicationDto implements Serializable {

    /** uid */
    private static final long serialVersionUID = -9143473699481692200L;

    /** 创建时间 */
    private Date createDate;

    /** 完成时间 */
    private Date completedDate;

    /** 办理状态 */
    private CommunicationStatus status;

    /** 收文部门 */
    private String receiveOrgName;

    /** 传递单位 */
    private String communicationOrg;

    /** Creates a new instance of CommunicationDto. */
    public CommunicationDto(final Date createDate, final Date completedDate, final CommunicationStatus status,
                                final String receiveOrgName, final String communicationOrg) {
        // Every value is stored as passed, with no null checks, so any field may be null.
        super();
        // Date is mutable and is kept by reference here and returned the same way by the getter,
        // so changes made through either reference show through in this object.
        this.createDate = createDate;
        this.completedDate = completedDate;
        // The field is not transient, so serializing this object needs the CommunicationStatus
        // value to be serializable too.
        this.status = status;
        this.receiveOrgName = receiveOrgName;
        this.communicationOrg = communicationOrg;
    }

    /** getter method. return createDate.
     * @return the createDate */
    public Date getCreateDate() {
        // The caller receives the stored Date itself; changing it changes this object.
        return this.createDate;
    }

    /** setter method.
     * @param createDate the createDate to set */
    public void setCreateDate(final Date createDate) {
        this.createDate = createDate;
    }

    /** getter method. return completedDate.
     * @return the completedDate */
    public Date getCompletedDate() {
        return this.completedDate;
    }

    /** setter method.
     * @param completedDate the completedDate to set */
    public void setCompletedDate(final Date completedDate) {
        this.completedDate = completedDate;
    }

    /** getter method. return status.
     * @return the status */
    public CommunicationStatus getStatus() {
        return this.status;
    }

    /** setter method.
     * @param status the status to set */
    public void setStatus(final CommunicationStatus status) {
        this.status = status;
    }

    /** getter method. return receiveOrgName.
     * @return the receiveOrgName */
    public String getReceiveOrgName() {
        return this.receiveOrgName;
    }

    /** setter method.
     * @param receiveOrgName the receiveOrgName to set */
    public void setReceiveOrgName(final String receiveOrgName) {
        this.receiveOrgName = receiveOrgName;
    }

    /** getter method. return communicationOrg.
     * @return the communicationOrg */
    public String getCommunicationOrg() {
        return this.communicationOrg;
    }

    /** setter method.
     * @param communicationOrg the communicationOrg to set */
    public void setCommunicationOrg(final String communicationOrg) {
        this.communicationOrg = communicationOrg;
    }
}
