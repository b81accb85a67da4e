/*
 * Local-only component view that adds bulk deletion by code and handing one code's components over
 * to another user.
 */
package com.inet.wfe.business.process;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.permission.User;

import javax.ejb.Local;

@Local
public interface ComponentInfoSL extends ComponentInfoBase
{
	public void deleteByCode(String code) throws EJBException;
	
	public void handOver(String sourceCode, User target) throws EJBException;
}
