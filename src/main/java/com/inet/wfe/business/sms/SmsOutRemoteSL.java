/*
 * Remote EJB view of the outgoing-SMS operations, adding no methods.
 */
package com.inet.wfe.business.sms;

import javax.ejb.Remote;

@Remote
public interface SmsOutRemoteSL extends SmsOutBase {

}
