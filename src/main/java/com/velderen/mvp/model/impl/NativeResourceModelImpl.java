/*
 * Uploads one local file in three chained requests: ask the server for an upload address, send the
 * file to that address, then report the stored file back. Each step starts only from the previous
 * step's callback, and init must run first to set the server client and user. Progress reaches the
 * ModelHandler under what 777, carrying the new resource id or -1 on failure. After a successful
 * report it also sends what 2311 with the file's real URL.
 */
package com.velderen.mvp.model.impl;

import android.net.Uri;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.net.okgo.callback.AbsCallback;
import com.velderen.beans.UploadAddressBean;
import com.velderen.beans.UploadHandlerBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.NativeResourceModel;
import com.velderen.views.activitys.account.AccountManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeResourceModelImpl implements NativeResourceModel {
    @Override
    public void uploadResource(String path) {
        final Uri uri = Uri.parse(path);
        callServer.uploadResource(uri.getPath(),
                user.getUserId(),
                user.getUserType(),
                DateUtils.formatDate(System.currentTimeMillis()),
                "0",
                new HttpCallback<UploadAddressBean>() {
                    @Override
                    public HttpGsonParse<UploadAddressBean> createParser() {
                        return new HttpGsonParse<UploadAddressBean>() {
                        };
                    }

                    @Override
                    public void onResponse(HttpResponse<UploadAddressBean> response) {
                        // With no address data the file is never sent, and the failure is reported
                        // as -1 under the same what 777 that success uses.
                        if (response.getData() != null) {
                            callServer.uploadFile(uri.getPath(), response.getData(), new AbsCallback() {

                                @Override
                                public Object convertSuccess(Response response) {
                                    // Returning null leaves the body unread here, so onSuccess
                                    // reads the raw response body itself.
                                    return null;
                                }

                                @Override
                                public void onSuccess(Object o, Call call, Response response) {
                                    JSONObject jo = null;
									try {
										// A malformed body, an unreadable stream and a reply
										// without a "data" object all leave jo null, and all three
										// end in the -1 path below.
										jo = new JSONObject(response.body().string()).optJSONObject("data");
									} catch (JSONException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
									if (jo == null) {
										if (handler != null) {
											handler.sendMessage(777, -1);
										}
										return;
									}
									if (handler != null) {
                                        // Here what 777 carries a String, while failures send the
                                        // int -1, so the handler must check the type of the value.
                                        handler.sendMessage(777, jo.optString("resID"));
                                    }
									callServer.reportUpload(jo, new HttpCallback<UploadHandlerBean>() {
										@Override
										public HttpGsonParse<UploadHandlerBean> createParser() {
											return new HttpGsonParse<UploadHandlerBean>(){};
										}

										@Override
                                        public void onResponse(HttpResponse<UploadHandlerBean> response) {
											// A non-zero report code posts nothing, so the view
											// has already received the resource id but never gets
											// 2311.
											if(response.getCode() == 0 && handler != null) {
												handler.sendMessage(2311,
                                                        response.getData().getRealUrl(),response.getCode(),0);
											}
										}
									});
                                }
                            });
                        } else if (handler != null) {
                            handler.sendMessage(777, -1);
                        }
                    }
                });
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return false;
    }

    @Override
    public boolean release() {
        return false;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    ModelHandler handler;
    CallServer callServer;
    private UserBean user;
}
