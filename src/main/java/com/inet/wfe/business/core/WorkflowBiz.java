package com.inet.wfe.business.core;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.data.ProcessMessage;
import com.inet.wfe.data.search.AttendeeInfoBean;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.misc.graphic.WorkflowMap;
import com.inet.wfe.misc.graphic.WorkflowMapStatus;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.persistence.process.AttendeeInfo;

import javax.ejb.Remote;

/**
 * Remote interface. All ids are long except workflowId in deploy.
 */
@Remote
public interface WorkflowBiz {
    /**
     * <p>创建流程
     *
     * @param author        作者
     * @param workflowId    基础流程图的Id
     * @param name          流程定义名称
     * @param status        流程状态
     * @param description   描述信息
     * @param definitionXml 流程定义的XML数据
     */
    public void deploy(String author, int workflowId, String name, char status, String description, String definitionXml) throws EJBException;

    /**
     * <p>根据流程定义启动流程。
     *
     * @param processInfoId 流程定义的Id
     * @param message       初始流程需要使用的信息
     * @return 实例Id
     */
    public long startWorkflow(long processInfoId, ProcessMessage message) throws EJBException;

    /**
     * instanceId is the stored instance record id. The bean maps it to the engine id.
     */
    public void finishWorkflow(long instanceId) throws EJBException;

    /**
     * force true reads the map saved on the instance record; false reads it from the running
     * engine instance.
     */
    public WorkflowMap getWorkflowMap(long instanceId, boolean force) throws EJBException;

    /**
     * Finished instances use the stored map. Otherwise businssId loads the process, and it is
     * always used for attendees.
     */
    public WorkflowMapStatus loadWorkflowMapStatus(long instanceId, long businssId) throws EJBException;

    /**
     * Finished instances return the stored message. Otherwise only taskInstanceId is used.
     */
    public ProcessMessage loadProcessMessage(long instanceId, long taskInstanceId) throws EJBException;

    public NodePropertyBase getNodeProperty(long processId, long taskId, String taskName) throws EJBException;

    /**
     * <p>查询任务
     *
     * @param taskInfo 查询条件
     * @return 查询结果
     */
    public SearchWrapper<AttendeeInfo> searchTask(AttendeeInfoBean taskInfo) throws EJBException;
}
