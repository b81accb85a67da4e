/*
 * Holds the JNDI connection settings (provider URL, context factory, URL package prefixes,
 * principal and credentials). Each starts from a built-in default, and the constructor overrides
 * it from the classpath resource /META-INF/context.properties. The getters only return the stored
 * values and never reload the file.
 */
package com.inet.wfe.service;

import com.inet.base.service.ErrorService;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

public class EJBConfigure implements Serializable
{

	private static final long serialVersionUID = -2317302907770101044L;

	/**
	 * Read through Class.getResourceAsStream, where the leading slash makes it an absolute
	 * classpath path.
	 */
	public static final String RESOURCE_NAME =
			                                         "/META-INF/context.properties";

	private String provider_url = "localhost";

	private String initial_context_factory =
			                                         "org.jnp.interfaces.NamingContextFactory";

	private String url_pkg_prefixes = "org.jboss.naming:org.jnp.interfaces";

	/**
	 * The principal and credentials stay null unless their keys appear in the file.
	 */
	private String security_principal = null;

	private String security_credentials = null;

	public EJBConfigure()
	{
		try
		{
			// The file is loaded once, here; a failure is logged inside loadConfigure and leaves
			// the defaults in place.
			loadConfigure ();
		}
		catch (IOException e)
		{
			// keep the default values
		}
	}

	/**
	 * @return the provider
	 */
	public String getProvider()
	{
		return provider_url;
	}

	/**
	 * @return the contextFactory
	 */
	public String getContextFactory()
	{
		return initial_context_factory;
	}

	/**
	 * @return the urlPrifixes
	 */
	public String getUrlPrifixes()
	{
		return url_pkg_prefixes;
	}

	/**
	 * @return the userName
	 */
	public String getUserName()
	{
		return security_principal;
	}

	/**
	 * @return the password
	 */
	public String getPassword()
	{
		return security_credentials;
	}

	private void loadConfigure() throws IOException
	{
		try
		{
			Properties properties = new Properties ();
			// If the resource is absent the stream is null, so Properties.load throws and the
			// catch below logs it before any field changes.
			try (InputStream stream =
			                           EJBConfigure.class.getResourceAsStream (EJBConfigure.RESOURCE_NAME))
			{
				properties.load (stream);
			}
			if (properties != null)
			{
				// Each key is applied only if present, so a file holding just provider.url changes
				// the provider and keeps the other four defaults; a key with an empty value sets
				// an empty string.
				if (properties.containsKey ("provider.url"))
				{
					this.provider_url = properties.getProperty ("provider.url");
				}
				if (properties.containsKey ("initial.context.factory"))
				{
					this.initial_context_factory =
					                                       properties.getProperty ("initial.context.factory");
				}
				if (properties.containsKey ("url.pkg.prefixes"))
				{
					this.url_pkg_prefixes =
					                                properties.getProperty ("url.pkg.prefixes");
				}
				if (properties.containsKey ("security.principal"))
				{
					this.security_principal =
					                                  properties.getProperty ("security.principal");
				}
				if (properties.containsKey ("security.credentials"))
				{
					this.security_credentials =
					                                    properties.getProperty ("security.credentials");
				}
			}
		}
		catch (Exception e)
		{
			ErrorService.logError ("Can not load configuration file",
			                       EJBConfigure.class, e);
		}
	}
}
