/*
 * Local view that exposes the same signature-content operations to in-container callers.
 */
package com.inet.wfe.business.process.signature;

import javax.ejb.Local;

@Local
public interface SignatureContentSL extends SignatureContentBase {

}
