/*
 * Business contract for WorkflowInfo entries. It stores and reads each workflow map as raw bytes,
 * and the bytes can be replaced either by id or through the entity itself.
 */
package com.inet.wfe.business.graphic;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.graphic.WorkflowInfo;

import java.util.List;

public interface WorkflowInfoBase
	extends BaseWFEBusiness<WorkflowInfo>
	{

	void save(WorkflowInfo info, byte[] data)
		throws EJBException;

	/**
	 * Replaces the bytes of the entry with the given id without needing the entity.
	 */
	void update(long id, byte[] data)
		throws EJBException;
	
	void update(WorkflowInfo info, byte[] data)
		throws EJBException;

	/**
	 * Returns the stored map of the entry with the given id as bytes.
	 */
	byte[] loadWorkflowMap(long id) 
		throws EJBException;

	/**
	 * Query
	 * @param info information
	 * @return List information
	 * @throws EJBException
	 */
	List<WorkflowInfo> query(WorkflowInfo info)
		throws EJBException;

	}
