/*
 * Turns a server JSON reply into an HttpResponse: parse reads code and msg with org.json, picks
 * the data part, and feeds its text to one shared Gson. The payload type comes from
 * getActualTypeArguments, which reads the runtime class's generic superclass, so callers create an
 * anonymous subclass such as new HttpGsonParse<RecordBean>() {}.
 */
package com.velderen.http;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//将服务端返回的所有json，解析成HttpResponse对象
public class HttpGsonParse<T> implements ParameterizedType {
    /**
     * Key inside a data object whose value becomes the payload; null uses the whole data value.
     */
    private String dataKey = null;

    public HttpGsonParse() {

    }

    public HttpGsonParse(String dataKey) {
        this.dataKey = dataKey;
    }

    static class GsonHolder {
        static Gson gson = new Gson();

        private GsonHolder() {
        }
    }

    public static HttpResponse buildResponse(int code, String msg) {
        HttpResponse response = new HttpResponse<>();
        response.setCode(code);
        response.setMsg(msg);
        return response;
    }

    private static Gson getGson() {
        return GsonHolder.gson;
    }

    public HttpResponse<T> parse(String respJson) {
        HttpResponse<T> model;
        // Empty input and malformed JSON both give code 3, a fixed message and no data.
        if (TextUtils.isEmpty(respJson)) {
            model = buildResponse(3, "respJson is null!");
        } else {
            try {
                JSONObject jsonObj = new JSONObject(respJson);
                model = new HttpResponse<>();

                model.setCode(jsonObj.optInt("code"));
                model.setMsg(jsonObj.optString("msg"));

                Object data = jsonObj.opt("data");
                String dataJson = null;
                if (data instanceof JSONArray) {
                    dataJson = data.toString();
                } else if (dataKey != null && data instanceof JSONObject) {
                    // Example: with dataKey "record", {"data":{"record":{...}}} yields the inner
                    // record text; an array is taken whole even when dataKey is set.
                    JSONObject dataObj = (JSONObject) data;
                    Object keyData = dataObj.opt(dataKey);
                    dataJson = keyData != null ? keyData.toString() : null;
                } else {
                    dataJson = data != null ? data.toString() : null;
                }
                //将dataJson中解析出真实的数据，并设置到HttpResponse
                Type tClass = getActualTypeArguments()[0];
                // A null dataJson, from absent data or no value under dataKey, leaves data null.
                T jsonData = getGson().fromJson(dataJson, tClass);
                model.setData(jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
                model = buildResponse(3, "parse json error!");
            }
        }

        return model;
    }

    //父类有泛型对象时，可以获得父类泛型中的实际类型
    @Override
    public Type[] getActualTypeArguments() {
        Type superclass = getClass().getGenericSuperclass();
        // A plain new HttpGsonParse() has Object as its superclass and fails here, outside parse's
        // JSONException catch.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter");
        }
        return ((ParameterizedType) superclass).getActualTypeArguments();
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return HttpResponse.class;
    }
}
