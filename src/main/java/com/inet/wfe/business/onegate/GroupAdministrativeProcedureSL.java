package com.inet.wfe.business.onegate;

import javax.ejb.Local;

/**
 * Local EJB of GroupAdministrativeProcedure
 */
@Local
public interface GroupAdministrativeProcedureSL extends GroupAdministrativeProcedureBase {

}
