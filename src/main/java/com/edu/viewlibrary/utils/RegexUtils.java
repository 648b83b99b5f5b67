/*
 * Null-safe format checks for e-mail, mobile number and password; each precompiled pattern is
 * anchored and must match the whole text, and null is always false.
 */
package com.edu.viewlibrary.utils;

import java.util.regex.Pattern;

public class RegexUtils {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
	// mainland mobile numbers: 11 digits starting with 13-19
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	// 6 to 16 letters or digits
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	public static boolean isMobileNumber(CharSequence text) {
		return text != null && MOBILE.matcher(text).matches();
	}

	public static boolean isValidPassword(String text) {
		return text != null && PASSWORD.matcher(text).matches();
	}
}
