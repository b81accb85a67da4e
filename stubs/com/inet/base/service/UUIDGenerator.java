/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.service;

import java.util.UUID;

/**
 * Unique identifiers.
 */
public final class UUIDGenerator {

	private UUIDGenerator() {
	}

	/**
	 * @return a new random UUID as text.
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString();
	}

}
