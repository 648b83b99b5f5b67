/*
 * Holds the current account state and runs the profile-picture upload chain: request an upload
 * address, upload the file, submit the upload result, then save the new picture URL on the server
 * and in AccountManager. Each step starts the next from its success callback. Each checked failure
 * and the final outcome reach the attached ModelHandler as message 777 with a result code. init()
 * must run before any other method, because it fills the account and server fields that the rest
 * read.
 */
package com.velderen.mvp.model.impl;

import android.net.Uri;

import com.edu.net.okgo.callback.AbsCallback;
import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velderen.beans.UploadAddressBean;
import com.velderen.beans.UploadHandlerBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.UserInfoModel;
import com.velderen.views.activitys.account.AccountManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoModelImpl implements UserInfoModel {

    AccountManager accountManager;
    CallServer callServer;

    /**
     * Null before setHandler and after release, so every send below checks it first.
     */
    ModelHandler handler;

    /**
     * Returns false only for account types 1, 2 and 3; any other value, such as 0, counts as
     * normal.
     */
    public boolean isNormalUserType() {
        int accountType = accountManager.getAccountType();
        return accountType != 1 && accountType != 2 && accountType != 3;
    }

    public boolean isLogin() {
        return accountManager.getLoggedIn();
    }

    public UserBean getCurUserInfo() {
        return accountManager.getUser();
    }

    @Override
    public boolean init() {
        this.accountManager = AccountManager.getInstance();
        this.callServer = CallServer.getInstance();
        return true;
    }

    @Override
    public boolean release() {
        // Late network callbacks can still arrive after release; clearing the handler makes them
        // skip reporting instead of calling a stale receiver.
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    public void uploadUserHeader(final String path) {
        final Uri uri = Uri.parse(path);
        final UserBean user = this.accountManager.getUser();

        this.callServer.requestUploadAddress(uri.getPath(), user.getUserId(), user.getUserType(), "person_header", "-1", new HttpCallback<UploadAddressBean>() {
            @Override
            public HttpGsonParse<UploadAddressBean> createParser() {
                return new HttpGsonParse<UploadAddressBean>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<UploadAddressBean> pResponse) {
                // Without an upload address the chain stops here and reports -1.
                if (pResponse.getData() != null) {
                    callServer.uploadFile(uri.getPath(), pResponse.getData(), new AbsCallback() {
                        @Override
                        public Object convertSuccess(Response response) {
                            return null;
                        }

                        @Override
                        public void onSuccess(Object o, Call call, Response response) {

                            JSONObject jsonObject = null;
                            try {
                                // Only the object under "data" is kept. optJSONObject yields null
                                // if it is absent or not an object, and the caught parse and read
                                // errors leave it null too; all of these end in the -1 report
                                // below.
                                jsonObject = new JSONObject(response.body().string()).optJSONObject("data");
                            } catch (JSONException e) {
                                ThrowableExtension.printStackTrace(e);
                            } catch (IOException e) {
                                ThrowableExtension.printStackTrace(e);
                            }

                            if (jsonObject == null) {
                                if (handler != null) {
                                    handler.sendMessage(777, -1);
                                }
                            } else {
                                callServer.submitUploadResult(jsonObject, new HttpCallback<UploadHandlerBean>() {
                                    @Override
                                    public HttpGsonParse<UploadHandlerBean> createParser() {
                                        return new HttpGsonParse<UploadHandlerBean>() {
                                        };
                                    }

                                    @Override
                                    public void onResponse(HttpResponse<UploadHandlerBean> pResponse) {
                                        // Code 0 moves on to saving the URL; any other server code
                                        // goes to the handler unchanged.
                                        if (pResponse.getCode() == 0) {
                                            updateUserPicUrl(path, user, pResponse.getData());
                                        } else {
                                            if (handler != null) {
                                                handler.sendMessage(777, pResponse.getCode());
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    if (handler != null) {
                        handler.sendMessage(777, -1);
                    }
                }
            }
        });
    }

    /**
     * Sends the real URL from the upload result as request 3. Only on code 0 is it stored on the
     * cached user and written back through AccountManager. The handler gets message 777 with the
     * server code either way, so 0 there means the whole chain succeeded.
     */
    final void updateUserPicUrl(final String path, final UserBean user, final UploadHandlerBean handlerBean) {
        JSONParams params = new JSONParams();
        params.put("userId", user.getUserId());
        params.put("picUrl", handlerBean.getRealUrl());
        this.callServer.request(3, params, new HttpCallback<Object>() {

            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<Object> pResponse) {
                if (pResponse.getCode() == 0) {
                    // The second setPicurl replaces the first, so the saved user ends up with the
                    // real URL, not the local path.
                    user.setPicurl(path);
                    user.setPicurl(handlerBean.getRealUrl());
                    accountManager.updateUser(user);
                }

                if (handler != null) {
                    handler.sendMessage(777, pResponse.getCode());
                }
            }
        });
    }
}
