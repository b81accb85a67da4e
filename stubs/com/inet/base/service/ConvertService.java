/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.service;

import com.inet.base.exception.ConvertException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Conversions of message fields (see MessageDOM.getField) and of free text.
 */
public final class ConvertService {

	/**
	 * The date pattern of free text.
	 */
	private static final String DATE_PATTERN = "dd/MM/yyyy";

	private ConvertService() {
	}

	/**
	 * @param field a field value: a Boolean or its text.
	 * @return the boolean.
	 * @throws ConvertException if the field is absent or not a boolean.
	 */
	public static boolean toBoolean(Object field) throws ConvertException {
		if (field instanceof Boolean) {
			return ((Boolean) field).booleanValue();
		}
		String text = String.valueOf(toObject(field)).trim();
		if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
			return Boolean.parseBoolean(text);
		}
		throw new ConvertException("Not a boolean: " + text);
	}

	/**
	 * @param field a field value: a Number or its text.
	 * @return the number.
	 * @throws ConvertException if the field is absent or not a number.
	 */
	public static long toLong(Object field) throws ConvertException {
		if (field instanceof Number) {
			return ((Number) field).longValue();
		}
		String text = String.valueOf(toObject(field)).trim();
		try {
			return Long.parseLong(text);
		}
		catch (NumberFormatException e) {
			throw new ConvertException("Not a number: " + text, e);
		}
	}

	/**
	 * @param text free text.
	 * @return the number, null if the text is not one.
	 */
	public static Long toLong(String text) {
		if (text == null) {
			return null;
		}
		try {
			return Long.valueOf(text.trim());
		}
		catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * @param text free text, as dd/MM/yyyy.
	 * @return the date, null if the text is not one.
	 */
	public static Date toDate(String text) {
		if (text == null) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
		format.setLenient(false);
		try {
			return format.parse(text.trim());
		}
		catch (ParseException e) {
			return null;
		}
	}

	/**
	 * @param field a field value.
	 * @return the value, typed as the caller wants it.
	 * @throws ConvertException if the field is absent.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T toObject(Object field) throws ConvertException {
		if (field == null) {
			throw new ConvertException("The field has no value");
		}
		return (T) field;
	}

}
