/*
 * Local EJB view of the shared permission operations, adding no methods.
 */
package com.inet.wfe.business.permission;

import javax.ejb.Local;

@Local
public interface WorkflowPermissionSL extends WorkflowPermissionBase {
}
