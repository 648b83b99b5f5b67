package com.baidu.speech;

/**
 * Queued by postEvent so dispatchEvent runs later on the handler's looper thread, not inside the
 * caller's call.
 */
class EventManagerFactory$AbsStreamManager$1 implements Runnable {
    final String data;
    final int err;
    final EventManagerFactory$AbsStreamManager manager;
    final String event;
    final int offset;
    final byte[] res;

    EventManagerFactory$AbsStreamManager$1(EventManagerFactory$AbsStreamManager manager, String event, String data, byte[] res, int err, int offset) {
        this.manager = manager;
        this.event = event;
        this.data = data;
        this.res = res;
        this.err = err;
        this.offset = offset;
    }

    @Override
    public void run() {
        this.manager.dispatchEvent(this.event, this.data, this.res, this.err, this.offset);
    }
}
