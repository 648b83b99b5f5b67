package com.edu.viewlibrary.utils;

import android.util.Log;

/**
 * Log wrapper: log/print/d/debug write only while mLog is on; errors are always written.
 * isDebug switches analytics off in debug builds.
 */
public class EduLog {
	public static boolean isDebug = false;
	public static boolean mLog = false;

	public static void d(String tag, String msg) {
		if (mLog) {
			Log.d(tag, msg);
		}
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void log(String msg) {
		log("EduLog", msg);
	}

	public static void log(String tag, String msg) {
		if (mLog) {
			Log.i(tag, msg);
		}
	}

	public static void print(String tag, String msg) {
		if (mLog) {
			Log.v(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void error(String tag, Throwable e) {
		Log.e(tag, String.valueOf(e), e);
	}

	public static void error(String tag, Exception e) {
		error(tag, (Throwable) e);
	}
}
