/*
 * Stand-in for the maker's documentum sibling module: a permission granted to a user or group.
 */
package com.inet.documentum.ejb.data;

import java.io.Serializable;

/**
 * The permission bits granted to one user or group.
 */
public class PermissionDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** id of the user or group. */
    private long identifier;

    /** permission bit mask. */
    private int permit;

    /**
     * Constructor.
     * 
     * @param identifier id of the user or group
     * @param permit permission bit mask
     */
    public PermissionDTO(long identifier, int permit) {
        this.identifier = identifier;
        this.permit = permit;
    }

    /**
     * @return the id of the user or group
     */
    public long getIdentifier() {
        return identifier;
    }

    /**
     * @return the permission bit mask
     */
    public int getPermit() {
        return permit;
    }
}
