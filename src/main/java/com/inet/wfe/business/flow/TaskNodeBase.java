/*
 * Business contract for TaskNode entities, with nothing added beyond BaseWFEBusiness.
 */
package com.inet.wfe.business.flow;

import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.flow.TaskNode;

public interface TaskNodeBase<T extends TaskNode>
	extends BaseWFEBusiness<T>
	{}
