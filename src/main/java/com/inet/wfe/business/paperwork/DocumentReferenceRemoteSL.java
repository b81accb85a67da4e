/*
 * Remote view of the document reference business methods; it adds no methods.
 */
package com.inet.wfe.business.paperwork;

import javax.ejb.Remote;

@Remote
public interface DocumentReferenceRemoteSL extends DocumentReferenceBase {

}
