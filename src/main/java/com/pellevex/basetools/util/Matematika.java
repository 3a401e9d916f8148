package com.pellevex.basetools.util;

public final class Matematika {

	/**
	 * Utility class; don't let anyone instantiate it.
	 */
	private Matematika() {
	}

	/**
	 * Tests whether the specified value is a whole number (ceo broj).
	 * 
	 * @param vrednost
	 *            the value to be tested
	 * @return {@code true} if the value is a ceo broj, {@code false} otherwise
	 */
	public static boolean vrednostJeCeoBroj(double vrednost) {
		// NaN fails the equality test; infinities equal their own floor, so they are excluded
		// explicitly. Examples: 3.0 and -0.0 give true, 3.5 gives false.
		if (vrednost == Math.floor(vrednost) && !Double.isInfinite(vrednost)) {
			return true;
		}
		return false;
	}

}
