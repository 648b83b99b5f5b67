/*
 * Version check and APK download model. checkVersion parses the "record" entry of the reply's
 * data, caches its code, content and path in PrefUtils and posts the RecordBean to the handler as
 * message 256. downloadApk saves the file under a fixed name, stores its local path, null on
 * failure, and reports it as message 257 to the model callback and the handler, whichever is set.
 * init must run first, since it sets callServer.
 */
package com.velderen.mvp.model.impl;

import com.edu.net.okgo.callback.FileCallback;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.RecordBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.AboutModel;
import com.velderen.mvp.model.IModelCallback;
import com.velderen.utils.PrefUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class AboutModelImpl implements AboutModel {
    IModelCallback modelCallback;
    BasicHandler handler;
    private CallServer callServer;
    /**
     * Fixed file name passed to FileCallback for the downloaded APK.
     */
    String apkName = "demo_client.apk";


    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        return false;
    }

    @Override
    public boolean release() {
        modelCallback = null;
        return false;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    public void checkVersion() {
        callServer.checkVersion(new HttpCallback<RecordBean>() {
            @Override
            public HttpGsonParse<RecordBean> createParser() {

                return new HttpGsonParse<RecordBean>("record") {
                };
            }

            @Override
            public void onResponse(HttpResponse<RecordBean> httpModel) {
                // Without a handler, nothing is cached either.
                if (null != handler) {
                    //最后缓存

                    PrefUtils.save("version_last_name", httpModel.getData().getCode());
                    // Precondition: the reply holds a record under data, since getData() is
                    // dereferenced for each saved field.
                    PrefUtils.save("version_last_info", httpModel.getData().getContent());
                    PrefUtils.save("version_apk_path", httpModel.getData().getPath());
                    handler.sendMessage(256, httpModel.getData());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }


    public void downloadApk() {
        callServer.downloadApk(new FileCallback(apkName) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                handleFile(file, call, response);
            }

            public void handleFile(File file, Call call, Response response) {
                int code = 0;
                String apkLocalPath = null;
                // A missing or zero-length file counts as failure: code -1 and a null path, which
                // is still saved to PrefUtils.
                if (file != null && file.exists() && file.length() > 0) {
                    apkLocalPath = file.getAbsolutePath();
                } else {
                    code = -1;
                }
                PrefUtils.save("version_apk_local_path", apkLocalPath);
                if (null != modelCallback) {
                    // Arguments: message 257, the path, then the code, 0 or -1.
                    modelCallback.onCallback(257, apkLocalPath,
                            code);
                }
                // the presenter waits for 257 on the handler, the path in the record's content
                if (null != handler) {
                    // The handler gets only the path, without the code; a failed download arrives
                    // as null content.
                    RecordBean result = new RecordBean();
                    result.setContent(apkLocalPath);
                    handler.sendMessage(257, result);
                }
            }
        });
    }
}
