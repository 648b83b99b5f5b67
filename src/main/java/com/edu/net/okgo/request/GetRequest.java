/*
 * Sends the request as a GET with no body; everything else comes from BaseRequest.getCall.
 */
package com.edu.net.okgo.request;

import okhttp3.Request;

/**
 * GET 请求
 */
public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder generateRequest(Request.Builder builder) {
        return builder.get();
    }
}
