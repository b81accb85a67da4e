/*
 * Business contract for SMSOut records on top of the generic base: save a list of records in one
 * call and load every record.
 */
package com.inet.wfe.business.sms;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.sms.SMSOut;

import java.util.List;

public interface SmsOutBase extends BaseWFEBusiness<SMSOut> {

	public void save(List<SMSOut> sms) throws EJBException;

	public List<SMSOut> loadAll() throws EJBException;
}
