package com.inet.wfe.business.onegate;

import javax.ejb.Remote;

/**
 * Remote EJB of GroupAdministrativeProcedure
 */
@Remote
public interface GroupAdministrativeProcedureRemoteSL extends GroupAdministrativeProcedureBase {

}
