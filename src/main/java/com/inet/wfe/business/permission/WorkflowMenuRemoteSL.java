/*
 * Remote EJB view of the shared menu operations, adding no methods.
 */
package com.inet.wfe.business.permission;

import javax.ejb.Remote;

@Remote
public interface WorkflowMenuRemoteSL extends WorkflowMenuBase {
}
