/*
 * Stand-in for the maker's synch sibling module (synchronised caches): a cache region, holding
 * only the member this module calls.
 */
package com.inet.synch.data;

/**
 * A region of values by key.
 * 
 * @param <T> type of the values.
 */
public interface IRegion<T> {

    /**
     * @param key the key
     * @return the value under the key, or null when there is none
     */
    T get(Object key);
}
