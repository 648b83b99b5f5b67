/*
 * Builds event managers by type name and provides a base class whose event handling and listener
 * callbacks run as tasks on one Handler. Callers call postEvent, which queues a task that runs the
 * subclass's dispatchEvent on the handler thread. Subclasses report results through
 * notifyListeners, which queues another task that hands the event to a snapshot of the registered
 * listeners. The slot manager reacts to slot.start by uploading a word list on its own thread,
 * then reports slot.finish back through the same listener path. The listener list is the state
 * these paths share, and each access locks it.
 */
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.voicerecognition.android.Device;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 管理器工厂
 *
 */
public class EventManagerFactory {

    /**
     * 日志埋点
     */
    public static final Logger logger = Logger.getLogger("EventManagerFactory");

    /**
     * 按类型创建管理器
     *
     * @param context
     * @param prefix  管理器类型：asr、wp或slot
     * @return 管理器，未知类型时为null
     */
    public static final EventManager createManager(Context context, String prefix) {
        // Delegates with a null third argument, so both overloads return the same kind of manager
        // for a given prefix.
        return createManager(context, prefix, null);
    }

    /**
     * 按类型创建管理器
     *
     * @param context
     * @param prefix  管理器类型：asr、wp或slot
     * @param packag  未使用
     * @return 管理器，未知类型时为null
     */
    public static final EventManager createManager(Context context, String prefix, String packag) {
        // Matching is exact and case-sensitive, and a null or unrecognised prefix leaves result
        // null; for example "ASR" returns null while "asr" returns the asr wrapper.
        EventManager result = null;
        if ("asr".equals(prefix)) {
            result = new EventManagerAsrWrapper(context);
        }
        if ("tts".equals(prefix)) {
        }
        if ("wp".equals(prefix)) {
            result = new EventManagerWp(context);
        }
        if ("slot".equals(prefix)) {
            result = new SlotsEventManager(context);
        }
        return result;
    }

    /**
     * Because every dispatch and notification is posted to the same Handler, subclasses see events
     * one at a time, in the order they were posted.
     */
    abstract static class AbsStreamManager implements EventManager {
        /**
         * Bound to the Looper of the thread that constructs the manager, so managers must be built
         * on a thread that has one, such as the main thread.
         */
        final Handler handler = new Handler(Looper.myLooper());
        final ArrayList<EventListener> listeners = new ArrayList();

        abstract void dispatchEvent(String event, String data, byte[] res, int err, int offset);

        /**
         * The context is not kept here; subclasses that need it store their own copy.
         */
        AbsStreamManager(Context context) {
        }

        @Override
        public final void addListener(EventListener l) {
            synchronized (this.listeners) {
                this.listeners.add(l);
            }
        }

        @Override
        public final void postEvent(String event, String data, byte[] res, int err, int offset) {
            // Returns at once; dispatchEvent runs later on the handler thread, after any tasks
            // posted before it.
            this.handler.post(new DispatchEventTask(this, event, data, res, err, offset));
        }

        @Override
        public final void removeListener(EventListener l) {
            synchronized (this.listeners) {
                this.listeners.remove(l);
            }
        }

        /**
         * Can be called from worker threads, as the upload thread does; delivery to listeners
         * happens later on the handler thread.
         */
        protected final void notifyListeners(String name, String data, byte[] res, int err, int offset) {
            this.handler.post(new NotifyListenersTask(this, name, data, res, err, offset));
        }

        static class DispatchEventTask implements Runnable {
            final String data;
            final int err;
            final AbsStreamManager manager;
            final String event;
            final int offset;
            final byte[] res;

            DispatchEventTask(AbsStreamManager manager, String event, String data, byte[] res, int err, int offset) {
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

        static class NotifyListenersTask implements Runnable {
            final String data;
            final int err;
            final AbsStreamManager manager;
            final String name;
            final int offset;
            final byte[] res;

            NotifyListenersTask(AbsStreamManager manager, String name, String data, byte[] res, int err, int offset) {
                this.manager = manager;
                this.name = name;
                this.data = data;
                this.res = res;
                this.err = err;
                this.offset = offset;
            }

            @Override
            public void run() {
                // Iterates over a copy, so a listener that adds or removes listeners inside
                // onEvent changes the live list without disturbing this loop; the lock is
                // re-entrant, so those calls do not block here.
                synchronized (this.manager.listeners) {
                    String pp = this.data;
                    Iterator it = new ArrayList(this.manager.listeners).iterator();
                    while (it.hasNext()) {
                        EventListener el = (EventListener) it.next();
                        // A null payload is replaced by an empty JSON object string, so every
                        // listener receives non-null data.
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
    }

    /**
     * Keeps the context so the upload thread can read the device id and make the HTTP request.
     */
    static class SlotsEventManager extends AbsStreamManager {
        Context context;

        SlotsEventManager(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        void dispatchEvent(String event, String data, byte[] res, int err, int offset) {
            // Only slot.start is acted on and every other event is ignored. Each start spawns its
            // own thread, so several uploads can run at once.
            if ("slot.start".equals(event)) {
                EventManagerFactory.logger.log(Level.FINE, event);
                new SlotUploadThread(this, data).start();
            }
        }

        /**
         * Performs one slot upload away from the handler thread and ends by posting slot.finish.
         */
        static class SlotUploadThread extends Thread {
            final String data;
            final SlotsEventManager manager;

            SlotUploadThread(SlotsEventManager manager, String data) {
                this.manager = manager;
                this.data = data;
            }

            @Override
            public void run() {
                Map<String, Object> obj = new HashMap();
                try {
                    // Expects data such as {"name":"city","words":"a,b"}; a malformed string or a
                    // missing key throws and is handled by the catch block.
                    JSONObject ll = new JSONObject(this.data);
                    String sln = ll.getString("name");
                    // Splitting "a,b" gives two entries. An empty words string gives one entry
                    // with an empty name, and split drops trailing empty parts.
                    String[] cc = ll.getString("words").split(",");
                    JSONObject slot = new JSONObject();
                    slot.put("slot_name", sln);
                    JSONArray slot_value = new JSONArray();
                    if (cc != null) {
                        for (String in : cc) {
                            JSONObject words = new JSONObject();
                            words.put("name", in);
                            words.put("frequency", 100);
                            slot_value.put(words);
                        }
                    }
                    // With name city and words a,b, the content becomes
                    // {"slot_name":"city","slot_value":[{"name":"a","frequency":100},{"name":"b","frequency":100}]}.
                    slot.put("slot_value", slot_value);
                    String deviceId = Device.getDeviceId(this.manager.context);
                    // A fresh random UUID for each upload fills the glb field.
                    String glb = UUID.randomUUID().toString();
                    String content = slot.toString();
                    List<String> para = new ArrayList();
                    // Each value is URL-encoded as UTF-8 so the JSON content travels as a single
                    // form field. The three pairs are then passed to join with & as the separator
                    // to form the form-encoded body.
                    String p1 = "uid=" + URLEncoder.encode(deviceId, "utf-8");
                    String p2 = "glb=" + URLEncoder.encode(glb, "utf-8");
                    String p3 = "content=" + URLEncoder.encode(content, "utf-8");
                    para.add(p1);
                    para.add(p2);
                    para.add(p3);
                    String postbody = new EventContext(this.manager.context).join(para, "&");
                    Map<String, String> headers = new HashMap();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    JSONObject jsres = new JSONObject(new EventContext(this.manager.context).post("http://upload.example/words/add?version=1", headers, postbody.getBytes("utf-8"), true));
                    // A response without result.err_no throws and is reported as error -1. An
                    // err_no of 0 maps to desc success, and any other value maps to fail.
                    int err = jsres.getJSONObject("result").getInt("err_no");
                    obj.put("error", err);
                    String str = "desc";
                    Object obj2 = (err == 0) ? "success" : "fail";
                    obj.put(str, obj2);
                    EventManagerFactory.logger.info("slot uplad, server response : " + jsres);
                } catch (Exception e) {
                    // A failure in parsing, encoding or the request is reported as error -1 with
                    // the exception text as desc, and is not rethrown.
                    obj.put("error", -1);
                    obj.put("desc", e + "");
                    ThrowableExtension.printStackTrace(e);
                    EventManagerFactory.logger.log(Level.WARNING, "slot upload, error", e);
                }
                // Runs after success or after any caught exception, so each slot.start yields one
                // slot.finish on the handler thread.
                this.manager.notifyListeners("slot.finish", new JSONObject(obj).toString(), null, 0, 0);
            }
        }
    }

    static class TtsEventManager extends AbsStreamManager {
        protected TtsEventManager() {
            super(null);
        }

        @Override
        void dispatchEvent(String event, String data, byte[] res, int err, int offset) {
            if ("start".equals(event)) {
            }
        }
    }
}
