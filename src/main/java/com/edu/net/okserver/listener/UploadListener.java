/*
 * Callback set for an upload task, typed by whatever parseNetworkResponse returns. onProgress,
 * onFinish and onError must be implemented, while onAdd and onRemove do nothing by default.
 * userTag lets a caller attach any object to the listener.
 */
package com.edu.net.okserver.listener;

import com.edu.net.okserver.upload.UploadInfo;

import okhttp3.Response;

/**
 * 上传任务的监听，除 parseNetworkResponse 外都在主线程回调
 */
public abstract class UploadListener<T> {
    private Object userTag;

    /** 任务加入线程池时 */
    public void onAdd(UploadInfo uploadInfo) {
    }

    /** 任务被删除时 */
    public void onRemove(UploadInfo uploadInfo) {
    }

    public abstract void onProgress(UploadInfo uploadInfo);

    public abstract void onFinish(T t);

    public abstract void onError(UploadInfo uploadInfo, String errorMsg, Exception e);

    /** 在上传线程中把最后一块的响应解析成 T */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }
}
