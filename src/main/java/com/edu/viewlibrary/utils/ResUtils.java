/*
 * Static resource lookups that all go through BasicApplication.getInstance(), so they need no
 * context argument but work only after the application has attached to its base context. Colors
 * and drawables go through ContextCompat, which picks the right platform call for the running API
 * level; the other lookups use the application's resources directly.
 */
package com.edu.viewlibrary.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.edu.viewlibrary.basic.BasicApplication;

/**
 * Resource lookups through the application context.
 */
public class ResUtils {

	/** Same as getColor. */
	public static int a(int colorId) {
		return getColor(colorId);
	}

	/** Same as getDrawable. */
	public static Drawable b(int drawableId) {
		return getDrawable(drawableId);
	}

	public static int getColor(int colorId) {
		return ContextCompat.getColor(BasicApplication.getInstance(), colorId);
	}

	public static Drawable getDrawable(int drawableId) {
		return ContextCompat.getDrawable(BasicApplication.getInstance(), drawableId);
	}

	public static int getInteger(int integerId) {
		return BasicApplication.getInstance().getResources().getInteger(integerId);
	}

	public static String getString(int stringId) {
		return BasicApplication.getInstance().getString(stringId);
	}

	/** The string resource is a format; the arguments fill it. */
	public static String getString(int stringId, Object... args) {
		// args fill the format placeholders in order; a placeholder with no matching argument
		// makes the formatter throw.
		return BasicApplication.getInstance().getString(stringId, args);
	}

	public static String formatString(int stringId, String arg) {
		// Passing an argument selects the varargs overload, so the string resource is treated as a
		// format.
		return getString(stringId, arg);
	}

	public static String getFormattedString(int stringId, Object... args) {
		return getString(stringId, args);
	}

	public static String[] getStringArray(int arrayId) {
		// Throws when arrayId does not name a string array resource.
		return BasicApplication.getInstance().getResources().getStringArray(arrayId);
	}
}
