package com.inet.wfe.business.onegate;

import javax.ejb.Remote;

/**
 * Remote interface of OGConnectorSLBean.
 */
@Remote
public interface OGConnectorRemoteSL extends OGConnectorBase {

}
