package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Base for managers whose incoming events and outgoing notifications are both posted to one
 * Handler and run in posting order on its thread.
 */
abstract class EventManagerFactory$AbsStreamManager implements EventManager {
    /**
     * Bound to the looper of the constructing thread, so the manager must be created on a thread
     * that has a Looper.
     */
    final Handler handler = new Handler(Looper.myLooper());
    final ArrayList<EventListener> listeners = new ArrayList();

    abstract void dispatchEvent(String event, String data, byte[] res, int err, int offset);

    /**
     * The context is not kept here; subclasses that need it store their own.
     */
    EventManagerFactory$AbsStreamManager(Context context) {
    }

    @Override
    public final void addListener(EventListener l) {
        synchronized (this.listeners) {
            this.listeners.add(l);
        }
    }

    @Override
    public final void postEvent(String event, String data, byte[] res, int err, int offset) {
        this.handler.post(new EventManagerFactory$AbsStreamManager$1(this, event, data, res, err, offset));
    }

    @Override
    public final void removeListener(EventListener l) {
        synchronized (this.listeners) {
            this.listeners.remove(l);
        }
    }

    protected final void notifyListeners(String name, String data, byte[] res, int err, int offset) {
        this.handler.post(new EventManagerFactory$AbsStreamManager$2(this, name, data, res, err, offset));
    }
}
