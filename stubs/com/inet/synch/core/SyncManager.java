/*
 * Stand-in for the maker's synch sibling module (synchronised caches): the local view of its
 * manager bean, holding only the member this module calls.
 */
package com.inet.synch.core;

import com.inet.synch.data.IRegion;

import javax.ejb.Local;

/**
 * Gives the cache regions by name.
 */
@Local
public interface SyncManager {

    /**
     * @param <T> type of the values of the region
     * @param regionName name of the region, such as "DATA_USER"
     * @return the region
     */
    <T> IRegion<T> getCache(String regionName);
}
