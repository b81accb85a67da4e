/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.exception;

/**
 * Thrown when a message field is absent or can not be converted to the asked type.
 */
public class ConvertException extends BaseException {

	private static final long serialVersionUID = 1L;

	public ConvertException(String message) {
		super(message);
	}

	public ConvertException(String message, Throwable cause) {
		super(message, cause);
	}

}
