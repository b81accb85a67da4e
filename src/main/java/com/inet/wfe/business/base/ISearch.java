package com.inet.wfe.business.base;

import com.inet.base.ejb.exception.EJBException;

import org.hibernate.Criteria;

/**
 * This interface represents the methods needed when using search.
 *
 */
public interface ISearch
{

    /**
     * This method used to create criteria for search or count.
     * 
     * @param isCount true if it's count.
     * @return criteria built.
     * @throws EJBException if any EJB error happened.
     */
    Criteria createCriteria(boolean isCount) throws EJBException;
}
