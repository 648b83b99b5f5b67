package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.PushGroupModel;
import com.velderen.views.activitys.account.AccountManager;

/**
 * Description: 分组推送 ModelImpl
 */
public class PushGroupModelImpl implements PushGroupModel {

    ModelHandler handler;

    private CallServer server;

    private UserBean user;

    @Override
    public boolean init() {
        this.server = CallServer.getInstance();
        this.user = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        this.handler = null;
        return true;
    }

    public void pushGroup(String classId, int contentType, String title, String content, int relId) {
        // With no signed-in user no request is made and no message is ever sent, so the caller
        // gets no reply at all.
        if (user != null) {
            // The user id and type come from the account; every other argument is passed through
            // unchanged.
            server.pushGroup(user.getUserId(), user.getUserType(), classId, contentType, title, content, relId, new HttpCallback<Object>() {
                @Override
                public HttpGsonParse<Object> createParser() {
                    return new HttpGsonParse<Object>(){};
                }

                @Override
                public void onResponse(HttpResponse<Object> response) {
                    // Only the response code is used; any body in the reply is ignored.
                    int result = response.getCode();
                    if (handler != null) {
                        // Code 1030 carries the raw integer result, whether it means success or
                        // failure.
                        handler.sendMessage(1030, result);
                    }
                }
            });
        }
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
