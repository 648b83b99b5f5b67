/*
 * Captures a crash as data when it is constructed: the wall-clock time in milliseconds and the
 * throwable's stack trace as a string. toJson turns the report into one JSON object, with the
 * application information nested under "appInfo".
 */
package com.baidu.uaq.agent.android.crashes;

import android.util.Log;

import com.baidu.uaq.agent.android.harvest.type.HarvestableObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One collected crash: when it happened, the application it happened in and its stack trace.
 */
public class CrashReport2 extends HarvestableObject {
    private final long timestamp;
    private final CrashAppInfo appInfo;
    private final String stackTrace;

    public CrashReport2(CrashAppInfo appInfo, Throwable crash) {
        // Taken when the report is built, not when it is sent.
        this.timestamp = System.currentTimeMillis();
        this.appInfo = appInfo;
        this.stackTrace = Log.getStackTraceString(crash);
    }

    @Override
    public JSONObject toJson() {
        JSONObject data = new JSONObject();
        // If a put fails, the exception is printed and the object is returned with whatever keys
        // were already set.
        try {
            data.put("timestamp", timestamp);
            data.put("appInfo", appInfo.toJson());
            data.put("stackTrace", stackTrace);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
