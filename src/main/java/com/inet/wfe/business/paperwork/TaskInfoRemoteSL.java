/*
 * Remote view of the task info contract, adding no methods.
 */
package com.inet.wfe.business.paperwork;

import javax.ejb.Remote;

@Remote
public interface TaskInfoRemoteSL extends TaskInfoBase {
}
