/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.service;

/**
 * Argument checks.
 */
public final class Assert {

	private Assert() {
	}

	/**
	 * @param o the value to check.
	 * @param message the message of the failure.
	 * @throws IllegalArgumentException if the value is null.
	 */
	public static void isNotNull(Object o, String message) {
		if (o == null) {
			throw new IllegalArgumentException(message);
		}
	}

}
