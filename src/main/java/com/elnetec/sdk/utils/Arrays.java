package com.elnetec.sdk.utils;

public class Arrays {

	/**
	 * True when some element equals value.
	 */
	public static boolean contain(String[] arrays, String value) {
		for (String s : arrays) {
			if (s.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
