/*
 * Stand-in for the maker's documentum sibling module: the local view of its home-page bean,
 * holding only the members this module calls.
 */
package com.inet.documentum.ejb.session.common;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.data.HomePageDTO;

import javax.ejb.Local;

/**
 * The documentum part of a user's home page.
 */
@Local
public interface LoadDataSL {

    /**
     * @param userNumber id of the user
     * @return the home page data of the user, for the first load of the page
     * @throws EJBException if there is no such user or the data can not be read
     */
    HomePageDTO loadAllHomePageData(long userNumber) throws EJBException;

    /**
     * @param userNumber id of the user
     * @return the home page data of the user, for a refresh of the page
     * @throws EJBException if there is no such user or the data can not be read
     */
    HomePageDTO refreshHomePageData(long userNumber) throws EJBException;
}
