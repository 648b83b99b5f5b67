package com.baidu.speech;

import com.baidu.voicerecognition.android.Device;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Upload thread for one slot word list; every outcome, success or failure, ends in exactly one
 * "slot.finish" event.
 */
class EventManagerFactory$SlotsEventManager$1 extends Thread {
    final String data;
    final EventManagerFactory$SlotsEventManager manager;

    EventManagerFactory$SlotsEventManager$1(EventManagerFactory$SlotsEventManager manager, String data) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    public void run() {
        Map<String, Object> obj = new HashMap();
        try {
            JSONObject ll = new JSONObject(this.data);
            String sln = ll.getString("name");
            // Example: {"name":"city","words":"a,b"} gives slot_value
            // [{"name":"a","frequency":100},{"name":"b","frequency":100}]. A missing key or null
            // data throws and is reported as error -1.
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
            slot.put("slot_value", slot_value);
            String deviceId = Device.getDeviceId(this.manager.context);
            String glb = UUID.randomUUID().toString();
            String content = slot.toString();
            List<String> para = new ArrayList();
            // Each value is URL-encoded as UTF-8 so that '&' or '=' inside the JSON content cannot
            // split the form body.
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
            // A response without result.err_no throws and is reported through the catch as error
            // -1.
            int err = jsres.getJSONObject("result").getInt("err_no");
            obj.put("error", err);
            String str = "desc";
            // err_no 0 gives desc "success"; any other value is passed on unchanged as the error
            // with desc "fail".
            Object obj2 = (err == 0) ? "success" : "fail";
            obj.put(str, obj2);
            EventManagerFactory.logger.info("slot uplad, server response : " + jsres);
        } catch (Exception e) {
            obj.put("error", -1);
            obj.put("desc", e + "");
            ThrowableExtension.printStackTrace(e);
            EventManagerFactory.logger.log(Level.WARNING, "slot upload, error", e);
        }
        // Runs after both paths; posting through the handler delivers the result on the manager's
        // thread, not on this upload thread.
        this.manager.notifyListeners("slot.finish", new JSONObject(obj).toString(), null, 0, 0);
    }
}
