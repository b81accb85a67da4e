/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.service;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar helpers.
 */
public final class CalendarService {

	private CalendarService() {
	}

	/**
	 * @return the same day as {@code day} at the given time, milliseconds 0.
	 */
	public static Date createDate(Date day, int hour, int minute, int second) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * @return the date one day later, same time of day.
	 */
	public static Date getDateTomorrow(Date d) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTime();
	}

}
