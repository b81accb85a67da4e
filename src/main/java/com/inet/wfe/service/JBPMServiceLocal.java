package com.inet.wfe.service;

import com.inet.base.ejb.exception.EJBException;

import org.jbpm.JbpmConfiguration;

/**
 * Local view of JBPMService. The configuration is null if the JNDI lookup in create failed.
 */
public interface JBPMServiceLocal
{
	
	/** 
	 * This method return the jbpm configuration for the all project.
	 * 
	 * @return the jbpm configuration
	 * @throws EJBException 
	 */
	JbpmConfiguration getConfigure() throws EJBException;

}
