package com.inet.wfe.business.graphic;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.graphic.WorkflowMetaInfo;

/**
 * workflow meta info入口
 */
public interface WorkflowMetaInfoBase extends BaseWFEBusiness<WorkflowMetaInfo>
{
    /**
     * Stores bitmap as a new meta info row and returns its id. Type selects the slot: 0 graph, 1
     * xml, 2 picture. Any other type, or a null bitmap, still creates a row with every slot left
     * empty.
     */
    Long save(byte[] bitmap, int type) throws EJBException;

    /**
     * Update workflow meta information
     *
     * @param workflowMetaInfo
     * @return
     * @throws EJBException
     */
    public WorkflowMetaInfo updateWorkflowMetaInfo(WorkflowMetaInfo workflowMetaInfo) throws EJBException;

    /**
     * Update workflow meta information
     *
     * @param workflowMetaInfoId
     * @param bitmap
     * @param type
     * @return
     * @throws EJBException
     */
    public WorkflowMetaInfo updateWorkflowMetaInfo(long workflowMetaInfoId, byte[] bitmap, int type) throws EJBException;

    /**
     * get Workflow Meta Information
     *
     * @param id
     * @return
     * @throws EJBException
     */
    public WorkflowMetaInfo getWorkflowMetaInfo(long id) throws EJBException;

    /**
     * get Workflow Meta Information
     *
     * @param id
     * @param type
     * @return
     * @throws EJBException
     */
    public byte[] getWorkflowMetaInfo(long id, int type) throws EJBException;

    /**
     * delete Workflow Meta Information
     *
     * @param id
     * @throws EJBException
     */
    public void deleteWorkflowMetaInfo(long id) throws EJBException;

    /**
     * delete Workflow Meta Information
     *
     * @param workflowMetaInfo
     * @throws EJBException
     */
    public void deleteWorkflowMetaInfo(WorkflowMetaInfo workflowMetaInfo) throws EJBException;
}
