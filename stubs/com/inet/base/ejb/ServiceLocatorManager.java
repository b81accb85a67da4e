/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.ejb;

import javax.ejb.EJBException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Gives access to the process-wide service locator.
 */
public final class ServiceLocatorManager {

	/**
	 * The process-wide manager.
	 */
	private static final ServiceLocatorManager INSTANCE = new ServiceLocatorManager();

	/**
	 * The locator handed out by this manager.
	 */
	private final ServiceLocator serviceLocator = new ServiceLocator();

	private ServiceLocatorManager() {
	}

	/**
	 * @return the process-wide manager.
	 */
	public static ServiceLocatorManager getInstance() {
		return INSTANCE;
	}

	/**
	 * @return the service locator.
	 */
	public ServiceLocator getServiceLocator() {
		return serviceLocator;
	}

	/**
	 * Looks up the beans of the server by JNDI.
	 */
	public static final class ServiceLocator {

		/**
		 * Looks up the local business interface of a bean, bound as "&lt;beanName&gt;/local".
		 * 
		 * @param beanName the bean name.
		 * @param type the business interface.
		 * @return the bean.
		 * @throws EJBException (unchecked) if the name is not bound.
		 */
		public <E> E getBean(String beanName, Class<E> type) {
			try {
				return type.cast(new InitialContext().lookup(beanName + "/local"));
			}
			catch (NamingException e) {
				throw new EJBException("Could not look up " + beanName + "/local", e);
			}
		}

	}

}
