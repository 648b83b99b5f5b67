/*
 * Reads the whole body as one string; in BaseRequest.execute that body is already held in memory.
 */
package com.edu.net.okgo.callback;

import okhttp3.Response;

/**
 * 响应体按字符串返回
 */
public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
