/*
 * Local EJB view of the incoming-SMS operations, adding no methods.
 */
package com.inet.wfe.business.sms;

import javax.ejb.Local;

@Local
public interface SmsInSL extends SmsInBase {

}
