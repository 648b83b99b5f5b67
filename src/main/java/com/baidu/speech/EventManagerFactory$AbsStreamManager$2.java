package com.baidu.speech;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

class EventManagerFactory$AbsStreamManager$2 implements Runnable {
    final String data;
    final int err;
    final EventManagerFactory$AbsStreamManager manager;
    final String name;
    final int offset;
    final byte[] res;

    EventManagerFactory$AbsStreamManager$2(EventManagerFactory$AbsStreamManager manager, String name, String data, byte[] res, int err, int offset) {
        this.manager = manager;
        this.name = name;
        this.data = data;
        this.res = res;
        this.err = err;
        this.offset = offset;
    }

    @Override
    public void run() {
        // The listener lock is held for the whole delivery, so addListener and removeListener
        // block until every listener has been called.
        synchronized (this.manager.listeners) {
            String pp = this.data;
            Iterator it = new ArrayList(this.manager.listeners).iterator();
            while (it.hasNext()) {
                EventListener el = (EventListener) it.next();
                // A null payload is replaced by "{}", so listeners never receive null data.
                if (pp == null) {
                    pp = new JSONObject().toString();
                }
                el.onEvent(this.name, pp, this.res, this.err, this.offset);
            }
            if ("asr.exit".equals(this.name)) {
                this.manager.handler.removeCallbacks(this);
            }
        }
    }
}
