/*
 * Stand-in for the maker's grid (search index) sibling module: the local view of its facade
 * bean, holding only the member this module calls.
 */
package com.inet.grid.business;

import javax.ejb.Local;

/**
 * Local view of the search index that electronic documents are fed into.
 */
@Local
public interface GridFacadeSL {

    /**
     * Indexes the content stored under the given UUID together with its metadata header.
     * 
     * @param contentUUID UUID of the stored content
     * @param header the serialized metadata header of the content
     */
    void index(String contentUUID, byte[] header);
}
