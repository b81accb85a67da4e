/*
 * Remote EJB view of the process contract, adding no methods.
 */
package com.inet.wfe.business.process;

import javax.ejb.Remote;

@Remote
public interface ProcessInfoRemoteSL extends ProcessInfoBase
{
	
}
