/*
 * Holds an app's name, version and bundle id for crash reports and converts them to and from a
 * JSON object keyed appName, appVersion and bundleId. Each field starts as an empty string.
 */
package com.baidu.uaq.agent.android.crashes;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashAppInfo extends com.baidu.uaq.agent.android.harvest.type.HarvestableObject {
    private String appVersion = "";
    private String appName = "";
    private String bundleId = "";

    /**
     * A JSONException is printed and the partly filled object is still returned.
     */
    @Override
    public JSONObject toJson() {
        JSONObject data = new JSONObject();
        try {
            data.put("appName", appName);
            data.put("appVersion", appVersion);
            data.put("bundleId", bundleId);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return data;
    }

    public CrashAppInfo() {

    }
    public CrashAppInfo(com.baidu.uaq.agent.android.harvest.bean.ApplicationInformation v) {
        appName = v.getAppName();
        appVersion = v.getAppVersion();
        bundleId = v.getBundleId();
    }

    /**
     * A missing key stops reading at that key: earlier fields are set, the rest keep their empty
     * defaults, and no exception reaches the caller.
     */
    public static CrashAppInfo fromJson(JSONObject data) {
        CrashAppInfo result = new CrashAppInfo();
        try {
            result.appName = data.getString("appName");
            result.appVersion = data.getString("appVersion");
            result.bundleId = data.getString("bundleId");
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

}
