/*
 * Local view of the workflow business contract; it adds no methods.
 */
package com.inet.wfe.business.graphic;

import javax.ejb.Local;

@Local
public interface WorkflowInfoSL
	extends WorkflowInfoBase
	{
	
	}
