/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.service;

/**
 * The 'Y' / 'N' flags.
 */
public final class CommonService {

	private CommonService() {
	}

	/**
	 * @return 'Y' for true, 'N' for false.
	 */
	public static char getAnswer(boolean b) {
		return b ? 'Y' : 'N';
	}

	/**
	 * @return true for 'Y'.
	 */
	public static boolean isTrue(char c) {
		return c == 'Y';
	}

}
