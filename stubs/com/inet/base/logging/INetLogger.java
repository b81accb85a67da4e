/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.logging;

import org.apache.log4j.Logger;

/**
 * Logger of one class, written through log4j.
 */
public final class INetLogger {

	/**
	 * The log4j logger.
	 */
	private final Logger logger;

	private INetLogger(Logger logger) {
		this.logger = logger;
	}

	/**
	 * @param owner the class that logs.
	 * @return its logger.
	 */
	public static INetLogger getLogger(Class<?> owner) {
		return new INetLogger(Logger.getLogger(owner));
	}

	public void error(String message) {
		logger.error(message);
	}

	public void error(String message, Throwable t) {
		logger.error(message, t);
	}

	public void info(String message, Throwable t) {
		logger.info(message, t);
	}

}
