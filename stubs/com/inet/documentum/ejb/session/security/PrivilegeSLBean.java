/*
 * Stand-in for the maker's documentum sibling module: its privilege bean, a plain stand-in of the
 * sign-in service's rights, read from the column USER_PRIVILEGES of the user table STUB_USER.
 */
package com.inet.documentum.ejb.session.security;

import java.util.Arrays;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * A user holds the rights (permission keys and URLs) listed in the user's privileges.
 */
@Stateless(name = "PrivilegeSLBean")
public class PrivilegeSLBean implements PrivilegeSL {

    @PersistenceContext(unitName = "wfe-ejb")
    private EntityManager entityManager;

    /**
     * @see com.inet.documentum.ejb.session.security.PrivilegeSL#checkPermissionAuthor(java.lang.String, java.lang.String)
     */
    public boolean checkPermissionAuthor(String userCode, String permission) {
        return holds(userCode, permission);
    }

    /**
     * @see com.inet.documentum.ejb.session.security.PrivilegeSL#checkPermission(java.lang.String, java.lang.String)
     */
    public boolean checkPermission(String userCode, String url) {
        return holds(userCode, url);
    }

    /**
     * The rights are read from the table at every check, so nothing is kept to forget.
     * 
     * @see com.inet.documentum.ejb.session.security.PrivilegeSL#reset()
     */
    public void reset() {
    }

    /**
     * @param userCode the user code
     * @param right a permission key or URL
     * @return whether the user exists and holds the right
     */
    private boolean holds(String userCode, String right) {
        Query query = entityManager.createQuery("SELECT u.privileges FROM User u WHERE u.code = :code");
        query.setParameter("code", userCode);
        List<?> privileges = query.getResultList();
        if (privileges.isEmpty() || privileges.get(0) == null) {
            return false;
        }
        return Arrays.asList(((String) privileges.get(0)).trim().split("\\s+")).contains(right);
    }
}
