/*
 * JBoss service bean that creates one JNDI InitialContext in create, hands it out through
 * getContext and closes it in destroy; start and stop do nothing.
 */
package com.inet.wfe.service;

import com.inet.base.ejb.exception.EJBException;

import javax.ejb.Local;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.jboss.annotation.ejb.Management;
import org.jboss.annotation.ejb.Service;

@Service(objectName="inet:service=ServiceWFE")
@Local(EJBServiceLocal.class)
@Management(EJBServiceManagement.class)
public class EJBService implements EJBServiceLocal, EJBServiceManagement
{

	private InitialContext ctx = null;
	public EJBService()
	{
	}

	@Override
	public InitialContext getContext() throws EJBException
	{
		// Returns null before create has run and after destroy.
		return ctx;
	}

	@Override
	public void create() throws Exception
	{
		try 
		{
			ctx = new InitialContext ();
		}
		catch (NamingException e) 
		{
			throw new EJBException ("Create the context:", e);
		}
		
	}

	@Override
	public void destroy()
	{
		if (ctx != null)
		{
			try 
			{
				// A close failure is ignored, and clearing the field afterwards makes a repeated
				// destroy do nothing.
				ctx.close ();
			}
			catch (NamingException e) 
			{
				// Do nothing
			}
			ctx = null;
		}
		
	}

	@Override
	public void start() throws Exception
	{
		
	}

	@Override
	public void stop()
	{
		
	}
	
}
