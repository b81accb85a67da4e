/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.service;

/**
 * Numbers to and from bytes, big-endian.
 */
public final class BinService {

	private BinService() {
	}

	public static int byteArrayToInt(byte[] b, int offset) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value = (value << 8) | (b[offset + i] & 0xFF);
		}
		return value;
	}

	public static long byteArrayToLong(byte[] b, int offset) {
		long value = 0;
		for (int i = 0; i < 8; i++) {
			value = (value << 8) | (b[offset + i] & 0xFF);
		}
		return value;
	}

	public static void intToByteArray(int value, byte[] dest, int offset) {
		for (int i = 3; i >= 0; i--) {
			dest[offset + i] = (byte) value;
			value >>>= 8;
		}
	}

	public static void longToByteArray(long value, byte[] dest, int offset) {
		for (int i = 7; i >= 0; i--) {
			dest[offset + i] = (byte) value;
			value >>>= 8;
		}
	}

}
