package com.inet.wfe.business.onegate;

import javax.ejb.Local;

/**
 * Local interface of OGConnectorSLBean.
 */
@Local
public interface OGConnectorSL extends OGConnectorBase {

}
