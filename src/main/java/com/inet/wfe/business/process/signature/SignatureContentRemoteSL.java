/*
 * Remote view that exposes the shared signature-content operations unchanged.
 */
package com.inet.wfe.business.process.signature;

import javax.ejb.Remote;

@Remote
public interface SignatureContentRemoteSL extends SignatureContentBase {

}
