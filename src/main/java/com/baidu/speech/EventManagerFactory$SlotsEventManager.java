package com.baidu.speech;

import android.content.Context;

import java.util.logging.Level;

class EventManagerFactory$SlotsEventManager extends EventManagerFactory$AbsStreamManager {
    Context context;

    EventManagerFactory$SlotsEventManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    void dispatchEvent(String event, String data, byte[] res, int err, int offset) {
        // Only "slot.start" is acted on, and each one starts its own upload thread, so repeated
        // starts upload in parallel.
        if ("slot.start".equals(event)) {
            EventManagerFactory.logger.log(Level.FINE, event);
            new EventManagerFactory$SlotsEventManager$1(this, data).start();
        }
    }
}
