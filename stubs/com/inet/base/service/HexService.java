/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.service;

/**
 * Hexadecimal text of bytes.
 */
public final class HexService {

	private HexService() {
	}

	/**
	 * @param data the bytes.
	 * @param separator put between two bytes.
	 * @return two lower-case hex digits a byte.
	 */
	public static String toHexString(byte[] data, String separator) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			if (i > 0) {
				text.append(separator);
			}
			text.append(Character.forDigit((data[i] >> 4) & 0xF, 16));
			text.append(Character.forDigit(data[i] & 0xF, 16));
		}
		return text.toString();
	}

}
