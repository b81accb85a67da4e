/*
 * Local EJB view of the permission contract, adding no methods.
 */
package com.inet.wfe.business.process;

import javax.ejb.Local;

@Local
public interface ComponentPermissionSL extends ComponentPermissionBase
{
	
}
