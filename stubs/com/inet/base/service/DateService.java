/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.service;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers.
 */
public final class DateService {

	private DateService() {
	}

	/**
	 * @param d the date, may be null.
	 * @param pattern a SimpleDateFormat pattern.
	 * @return the formatted date, "" for null.
	 */
	public static String format(Date d, String pattern) {
		return d == null ? "" : new SimpleDateFormat(pattern).format(d);
	}

	/**
	 * @return the date the given number of days later.
	 */
	public static Date incrementDate(Date d, long days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		calendar.add(Calendar.DAY_OF_MONTH, (int) days);
		return calendar.getTime();
	}

}
