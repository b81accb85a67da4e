package com.inet.wfe.util;

import java.util.Random;

/**
 * Returns a pseudorandom, uniformly distributed value of character from the
 * pseudorandom number generator's sequence
 * 
 */
public class RandomString {
	private static final String symbols = new String("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	private final Random random = new Random();
	private final char[] buff;
	
	public RandomString(int length) {
		if (length < 1) {
			throw new IllegalArgumentException("length must > 1" + length);
		}
		this.buff = new char[length];
	}
	
	public String nextString() {
		for (int idx = 0; idx < buff.length; ++idx)
			buff[idx] = symbols.charAt(random.nextInt(symbols.length()));

		return new String(buff);
	}
}
