package com.inet.wfe.business.util;

import java.util.Random;

public final class UUID {

	// the randomizer
	private static final Random regularRandom = new Random();
	static {
		// Seeded from the clock at class load, and the first value is discarded.
		regularRandom.setSeed(System.currentTimeMillis());
		regularRandom.nextLong();
	}

	// return a UUID that is randomly generated, using a regular
	// java.util.Random random number generator
	public static String getUUID() {
		byte[] randomBytes = new byte[16];
		regularRandom.nextBytes(randomBytes);

		// conform to the version 4 UUID layout
		randomBytes[6] &= 0x0F; // clear version
		randomBytes[6] |= 0x40; // set to version 4
		// Clear first two bits
		randomBytes[8] &= 0x3f;
		// With the mask above, byte 8 starts with bits 10, e.g. 0xFF becomes 0xBF.
		randomBytes[8] |= 0x80;

		int iData = 0;
		char[] result = new char[36];
		for (int iLoop = 0; iLoop < 16; iLoop++) {
			result[iData++] = IConstants.HEX_DIGITS[(randomBytes[iLoop] >> 4) & 0x0F];
			result[iData++] = IConstants.HEX_DIGITS[randomBytes[iLoop] & 0x0F];
			// Dashes after bytes 4, 6, 8 and 10 give the 8-4-4-4-12 layout: 32 digits plus 4
			// dashes fill 36 chars.
			if (iLoop == 3 || iLoop == 5 || iLoop == 7 || iLoop == 9) {
				result[iData++] = '-';
			}
		}
		return new String(result);
	}

}
