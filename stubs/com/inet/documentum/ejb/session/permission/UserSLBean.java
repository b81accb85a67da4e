/*
 * Stand-in for the maker's documentum sibling module: its user bean, a plain stand-in of the
 * sign-in service that reads the stand-in's user table STUB_USER.
 */
package com.inet.documentum.ejb.session.permission;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.permission.User;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Finds users by login name or by code.
 */
@Stateless(name = "UserSLBean")
public class UserSLBean implements UserSL {

    @PersistenceContext(unitName = "wfe-ejb")
    private EntityManager entityManager;

    /**
     * @see com.inet.documentum.ejb.session.permission.UserSL#getUser(java.lang.String)
     */
    public User getUser(String userName) throws EJBException {
        return find("FROM User u WHERE u.userName = :value", userName);
    }

    /**
     * @see com.inet.documentum.ejb.session.permission.UserSL#getUserByCode(java.lang.String)
     */
    public User getUserByCode(String code) throws EJBException {
        return find("FROM User u WHERE u.code = :value", code);
    }

    /**
     * @param jpql a query of users with the parameter "value"
     * @param value the value of the parameter
     * @return the first user found, or null
     */
    private User find(String jpql, String value) {
        Query query = entityManager.createQuery(jpql);
        query.setParameter("value", value);
        List<?> users = query.getResultList();
        return users.isEmpty() ? null : (User) users.get(0);
    }
}
