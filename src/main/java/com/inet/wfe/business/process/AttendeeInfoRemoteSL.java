/*
 * Remote EJB view of the attendee contract, adding no methods.
 */
package com.inet.wfe.business.process;

import javax.ejb.Remote;

@Remote
public interface AttendeeInfoRemoteSL extends AttendeeInfoBase
{
	
}
