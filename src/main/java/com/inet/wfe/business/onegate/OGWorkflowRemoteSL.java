package com.inet.wfe.business.onegate;

import javax.ejb.Remote;

/**
 * Workflow SLSB remote interface for external and other EJB
 */
@Remote
public interface OGWorkflowRemoteSL
  extends
    OGWorkflowBase {

}
