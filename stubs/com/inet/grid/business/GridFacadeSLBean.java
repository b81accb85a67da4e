/*
 * Stand-in for the maker's grid (search index) sibling module: a plain index that keeps one entry
 * per content UUID in a table of its own; the full-text search engine itself is not rebuilt.
 */
package com.inet.grid.business;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Keeps the indexed headers in {@link GridIndexEntry}; indexing the same content again replaces
 * its header.
 */
@Stateless(name = "GridFacadeSLBean")
public class GridFacadeSLBean implements GridFacadeSL {

    @PersistenceContext(unitName = "wfe-ejb")
    private EntityManager entityManager;

    /**
     * @see com.inet.grid.business.GridFacadeSL#index(java.lang.String, byte[])
     */
    public void index(String contentUUID, byte[] header) {
        entityManager.merge(new GridIndexEntry(contentUUID, header));
    }
}
