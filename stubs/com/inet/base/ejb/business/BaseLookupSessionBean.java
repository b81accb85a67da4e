/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.ejb.business;

import com.inet.base.ejb.ServiceLocatorManager;
import com.inet.base.ejb.ServiceLocatorManager.ServiceLocator;

/**
 * Base of the classes that only look up other beans; it needs no container injection, so it also
 * serves classes created outside the container, such as entity listeners.
 */
public abstract class BaseLookupSessionBean {

	/**
	 * The locator of the lookups.
	 */
	private final ServiceLocator serviceLocator;

	/**
	 * @param serviceLocator the locator of the lookups, null for the process-wide one.
	 */
	protected BaseLookupSessionBean(ServiceLocator serviceLocator) {
		this.serviceLocator = serviceLocator != null ? serviceLocator
				: ServiceLocatorManager.getInstance().getServiceLocator();
	}

	/**
	 * Looks up the local business interface of another bean.
	 * 
	 * @param beanName the bean name.
	 * @param type the business interface.
	 * @return the bean.
	 */
	protected <E> E lookupLocal(String beanName, Class<E> type) {
		return serviceLocator.getBean(beanName, type);
	}

}
