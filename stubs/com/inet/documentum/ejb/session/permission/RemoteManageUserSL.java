/*
 * Stand-in for the maker's documentum sibling module: the remote view of its user management bean,
 * holding only the members this module calls (the module is handed an implementation; it never
 * looks one up).
 */
package com.inet.documentum.ejb.session.permission;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.permission.User;

import javax.ejb.Remote;

/**
 * User management, as the signature controllers use it.
 */
@Remote
public interface RemoteManageUserSL {

    /**
     * @param code the user code
     * @return the user, or null when there is none
     * @throws EJBException if the users can not be read
     */
    User getUserByCode(String code) throws EJBException;

    /**
     * @param code the user code
     * @return the user's key store, or null when none is stored
     * @throws EJBException if it can not be read
     */
    byte[] findPrivateKeyByCode(String code) throws EJBException;

    /**
     * @param code the user code
     * @return the user's X.509 certificate, or null when none is stored
     * @throws EJBException if it can not be read
     */
    byte[] findCertificateByCode(String code) throws EJBException;
}
