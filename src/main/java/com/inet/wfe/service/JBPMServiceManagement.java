package com.inet.wfe.service;

import com.inet.base.ejb.exception.EJBException;

import org.jbpm.JbpmConfiguration;

/**
 * Management view of JBPMService. The container drives these lifecycle methods, and getConfigure
 * gives a value only between a successful create and destroy.
 */
public interface JBPMServiceManagement
{
	
	/** 
	 * This method return the jbpm configuration for the all project.
	 * 
	 * @return the jbpm configuration
	 * @throws EJBException 
	 */
	JbpmConfiguration getConfigure() throws EJBException;
	
	void create() throws Exception;
	
	void start() throws Exception;
	
	void stop();
	
	void destroy();
}
