/*
 * Remote EJB view of the citizen business contract.
 */
package com.inet.wfe.business.onegate;

import javax.ejb.Remote;

@Remote
public interface CitizenRemoteSL extends CitizenBase {

}
