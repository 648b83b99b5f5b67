/*
 * Collects a URL, tag and headers with chained setters. getCall then turns them into a fresh
 * OkHttp Call on OkGo's current client, and the subclass adds the method and body through
 * generateRequest. execute() runs the call on the calling thread. execute(callback) enqueues it,
 * converts the response on OkHttp's thread and posts the outcome to the main thread. Each getCall
 * builds a new Request, so one object can be sent more than once.
 */
package com.edu.net.okgo.request;

import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.cache.CacheMode;
import com.edu.net.okgo.callback.AbsCallback;
import com.edu.net.okgo.callback.FileCallback;
import com.edu.net.okgo.utils.OkLogger;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 所有请求的基类：保存地址、tag 和请求头，异步执行后在主线程回调
 */
public abstract class BaseRequest<R extends BaseRequest> {
    protected String url;
    protected Object tag;
    /**
     * set replaces by name: headers("A","1") followed by headers("A","2") sends only A: 2.
     */
    protected Headers.Builder headers = new Headers.Builder();

    public BaseRequest(String url) {
        this.url = url;
    }

    public String getBaseUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        // Returning this cast to R keeps chained calls typed as the subclass, such as GetRequest.
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    /** 子类给出请求方法和请求体 */
    protected abstract Request.Builder generateRequest(Request.Builder builder);

    public Call getCall() {
        // The tag is what lets OkGo.cancelTag find this call later.
        Request.Builder builder = new Request.Builder().url(url).headers(headers.build()).tag(tag);
        // With NO_CACHE the request is forced to the network, skipping any cached HTTP response.
        if (OkGo.getInstance().getCacheMode() == CacheMode.NO_CACHE) builder.cacheControl(CacheControl.FORCE_NETWORK);
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest(builder).build());
    }

    /** 同步执行 */
    public Response execute() throws IOException {
        return getCall().execute();
    }

    /**
     * 异步执行：非 2xx 或解析出错都走 onError；convertSuccess 在后台线程，onSuccess/onError 在主线程。
     * 被取消的请求不再回调。
     */
    public <T> void execute(final AbsCallback<T> callback) {
        getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) sendError(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // The body is closed here because only the status is reported; the closed
                    // response is still passed to onError.
                    response.close();
                    sendError(callback, call, response, new IOException("HTTP " + response.code() + " " + call.request().url()));
                    return;
                }
                try {
                    // 回调可能在主线程读取 body，先把非文件的 body 读进内存
                    if (!(callback instanceof FileCallback) && response.body() != null) {
                        ResponseBody body = response.body();
                        // body.bytes() reads the whole body and closes the network stream; the
                        // rebuilt response holds an in-memory copy with the same content type.
                        response = response.newBuilder().body(ResponseBody.create(body.contentType(), body.bytes())).build();
                    }
                    // Runs on OkHttp's thread; any exception here, including one from a subclass's
                    // parsing, goes to the catch below.
                    final T data = callback.convertSuccess(response);
                    // Final copies so that the posted Runnable can capture them.
                    final Response result = response;
                    final Call c = call;
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data, c, result);
                        }
                    });
                } catch (Exception e) {
                    // A read cut short by a cancel is not reported, the same as in onFailure.
                    if (!call.isCanceled()) sendError(callback, call, response, e);
                }
            }
        });
    }

    private static void sendError(final AbsCallback<?> callback, final Call call, final Response response, final Exception e) {
        // Logged on the OkHttp thread before onError runs on the main thread.
        OkLogger.e(e);
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}
