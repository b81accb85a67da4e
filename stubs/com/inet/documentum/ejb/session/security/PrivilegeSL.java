/*
 * Stand-in for the maker's documentum sibling module: the local view of its privilege bean,
 * holding only the members this module calls.
 */
package com.inet.documentum.ejb.session.security;

import javax.ejb.Local;

/**
 * The rights of the users.
 */
@Local
public interface PrivilegeSL {

    /**
     * @param userCode the user code
     * @param permission the key of a right, such as "ED_WORKFLOW_WATCHFOR_DOCUMENT"
     * @return whether the user holds that right
     */
    boolean checkPermissionAuthor(String userCode, String permission);

    /**
     * @param userCode the user code
     * @param url the URL of a function
     * @return whether the user may use it
     */
    boolean checkPermission(String userCode, String url);

    /**
     * Forgets the rights read so far.
     */
    void reset();
}
