package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.persistence.onegate.AdministrativeProcedure;

import javax.ejb.Local;

/**
 * Business local interface for Workflow.
 * Using to other local EJB
 */
@Local
public interface OGWorkflowSL
  extends
    OGWorkflowBase {

  /**
   * Copy work-flow from other administrative procedure
   *
   * @param id         Administrative procedure Id
   * @param newProcess New administrative procedure
   * @throws EJBException Throw exception by Base SLSB
   */
  void copy(long id, AdministrativeProcedure newProcess)
      throws EJBException;
}
