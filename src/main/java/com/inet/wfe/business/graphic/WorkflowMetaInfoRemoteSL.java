package com.inet.wfe.business.graphic;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.persistence.graphic.WorkflowMetaInfo;

import javax.ejb.Remote;

/**
 * The remote interface of workflow meta information
 */

@Remote
public interface WorkflowMetaInfoRemoteSL extends WorkflowMetaInfoBase
{
    /**
     * Add workflow meta information
     * 
     * @param workflowMetaInfo
     * @return
     * @throws EJBException
     */
    public Long addWorkflowMetaInfo(WorkflowMetaInfo workflowMetaInfo) throws EJBException;

    /**
     * Add workflow meta information
     *
     * @param bitmap
     * @param type
     * @return
     * @throws EJBException
     */
    public Long addWorkflowMetaInfo(byte[] bitmap, int type) throws EJBException;
    
}
