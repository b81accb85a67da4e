package com.inet.wfe.data.paperwork;

import com.inet.wfe.persistence.paperwork.DocumentWork;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;

import java.io.Serializable;
import java.util.Date;

/** 某一环节文档信息, 用于办理任务处理办理单信息.<br>
 * 此类目前只给任务协调者使用,任务执行者全都使用DWExecuter<br>
 * 如果一个任务有多个同级办理人<br>
 * 且任务协调者只有一个.<br>
 * 任务状态 */
public class DWCoordinate extends DWPerson implements Serializable {

    /** uid */
    private static final long serialVersionUID = 5411321356092685772L;

    /** 办理单ID */
    private long id;

    /** 办理状态 */
    private PaperWorkStatus status;

    /** Creates a new DWCoordinate. */
    public DWCoordinate() {
        // The no-argument form leaves id at 0 and status null until the setters run.
        super();
    }

    /** Creates a new DWCoordinate. */
    public DWCoordinate(final DocumentWork work) {
        // The work must not be null. Id, executer name, code, start date and status are copied
        // from it one field at a time.
        super();
        this.id = work.getId();
        setExecuterName(work.getExecuterName());
        setExecuterCode(work.getExecuterCode());
        setStartDate(work.getStartDate());
        // Keep status set on every coordinate put into a DocumentWorkDTO's children, because
        // isExistDWInProcess compares it against DW_COMPLETED.
        this.status = work.getStatus();
    }

    /** Creates a new DWCoordinate. */
    public DWCoordinate(final long id, final String executerName, final String executerCode, final Date startDate,
            final PaperWorkStatus status) {
        super();
        this.id = id;
        setExecuterName(executerName);
        setExecuterCode(executerCode);
        setStartDate(startDate);
        this.status = status;
    }

    /** getter method. return id.
     * @return the id */
    public long getId() {
        return this.id;
    }

    /** setter method.
     * @param id the id to set */
    public void setId(final long id) {
        this.id = id;
    }

    /** getter method. return status.
     * @return the status */
    public PaperWorkStatus getStatus() {
        return this.status;
    }

    /** setter method.
     * @param status the status to set */
    public void setStatus(final PaperWorkStatus status) {
        this.status = status;
    }
}
