/*
 * Business contract for TaskInstance entities, with nothing added beyond BaseWFEBusiness.
 */
package com.inet.wfe.business.flow;

import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.flow.TaskInstance;

public interface TaskInstanceBase<T extends TaskInstance>
	extends BaseWFEBusiness<T>
	{}
