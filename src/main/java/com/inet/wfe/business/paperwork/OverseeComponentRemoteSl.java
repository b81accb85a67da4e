/*
 * Remote view of the OverseeComponent contract, declaring no methods of its own.
 */
package com.inet.wfe.business.paperwork;

import javax.ejb.Remote;

@Remote
public interface OverseeComponentRemoteSl extends OverseeComponentBase {

}
