/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.service;

import com.inet.base.logging.INetLogger;

/**
 * Error logging.
 */
public final class ErrorService {

	private ErrorService() {
	}

	/**
	 * Logs an error on behalf of a class.
	 * 
	 * @param message the message.
	 * @param source the class the error comes from.
	 * @param t the cause, may be null.
	 */
	public static void logError(String message, Class<?> source, Throwable t) {
		INetLogger logger = INetLogger.getLogger(source);
		if (t == null) {
			logger.error(message);
		}
		else {
			logger.error(message, t);
		}
	}

}
