/*
 * Delivers upload state changes posted by UploadTask to listeners on this handler's thread,
 * calling the optional global listener first and then the record's own listener.
 */
package com.edu.net.okserver.upload;

import android.os.Handler;
import android.os.Message;

import com.edu.net.okserver.listener.UploadListener;

public class UploadUIHandler extends Handler {

    /**
     * Carries one update: the record, plus an error text and an exception for failures and the
     * parsed data for completion.
     */
    public static class MessageBean<T> {
        public UploadInfo uploadInfo;
        public String errorMsg;
        public Exception e;
        public T data;//请求成功后返回的数据类,一般由UploadListener的parseNetworkResponse方法解析成 T 返回
    }

    private UploadListener mGlobalUploadListener;

    /**
     * States 0 to 5 each report progress; finished (4) also calls onFinish with the parsed data,
     * and error (5) also calls onError. Any other state value calls nothing.
     */
    private void executeListener(UploadListener listener, UploadInfo uploadInfo, Object data, String errorMsg, Exception e) {
        // 状态：0 无，1 等待，2 上传中，3 暂停，4 完成，5 出错
        switch (uploadInfo.getState()) {
            case 0:
            case 1:
                listener.onProgress(uploadInfo);
                break;
            case 2:
                listener.onProgress(uploadInfo);
                break;
            case 3:
                listener.onProgress(uploadInfo);
                break;
            case 4:
                listener.onProgress(uploadInfo);
                listener.onFinish(data);
                break;
            case 5:
                listener.onProgress(uploadInfo);
                listener.onError(uploadInfo,errorMsg,e);
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        MessageBean messageBean = (MessageBean) msg.obj;
        if (messageBean != null) {
            UploadInfo uploadInfo = messageBean.uploadInfo;
            String errorMsg = messageBean.errorMsg;
            Exception e = messageBean.e;
            Object data = messageBean.data;
            if (mGlobalUploadListener != null) {
                executeListener(mGlobalUploadListener, uploadInfo, data, errorMsg, e);
            }
            UploadListener listener = uploadInfo.getListener();
            if (listener != null) {
                executeListener(listener, uploadInfo, data, errorMsg, e);
            }
        }

    }

    /**
     * One listener for all records; null turns it off.
     */
    public void setGlobalDownloadListener(UploadListener listener) {
        this.mGlobalUploadListener = listener;
    }

}
