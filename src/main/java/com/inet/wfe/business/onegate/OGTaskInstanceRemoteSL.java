package com.inet.wfe.business.onegate;

import javax.ejb.Remote;

/**
 * OGTaskInstance SLSB remote interface for external and other EJB
 */
@Remote
public interface OGTaskInstanceRemoteSL
extends
OGTaskInstanceBase
{

}
