package com.inet.wfe.data.paperwork;

import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;

import java.io.Serializable;

/** 某一环节文档信息, 用于办理人办理单状态变化.<br>
 * 任务状态 */
public class DWExecuter extends DWPerson implements Serializable {

    /** uid */
    private static final long serialVersionUID = 120772072125070870L;

    /** 办理状态 */
    private ProcessingStatus status;

    /** 办理单位 */
    private int responsibility = 0;

    /** Creates a new DWExecuter. */
    public DWExecuter(final ProcessingInfo info) {
        // The info must not be null. Receiver name and code become the executer name and code, and
        // the info's create date becomes the start date.
        super();
        setExecuterName(info.getReceiverName());
        setExecuterCode(info.getReceiverCode());
        setStartDate(info.getCreateDate());

        this.responsibility = info.getResponsibility();
        this.status = info.getStatus();
    }

    /** 更新到新的办理状态.
     * @param info */
    public void update(final ProcessingInfo info) {
        if (info.getResponsibility() > this.responsibility) {
            this.responsibility = info.getResponsibility();
        }
        if (info.getStatus().compareTo(this.status) < 0) {
            this.status = info.getStatus();
        }
        // A receiver code is appended after a ";" only when it is not already one of the
        // ";"-joined codes. For example, "A" then "B" gives "A;B".
        if ((";" + this.getExecuterCode() + ";").indexOf(";" + info.getReceiverCode() + ";") < 0) {
            this.setExecuterCode(this.getExecuterCode() + ";" + info.getReceiverCode());
        }
    }

    /** getter method. return status.
     * @return the status */
    public ProcessingStatus getStatus() {
        return this.status;
    }

    /** setter method.
     * @param status the status to set */
    public void setStatus(final ProcessingStatus status) {
        this.status = status;
    }

    /** getter method. return responsibility.
     * @return the responsibility */
    public int getResponsibility() {
        return this.responsibility;
    }

    /** setter method.
     * @param responsibility the responsibility to set */
    public void setResponsibility(final int responsibility) {
        this.responsibility = responsibility;
    }
}
