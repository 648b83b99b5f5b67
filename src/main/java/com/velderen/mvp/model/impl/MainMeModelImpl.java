/*
 * Model for the personal page: it updates the user's signature and reads or refreshes a stored
 * qzone_state value through the shared CallServer, reporting each outcome to a ModelHandler as a
 * numbered message. init must run first to resolve the current user and server, and setHandler and
 * release decide whether results reach the caller.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.RecordBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.MainMeModel;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;

/**
 * 主界面我的界面的模块实现类
 */

public class MainMeModelImpl implements MainMeModel{
    private UserBean user;
    private CallServer callServer;
    /**
     * Null until setHandler and after release; each callback checks it before posting.
     */
    ModelHandler handler;
    /**
     * 更新个性签名
     */
    public void updateSignature(String signature) {
        callServer.updateSignature(user.getUserId(), signature, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>(){};
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                // Posts the response's status code under 789, not its payload, so the caller sees
                // the outcome even when the body is empty.
                if(handler != null)handler.sendMessage(789, response.getCode());
            }
        });
    }

    /**
     * Reads login state live from AccountManager rather than from the user captured by init.
     */
    public boolean isLoggedIn() {
        return AccountManager.getInstance().getLoggedIn();
    }

    public UserBean getUser() {
        return user != null ? user : null;
    }

    public void checkQzoneState() {
        // A stored state of 2 is posted under 788 straight away with no request. Any other value
        // triggers a fresh query.
        int state = PrefUtils.getInt("qzone_state");
        if(state != 2){
            callServer.requestQzoneState(user.getUserId(), new HttpCallback<RecordBean>() {
                @Override
                public HttpGsonParse<RecordBean> createParser() {
                    return new HttpGsonParse<RecordBean>("record"){};
                }

                @Override
                public void onResponse(HttpResponse<RecordBean> response) {
                    if(response.getData() != null){
                        // The record's code string is parsed as an int, cached, then posted under
                        // 788. A non-numeric code makes Integer.parseInt throw
                        // NumberFormatException before either step happens.
                        PrefUtils.put("qzone_state",Integer.parseInt(response.getData().getCode()));
                        if(handler != null)handler.sendMessage(788,Integer.parseInt(response.getData().getCode()));
                    }
                }
            });
        }else if(handler != null)handler.sendMessage(788,state);
    }

    public void bindQzone() {
        // Same query as checkQzoneState, but it is always sent regardless of the cached state, and
        // its result is posted under 802 so the caller can tell the two apart.
        callServer.requestQzoneState(user.getUserId(), new HttpCallback<RecordBean>() {
            @Override
            public HttpGsonParse<RecordBean> createParser() {
                return new HttpGsonParse<RecordBean>("record"){};
            }

            @Override
            public void onResponse(HttpResponse<RecordBean> response) {
                if(response.getData() != null){
                    PrefUtils.put("qzone_state",Integer.parseInt(response.getData().getCode()));
                    if(handler != null)handler.sendMessage(802,Integer.parseInt(response.getData().getCode()));
                }
            }
        });
    }

    @Override
    public boolean init() {
        // user.getUserId is dereferenced by the request methods, so init has to run before any of
        // them.
        user = AccountManager.getInstance().getUser();
        callServer = CallServer.getInstance();
        return true;
    }

    @Override
    public boolean release() {
        // After this, responses still update qzone_state in preferences but are no longer posted.
        handler = null;
        return false;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
