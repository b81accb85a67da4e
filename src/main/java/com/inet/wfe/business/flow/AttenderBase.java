/*
 * Business contract for Attender entities, with nothing added beyond BaseWFEBusiness.
 */
package com.inet.wfe.business.flow;

import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.flow.Attender;

public interface AttenderBase<T extends Attender>
	extends BaseWFEBusiness<T>
	{}
