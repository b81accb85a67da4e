/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.ejb.exception;

/**
 * A business rule violation whose message (or message key) is meant for the client.
 */
public class EJBMException extends EJBException {

	private static final long serialVersionUID = 1L;

	public EJBMException(String message) {
		super(message);
	}

}
