/*
 * Remote EJB view of the component contract, adding no methods.
 */
package com.inet.wfe.business.process;

import javax.ejb.Remote;

@Remote
public interface ComponentInfoRemoteSL extends ComponentInfoBase
{

}
