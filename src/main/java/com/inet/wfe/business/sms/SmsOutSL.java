/*
 * Local EJB view of the outgoing-SMS operations, adding no methods.
 */
package com.inet.wfe.business.sms;

import javax.ejb.Local;

@Local
public interface SmsOutSL extends SmsOutBase {

}
