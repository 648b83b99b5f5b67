package com.baidu.speech;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The "wp" (wake-up word) manager. This build has no wake-up model, so wp.start answers wp.error
 * and wp.exit; wp.stop answers wp.exit.
 */
class EventManagerWp extends EventManagerFactory.AbsStreamManager {
    static final int ERROR_NO_MODEL = 1;

    EventManagerWp(Context context) {
        super(context);
    }

    @Override
    void dispatchEvent(String event, String data, byte[] res, int err, int offset) {
        if ("wp.start".equals(event)) {
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("error", ERROR_NO_MODEL);
            result.put("desc", "no wake-up model");
            notifyListeners("wp.error", new JSONObject(result).toString(), null, 0, 0);
            notifyListeners("wp.exit", null, null, 0, 0);
        } else if ("wp.stop".equals(event)) {
            notifyListeners("wp.exit", null, null, 0, 0);
        }
    }
}
