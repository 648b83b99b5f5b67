package com.baidu.speech;

/**
 * Built without a context, so the base class receives null.
 */
class EventManagerFactory$TtsEventManager extends EventManagerFactory$AbsStreamManager {
    protected EventManagerFactory$TtsEventManager() {
        super(null);
    }

    @Override
    void dispatchEvent(String event, String data, byte[] res, int err, int offset) {
        if ("start".equals(event)) {
        }
    }
}
