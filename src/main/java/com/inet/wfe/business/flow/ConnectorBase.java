/*
 * Business contract for Connector entities, with nothing added beyond BaseWFEBusiness.
 */
package com.inet.wfe.business.flow;

import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.flow.Connector;

public interface ConnectorBase<T extends Connector>
	extends BaseWFEBusiness<T>
	{}
