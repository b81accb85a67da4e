/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.ejb.exception;

import com.inet.base.exception.BaseException;

/**
 * Checked application exception of the session beans.
 */
public class EJBException extends BaseException {

	private static final long serialVersionUID = 1L;

	public EJBException() {
		super();
	}

	public EJBException(String message) {
		super(message);
	}

	public EJBException(String message, Throwable cause) {
		super(message, cause);
	}

	public EJBException(Throwable cause) {
		super(cause);
	}

}
