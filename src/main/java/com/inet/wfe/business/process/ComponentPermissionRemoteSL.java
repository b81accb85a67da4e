/*
 * Remote EJB view of the permission contract, adding no methods.
 */
package com.inet.wfe.business.process;

import javax.ejb.Remote;

@Remote
public interface ComponentPermissionRemoteSL extends ComponentPermissionBase
{
	
}
