package com.inet.wfe.business.onegate;

import javax.ejb.Remote;

/**
 * The remote interface of OG form.
 */
@Remote
public interface MaterialFormRemoteSL extends MaterialFormBase {

}
