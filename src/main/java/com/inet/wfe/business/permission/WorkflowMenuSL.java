/*
 * Local EJB view of the shared menu operations, adding no methods.
 */
package com.inet.wfe.business.permission;

import javax.ejb.Local;

@Local
public interface WorkflowMenuSL extends WorkflowMenuBase {
}
