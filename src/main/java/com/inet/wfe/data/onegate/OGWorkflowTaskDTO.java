/*
 * Carries one workflow task's display state: its name, the person responsible, the due date, a
 * progress value, an overdue flag, an exception-completion marker and the connectors leading to
 * the task. It is a plain serializable holder with paired getters and setters and no logic of its
 * own. Defaults are progress 0, warning false, marker 'N' and connectors null.
 */
package com.inet.wfe.data.onegate;

import com.inet.wfe.persistence.onegate.OGConnector;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 一表GRID是否过期、连线传输实体
 */
public class OGWorkflowTaskDTO implements Serializable {

    private static final long serialVersionUID = 1422271618090279463L;
    /**
     * 节点名称
     */
    private String            taskName;
    /**
     * 任务负责人
     */
    private String            responsibility;
    /**
     * 到期时空
     */
    private Date              deadline;
    /**
     * 流程进度或者状态
     */
    private int               progress         = 0;
    /**
     * 是否过期
     */
    private boolean           warning          = false;
    /**
     * 是否例外完成
     */
    private char              exceptionLate    = 'N';
    /**
     * 到任务节点的连接
     */
    private List<OGConnector> connectors       = null;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getResponsibility() {
        return responsibility;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it also changes this
     * object's deadline.
     */
    public Date getDeadline() {
        return deadline;
    }

    public void setDeadline(Date deadline) {
        this.deadline = deadline;
    }

    public void setResponsibility(String responsibility) {
        this.responsibility = responsibility;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
    }

    /**
     * Only the initial value 'N' is fixed here; the setter accepts any char.
     */
    public char getExceptionLate() {
        return exceptionLate;
    }

    public void setExceptionLate(char exceptionLate) {
        this.exceptionLate = exceptionLate;
    }

    /**
     * May return null, because the field starts null and changes only through setConnectors.
     */
    public List<OGConnector> getConnectors() {
        return connectors;
    }

    public void setConnectors(List<OGConnector> connectors) {
        this.connectors = connectors;
    }

}
