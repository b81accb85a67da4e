package com.inet.wfe.business.onegate;

import javax.ejb.Local;

/**
 * OGTaskNode SLSB local interface
 *
 */
@Local
public interface OGTaskNodeSL extends OGTaskNodeBase {
}
