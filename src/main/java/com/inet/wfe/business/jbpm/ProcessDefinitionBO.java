/*
 * Empty local EJB business interface with no operations to call.
 */
package com.inet.wfe.business.jbpm;

import javax.ejb.Local;

@Local
public abstract interface ProcessDefinitionBO
{
}
