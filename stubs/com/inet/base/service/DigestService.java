/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.service;

import java.util.Base64;

/**
 * Base64 encoding.
 */
public final class DigestService {

	private DigestService() {
	}

	/**
	 * @return the Base64 text of the bytes, null for null.
	 */
	public static String base64Encode(byte[] data) {
		return data == null ? null : Base64.getEncoder().encodeToString(data);
	}

	/**
	 * @param text Base64 text; white space is ignored.
	 * @return the bytes, null for null or text that is not Base64.
	 */
	public static byte[] base64Decode(String text) {
		if (text == null) {
			return null;
		}
		try {
			return Base64.getDecoder().decode(text.replaceAll("\\s", ""));
		}
		catch (IllegalArgumentException e) {
			return null;
		}
	}

}
