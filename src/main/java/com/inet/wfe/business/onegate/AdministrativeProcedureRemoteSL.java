/*
 * Remote view exposing exactly the shared administrative-procedure operations, adding none.
 */
package com.inet.wfe.business.onegate;

import javax.ejb.Remote;

@Remote
public interface AdministrativeProcedureRemoteSL extends AdministrativeProcedureBase {
}
