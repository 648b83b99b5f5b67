package com.ralberex.utils;

import android.util.Log;

/**
 * Engine log: errors always, debug lines only while the "AnyvEngine" tag is loggable at DEBUG
 * (adb shell setprop log.tag.AnyvEngine DEBUG), which also switches the engine's debug mode.
 */
public class AnyvLog {
	private static final String DEBUG_TAG = "AnyvEngine";

	public static boolean isDebug() {
		return Log.isLoggable(DEBUG_TAG, Log.DEBUG);
	}

	public static int d(String tag, String msg) {
		return isDebug() ? Log.d(tag, msg) : 0;
	}

	public static int e(String tag, String msg) {
		return Log.e(tag, msg);
	}
}
