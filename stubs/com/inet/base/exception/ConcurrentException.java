/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.exception;

/**
 * Thrown when a {@link com.inet.base.concurrent.ProcessBiz} task fails.
 */
public class ConcurrentException extends BaseException {

	private static final long serialVersionUID = 1L;

	public ConcurrentException(String message, Throwable cause) {
		super(message, cause);
	}

}
