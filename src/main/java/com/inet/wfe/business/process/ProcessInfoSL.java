/*
 * Local EJB view of the process contract, adding no methods.
 */
package com.inet.wfe.business.process;

import javax.ejb.Local;

@Local
public interface ProcessInfoSL extends ProcessInfoBase
{
}
