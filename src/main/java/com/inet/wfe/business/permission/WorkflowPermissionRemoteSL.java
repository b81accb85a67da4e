/*
 * Remote EJB view of the shared permission operations, adding no methods.
 */
package com.inet.wfe.business.permission;

import javax.ejb.Remote;

@Remote
public interface WorkflowPermissionRemoteSL extends WorkflowPermissionBase {
}
