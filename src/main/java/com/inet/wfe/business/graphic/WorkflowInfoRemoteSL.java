/*
 * Remote-only extension that adds calls returning a Long. These add an entry with or without its
 * data, or add an entry from an existing workflow's id.
 */
package com.inet.wfe.business.graphic;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.persistence.graphic.WorkflowInfo;

import javax.ejb.Remote;

@Remote
public interface WorkflowInfoRemoteSL
	extends WorkflowInfoBase
	{

	Long addWorkflowInfo(WorkflowInfo info)
		throws EJBException;

	Long addWorkflowInfo(WorkflowInfo info, byte[] data)
		throws EJBException;

	Long addWFInfoWithTemplate(WorkflowInfo info, Long workflowId)
		throws EJBException;
	
	}
