/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.ejb.business;

import com.inet.base.ejb.ServiceLocatorManager;

/**
 * Base of the session beans that are not bound to one entity.
 */
public abstract class BaseBusinessSessionBean {

	/**
	 * Looks up the local business interface of another bean.
	 * 
	 * @param beanName the bean name.
	 * @param type the business interface.
	 * @return the bean.
	 */
	protected <E> E lookupLocal(String beanName, Class<E> type) {
		return ServiceLocatorManager.getInstance().getServiceLocator().getBean(beanName, type);
	}

}
