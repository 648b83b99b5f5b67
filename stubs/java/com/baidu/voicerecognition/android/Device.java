package com.baidu.voicerecognition.android;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the Baidu voice recognition SDK (not served): the id the speech servers know this
 * device by.
 */
public class Device {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
