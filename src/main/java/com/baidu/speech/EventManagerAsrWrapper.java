package com.baidu.speech;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The "asr" manager. No recognition service can be reached from this build, so asr.start ends at
 * once with asr.finish carrying the network error and then asr.exit; asr.stop and asr.cancel end
 * with asr.exit.
 */
class EventManagerAsrWrapper extends EventManagerFactory.AbsStreamManager {
    static final int ERROR_NETWORK = 2;

    EventManagerAsrWrapper(Context context) {
        super(context);
    }

    @Override
    void dispatchEvent(String event, String data, byte[] res, int err, int offset) {
        if ("asr.start".equals(event)) {
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("error", ERROR_NETWORK);
            result.put("desc", "recognition service unreachable");
            notifyListeners("asr.finish", new JSONObject(result).toString(), null, 0, 0);
            notifyListeners("asr.exit", null, null, 0, 0);
        } else if ("asr.stop".equals(event) || "asr.cancel".equals(event)) {
            notifyListeners("asr.exit", null, null, 0, 0);
        }
    }
}
