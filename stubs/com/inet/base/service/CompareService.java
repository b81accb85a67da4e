/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.service;

import java.util.Date;

/**
 * Null-safe comparisons.
 */
public final class CompareService {

	private CompareService() {
	}

	/**
	 * @return true when both are null or equal.
	 */
	public static boolean equals(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * @param nullIsSmallest true when null sorts below every date, false when above.
	 * @return negative, zero or positive as {@code a} is before, same as or after {@code b}.
	 */
	public static int compare(Date a, Date b, boolean nullIsSmallest) {
		if (a == null || b == null) {
			if (a == b) {
				return 0;
			}
			return (a == null) == nullIsSmallest ? -1 : 1;
		}
		return a.compareTo(b);
	}

}
