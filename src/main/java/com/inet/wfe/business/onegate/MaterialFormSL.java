package com.inet.wfe.business.onegate;

import javax.ejb.Local;

/**
 * The local interface of OG form.
 */
@Local
public interface MaterialFormSL extends MaterialFormBase {

}
