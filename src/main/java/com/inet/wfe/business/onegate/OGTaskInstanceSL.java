package com.inet.wfe.business.onegate;

import javax.ejb.Local;

/**
 * OGTaskInstance SLSB local interface
 */
@Local
public interface OGTaskInstanceSL
extends
OGTaskInstanceBase
{
}
