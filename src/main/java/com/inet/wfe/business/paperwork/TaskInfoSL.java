/*
 * Local view of the task info contract, adding no methods.
 */
package com.inet.wfe.business.paperwork;

import javax.ejb.Local;

@Local
public interface TaskInfoSL extends TaskInfoBase {
}
