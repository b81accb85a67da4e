/*
 * Contract for process records that carry a workflow map as raw bytes. A map can be stored for a
 * new record or replace the map of a record found by id. Records or maps are looked up by the
 * record id, the jBPM process definition id or a workflow info id, and records can be queried
 * against a candidate.
 */
package com.inet.wfe.business.process;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.process.ProcessInfo;

import java.util.List;

public interface ProcessInfoBase extends BaseWFEBusiness<ProcessInfo>
{
	public void save(ProcessInfo processInfo, byte[] workflowMap) throws EJBException;
	
	public ProcessInfo update(long id, byte[] workflowMap) throws EJBException;
	
	public ProcessInfo loadProcessInfoByJbpmDefId (long processDefinitionId) throws EJBException;
	
	public long loadProcessInfoIdByWorkflowInfoId(long workflowId) throws EJBException;
	
	public byte[] loadWorkflowMap(long id) throws EJBException;
	
	public byte[] loadWorkflowMapByJbmpDefId(long jbpmProcessDefinitionId) throws EJBException;
	
	public byte[] loadWorkflowMapByWorkflowInfoId(long workflowInfoId) throws EJBException;
    
    public List<ProcessInfo> query(ProcessInfo candidate) throws EJBException;
}
