/*
 * Business contract for SMSIn records on top of the generic base: count or load records by a
 * process value, load every record, and set one record's process value by id.
 */
package com.inet.wfe.business.sms;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.sms.SMSIn;

import java.util.List;

public interface SmsInBase extends BaseWFEBusiness<SMSIn> {

	public int checkMessage(int process) throws EJBException;

	public List<SMSIn> loadMessage(int process) throws EJBException;

	public List<SMSIn> loadAll() throws EJBException;

	public void markMessage(long id, int process) throws EJBException;

}
