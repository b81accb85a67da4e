/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.service;

import java.util.Date;

/**
 * String helpers.
 */
public final class StringService {

	/**
	 * The pattern of displayed dates.
	 */
	private static final String DATE_PATTERN = "dd/MM/yyyy";

	private StringService() {
	}

	/**
	 * @return true when the text is not null and not empty.
	 */
	public static boolean hasLength(String s) {
		return s != null && s.length() > 0;
	}

	/**
	 * @return true when the text is null or empty.
	 */
	public static boolean isEmpty(String s) {
		return !hasLength(s);
	}

	/**
	 * @return the date as dd/MM/yyyy, "" for null.
	 */
	public static String getValue(Date d) {
		return DateService.format(d, DATE_PATTERN);
	}

}
