/*
 * Local EJB view of the attendee contract, adding no methods.
 */
package com.inet.wfe.business.process;

import javax.ejb.Local;

@Local
public interface AttendeeInfoSL extends AttendeeInfoBase
{
 
}
