package com.ab.util;

/**
 * Stand-in for the AbLibrary string helper: only the emptiness check the app calls.
 */
public class AbStrUtil {

	/**
	 * True for null and for text that is only blanks.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
