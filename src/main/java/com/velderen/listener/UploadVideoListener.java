/*
 * Listens to upload events: progress and errors are mirrored into the local video table by file
 * name for states 2 to 5 and then passed to the adapter's UploadInterface, and each finish closes
 * the upload database once no task in the manager's list has state 2 before calling onReset.
 * parseNetworkResponse takes the data object from the server reply, forwards it through
 * CallServer.handleUpload, and returns null to the upload framework.
 */
package com.velderen.listener;

import com.edu.net.okserver.listener.UploadListener;
import com.edu.net.okserver.upload.UploadDBManager;
import com.edu.net.okserver.upload.UploadInfo;
import com.edu.net.okserver.upload.UploadManager;
import com.edu.viewlibrary.utils.EduLog;
import com.velderen.beans.LocalVideoBean;
import com.velderen.beans.UploadHandlerBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.provider.dao.impl.LocalVideoDaoImpl;
import com.velderen.views.adapters.UploadAdapter;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadVideoListener extends UploadListener<Object> {
    private UploadAdapter.UploadInterface uploadCallback;

    public UploadVideoListener(UploadAdapter.UploadInterface callback) {
        this.uploadCallback = callback;
    }

    /**
     * Scratch counter for onFinish; reset to 0 after each count.
     */
    private int uploadingCount = 0;

    @Override
    public void onFinish(Object t) {
        //统计仍在上传中的任务，没有时关闭数据库
        for (int i = 0; i < UploadManager.getInstance().getUploadInfoList().size();i++){
            if(UploadManager.getInstance().getUploadInfoList().get(i).getState() == 2){
                uploadingCount++;
            }
        }

        if( uploadingCount == 0){
            UploadDBManager.getInstance().closeDatabase();
        }
        uploadingCount = 0;

        if (uploadCallback != null) {
            uploadCallback.onReset();
        }
    }


    private CallServer callServer = CallServer.getInstance();

    @Override
    public Object parseNetworkResponse(Response response) throws IOException, JSONException {
        // The body is read once; a reply without a data object makes getJSONObject throw
        // JSONException, which this method declares.
        String body = response.body().string();
        JSONObject resstr = new JSONObject(body);
        JSONObject data = resstr.getJSONObject("data");
        callServer.handleUpload(data,new HttpCallback<UploadHandlerBean>() {
            @Override
            public HttpGsonParse<UploadHandlerBean> createParser() {
                // Anonymous subclass so HttpGsonParse can read UploadHandlerBean as the payload
                // type of the nested request.
                return new HttpGsonParse<UploadHandlerBean>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<UploadHandlerBean> httpModel) {
                if (httpModel.getCode() == 0) {

                }
            }
        });
        return null;
    }

    @Override
    public void onProgress(UploadInfo uploadInfo) {
        EduLog.log("UploadVideoListener", " onProgress-- " + uploadInfo.getState());
        // The local table is updated before the adapter hears onStateChanged.
        updateVideoState(uploadInfo);

        if (uploadCallback != null) {
            uploadCallback.onStateChanged(uploadInfo);
        }
    }


    @Override
    public void onError(UploadInfo uploadInfo, String errorMsg, Exception e) {
        updateVideoState(uploadInfo);

        if (uploadCallback != null) {
            // Errors notify onDataChanged rather than onStateChanged.
            uploadCallback.onDataChanged();
        }
    }

    /**
     * Maps upload state to stored state: 3 and 5 both store 3, 4 stores 4, 2 stores 2, and
     * anything else writes nothing. Only the state of a fresh LocalVideoBean is set, and
     * updateStateByFileName picks the row by info's file name; for example, state 5 writes 3 to
     * the row named by info.getFileName().
     */
    private void updateVideoState(UploadInfo info) {
        LocalVideoBean localVideoBean = new LocalVideoBean();
        if (localVideoBean.getState() != info.getState()) {
            if (info.getState() == 3 || info.getState() == 5) {
                localVideoBean.setState(3);
                LocalVideoDaoImpl.getInstance().updateStateByFileName(localVideoBean,
                        info.getFileName());

            } else if (info.getState() == 4) {
                localVideoBean.setState(4);
                LocalVideoDaoImpl.getInstance().updateStateByFileName(localVideoBean,
                        info.getFileName());

            } else if (info.getState() == 2) {
                localVideoBean.setState(2);
                LocalVideoDaoImpl.getInstance().updateStateByFileName(localVideoBean,
                        info.getFileName());

            }
        }
    }
}
