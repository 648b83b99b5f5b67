/*
 * Holds at most one request body: upJson and upFile each replace whatever was set before.
 * generateRequest falls back to an empty JSON object "{}" when neither was called.
 */
package com.edu.net.okgo.request;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 请求：JSON 请求体或 multipart 上传文件
 */
public class PostRequest extends BaseRequest<PostRequest> {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private RequestBody requestBody;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        // The text is sent as UTF-8 with content type application/json.
        requestBody = RequestBody.create(MEDIA_TYPE_JSON, json);
        return this;
    }

    /** 以 multipart/form-data 上传一个文件，key 为表单字段名 */
    public PostRequest upFile(String key, File file) {
        // The file is read when the request is sent, not here, and its own name becomes the part's
        // filename.
        requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        return this;
    }

    @Override
    protected Request.Builder generateRequest(Request.Builder builder) {
        return builder.post(requestBody != null ? requestBody : RequestBody.create(MEDIA_TYPE_JSON, "{}"));
    }
}
