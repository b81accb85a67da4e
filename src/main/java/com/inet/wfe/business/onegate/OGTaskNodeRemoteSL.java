package com.inet.wfe.business.onegate;

import javax.ejb.Remote;

/**
 * OGTaskNode SLSB remote interface for external and other EJB
 */
@Remote
public interface OGTaskNodeRemoteSL
  extends
    OGTaskNodeBase {

}
