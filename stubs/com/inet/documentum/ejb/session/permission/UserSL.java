/*
 * Stand-in for the maker's documentum sibling module: the local view of its user bean, holding
 * only the members this module calls.
 */
package com.inet.documentum.ejb.session.permission;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.permission.User;

import javax.ejb.Local;

/**
 * The users of the sign-in service.
 */
@Local
public interface UserSL {

    /**
     * @param userName the login name
     * @return the user, or null when there is none
     * @throws EJBException if the users can not be read
     */
    User getUser(String userName) throws EJBException;

    /**
     * @param code the user code
     * @return the user, or null when there is none
     * @throws EJBException if the users can not be read
     */
    User getUserByCode(String code) throws EJBException;
}
