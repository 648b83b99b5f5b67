/*
 * Adapts the okgo callback so every request ends in exactly one onResponse call. A successful body
 * is parsed by a new parser from createParser. Any error becomes an HttpResponse built with code
 * -1 and the exception message.
 */
package com.velderen.http;

import com.edu.net.okgo.callback.AbsCallback;
import com.edu.net.okgo.utils.OkLogger;

import okhttp3.Call;
import okhttp3.Response;

//CallServer 的回调：createParser 给出解析器，结果在主线程交给 onResponse
public abstract class HttpCallback<T> extends AbsCallback<HttpResponse<T>> {
    //网络失败、非 2xx 响应或解析异常时 onResponse 收到的 code
    public static final int CODE_NETWORK_ERROR = -1;

    public abstract HttpGsonParse<T> createParser();

    public abstract void onResponse(HttpResponse<T> response);

    @Override
    public HttpResponse<T> convertSuccess(Response response) throws Exception {
        // Reads the whole body as one string, and asks createParser for a fresh parser on every
        // call.
        return createParser().parse(response.body().string());
    }

    @Override
    public void onSuccess(HttpResponse<T> response, Call call, Response rawResponse) {
        onResponse(response);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        OkLogger.e(e);
        // String.valueOf turns a null exception message into the text "null", so msg is never null
        // here.
        HttpResponse<T> error = HttpGsonParse.buildResponse(CODE_NETWORK_ERROR, String.valueOf(e.getMessage()));
        onResponse(error);
    }
}
