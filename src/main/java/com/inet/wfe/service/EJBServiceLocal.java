package com.inet.wfe.service;

import com.inet.base.ejb.exception.EJBException;

import javax.naming.InitialContext;

/**
 * Local view of EJBService. Every caller gets the same context, or null outside the create to
 * destroy span.
 */
public interface EJBServiceLocal
{
	
	/** 
	 * This method return the initial context.
	 * 
	 * @return the initial context
	 * @throws EJBException 
	 */
	InitialContext getContext() throws EJBException;

}
