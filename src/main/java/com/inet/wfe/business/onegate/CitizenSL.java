/*
 * Local EJB view of the citizen business contract.
 */
package com.inet.wfe.business.onegate;

import javax.ejb.Local;

@Local
public interface CitizenSL extends CitizenBase {

}
