/*
 * Sends password change and password reset requests and passes the server's result code to the
 * presenter through the ModelHandler. init must be called first so that the shared CallServer is
 * set.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.ModifyPwdModel;

public class ModifyPwdModelImpl implements ModifyPwdModel {

    private CallServer callServer;

    public void changePassword(String userId, String pwd) {
        // The body is a JSON object with the keys userId and pwd, sent through the generic
        // postRequest with 5 as its first argument.
        JSONParams jsonParams = new JSONParams();
        jsonParams.put("userId", userId);
        jsonParams.put("pwd", pwd);
        callServer.postRequest(5, jsonParams, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>(){};
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (handler != null) {
                    // Both methods report under what 776 with only the numeric code, so a handler
                    // shared by both cannot tell from the message which request finished.
                    handler.sendMessage(776, response.getCode());
                }
            }
        });
    }

    public void resetPassword(String phone, String code, String pwd) {
        callServer.resetPassword(phone, code, pwd, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>(){};
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (handler != null) {
                    handler.sendMessage(776, response.getCode());
                }
            }
        });
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        return true;
    }

    @Override
    public boolean release() {
        // Only the handler is dropped; a pending request still completes, but its callback then
        // posts nothing.
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    ModelHandler handler;
}
