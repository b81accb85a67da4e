/*
 * JBoss service bean that fetches the shared jBPM configuration from JNDI once in create, returns
 * it through getConfigure and closes it in destroy; start and stop do nothing.
 */
package com.inet.wfe.service;

import com.inet.base.ejb.exception.EJBException;

import javax.ejb.Local;
import javax.naming.InitialContext;

import org.jboss.annotation.ejb.Management;
import org.jboss.annotation.ejb.Service;
import org.jbpm.JbpmConfiguration;

@Service(objectName="inet:service=ServiceJBPM")
@Local(JBPMServiceLocal.class)
@Management(JBPMServiceManagement.class)
public class JBPMService implements JBPMServiceManagement, JBPMServiceLocal
{
	
	private JbpmConfiguration cfg = null;
	public JBPMService()
	{
	}

	@Override
	public void create() throws Exception
	{
		try
		{
			InitialContext ctx = new InitialContext();
			try
			{
				cfg = (JbpmConfiguration) ctx.lookup("java:/jbpm/JbpmConfiguration");
			}
			finally
			{
				// Closing in finally means the lookup context does not outlive create, even when
				// the lookup or cast fails.
				ctx.close();
			}
		}
		catch (Exception e)
		{
			// Any failure is only printed and leaves cfg null, so getConfigure then returns null.
			e.printStackTrace();
		}
	}

	@Override
	public void destroy()
	{
		if (cfg != null)
		{
			cfg.close();
		}
		cfg = null;
		
	}

	@Override
	public JbpmConfiguration getConfigure() throws EJBException
	{
		return cfg;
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
