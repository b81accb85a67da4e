/*
 * Extends the receiving-record object with detail lists for one application: task information, the
 * review processing steps and the task instances still in progress. Its copy constructor reuses
 * the parent's copy logic, so only the fields that constructor copies are carried over. The three
 * lists declared here start null and must be filled through the setters.
 */
package com.inet.wfe.data.onegate;

import com.inet.wfe.persistence.onegate.OGTaskInstance;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.TaskInfo;

import java.util.List;

/**
 * 申请详情数据传递对象
 */
public class RRDetailInfoDTO extends ReceivingRecordDTO {

    private static final long        serialVersionUID = -2093155051198639098L;

    /**
     * 任务信息
     */
    private List<TaskInfo>           taskInfos;
    /**
     * 审查流程
     */
    private List<ProcessingInfo>     processingInfos;
    /**
     * 正在处理的任务
     */
    private List<OGTaskInstance>     taskInstances;

    public RRDetailInfoDTO(){
        super();
    }

    /**
     * The parent copy constructor copies documents, citizen, record and status but not resolution
     * or adName, so those two stay null here unless set afterwards.
     */
    public RRDetailInfoDTO(ReceivingRecordDTO recordDto){
        super(recordDto);
    }

    public List<TaskInfo> getTaskInfos() {
        return taskInfos;
    }

    public void setTaskInfos(List<TaskInfo> taskInfos) {
        this.taskInfos = taskInfos;
    }

    public List<ProcessingInfo> getProcessingInfos() {
        return processingInfos;
    }

    public void setProcessingInfos(List<ProcessingInfo> processingInfos) {
        this.processingInfos = processingInfos;
    }

    public List<OGTaskInstance> getTaskInstances() {
        return taskInstances;
    }

    public void setTaskInstances(List<OGTaskInstance> taskInstances) {
        this.taskInstances = taskInstances;
    }

}
