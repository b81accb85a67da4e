package com.inet.wfe.service;

import com.inet.base.ejb.exception.EJBException;

import javax.naming.InitialContext;

/**
 * Management view of EJBService. The container calls create, start, stop and destroy to run the
 * service lifecycle.
 */
public interface EJBServiceManagement
{
	
	/** 
	 * This method return the initial context.
	 * 
	 * @return the initial context
	 * @throws EJBException 
	 */
	InitialContext getContext() throws EJBException;
	
	void create() throws Exception;
	
	void start() throws Exception;
	
	void stop();
	
	void destroy();
}
