package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng analytics' MobclickAgent (the served 7.5.3 fails bytecode verification on
 * Java 17, so it can't run under Robolectric). Nothing is sent anywhere: with debug mode on, page
 * and session times are written to the log.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final Map<String, Long> pageStarts = new HashMap<String, Long>();
    private static boolean debug;
    private static boolean activityDurationTrack = true;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void openActivityDurationTrack(boolean enable) {
        activityDurationTrack = enable;
    }

    public static synchronized void onPageStart(String page) {
        pageStarts.put(page, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(String page) {
        Long start = pageStarts.remove(page);
        if (debug && start != null) {
            Log.d(TAG, "page " + page + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public static void onResume(Context context) {
        if (activityDurationTrack) {
            onPageStart(context.getClass().getName());
        }
    }

    public static void onPause(Context context) {
        if (activityDurationTrack) {
            onPageEnd(context.getClass().getName());
        }
    }
}
