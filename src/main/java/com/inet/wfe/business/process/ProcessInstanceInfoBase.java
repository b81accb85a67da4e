package com.inet.wfe.business.process;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.graphic.WorkflowInfo;
import com.inet.wfe.persistence.process.ProcessInstanceInfo;

import java.util.Date;

/**
 * The base interface of all ebjects and EJBs for the entity ProcessInstanceInfo.
 * 
 */
public interface ProcessInstanceInfoBase extends BaseWFEBusiness<ProcessInstanceInfo> {

    /**
     * Replaces only the workflow map and returns null when no entity has the id.
     */
    public ProcessInstanceInfo update( final long id, final byte[] workflowMap) throws EJBException ;

    /**
     * Overwrites status, finish date, data exchange and workflow map together in one update.
     */
    public ProcessInstanceInfo update(
        final long id,
        final char status,
        final Date finishDate,
        final byte[] dataExchange,
        final byte[] workflowMap ) throws EJBException;

    /**
     * Looks up the record linked to a jBPM process instance id.
     */
    public ProcessInstanceInfo getPIInfoByJbpmIns(final long jbpmInstanceId) throws EJBException ;

   /**
     * @param supperPIId id of supperPI
     * @return workflowinfo
     * @throws EJBException on error
     */
    public WorkflowInfo getWorkflowInfo(long supperPIId) throws EJBException;
}
