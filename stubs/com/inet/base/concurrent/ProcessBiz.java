/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.concurrent;

import com.inet.base.exception.ConcurrentException;

/**
 * A unit of work that can be run on its own and gives back a result.
 * 
 * @param <T> type of the result.
 */
public interface ProcessBiz<T> {

	/**
	 * Runs the unit of work.
	 * 
	 * @return the result of the work.
	 * @throws ConcurrentException if the work fails.
	 */
	T execute() throws ConcurrentException;

}
