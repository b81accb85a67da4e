/*
 * Stand-in for the maker's documentum sibling module: the local view of its server bean, holding
 * only the member this module calls.
 */
package com.inet.documentum.ejb.session;

import com.inet.base.ejb.exception.EJBException;

import javax.ejb.Local;

/**
 * Server services of the sign-in side.
 */
@Local
public interface ServerSL {

    /**
     * Makes the users of the sign-in service available to the user cache ("DATA_USER").
     * 
     * @throws EJBException if the users can not be read
     */
    void bindContext() throws EJBException;
}
