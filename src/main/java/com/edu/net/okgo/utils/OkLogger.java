/*
 * One static switch, on by default, gates both logging methods for the whole process.
 */
package com.edu.net.okgo.utils;

import android.util.Log;

/**
 * 网络框架的日志，debug(true) 时输出
 */
public class OkLogger {
    private static final String TAG = "OkGo";
    private static boolean isLogEnable = true;

    public static void debug(boolean isEnable) {
        isLogEnable = isEnable;
    }

    public static void d(String msg) {
        if (isLogEnable) Log.d(TAG, msg);
    }

    public static void e(Throwable t) {
        // Uses the exception's toString as the message and attaches its full stack trace.
        if (isLogEnable) Log.e(TAG, t.toString(), t);
    }
}
