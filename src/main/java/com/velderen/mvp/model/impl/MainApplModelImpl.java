/*
 * Loads main-screen data from CallServer and hands each result to the ModelHandler under its own
 * message code: the public foreshow list, the current user's foreshow list and a cloud count URL.
 * init caches the CallServer and the logged-in user once, so a later account change is not seen
 * until init runs again. release drops only the handler, so responses that arrive afterwards are
 * discarded.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.CloudCountBean;
import com.velderen.beans.RoomForeshowBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.MainApplModel;
import com.velderen.views.activitys.account.AccountManager;

public class MainApplModelImpl implements MainApplModel {
    private CallServer callServer;
    private UserBean mUserBean;
    ModelHandler handler;

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        mUserBean = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    public void loadForeshow() {
        //获取预告列表
        callServer.fetchForeshow(new HttpCallback<RoomForeshowBean>() {
            @Override
            public HttpGsonParse<RoomForeshowBean> createParser() {
                // The parser is built with the "record" argument. The per-user request below
                // builds the same parser.
                return new HttpGsonParse<RoomForeshowBean>("record") {
                };
            }

            @Override
            public void onResponse(HttpResponse<RoomForeshowBean> response) {
                if (handler != null) {
                    // The data is forwarded even when null; only the handler is checked.
                    handler.sendMessage(1542,response.getData());
                }
            }
        });
    }

    public void loadForeshowByUser() {
        //获取用户的预告列表
        if (null != mUserBean) {
            callServer.fetchForeshowByUser(mUserBean.getUserId(), new HttpCallback<RoomForeshowBean>() {
                @Override
                public HttpGsonParse<RoomForeshowBean> createParser() {
                    return new HttpGsonParse<RoomForeshowBean>("record") {
                    };
                }

                @Override
                public void onResponse(HttpResponse<RoomForeshowBean> response) {
                    if (handler != null) {
                        handler.sendMessage(1543,response.getData());
                    }
                }
            });
        }
    }

    public int getUserType() {
        // -1 is returned when init found no logged-in user.
        return mUserBean != null ? mUserBean.getUserType() : -1;
    }

    public void loadCloudCount() {
        callServer.fetchCloudCount(new HttpCallback<CloudCountBean>() {
            @Override
            public HttpGsonParse<CloudCountBean> createParser() {
                return new HttpGsonParse<CloudCountBean>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<CloudCountBean> response) {
                // A response with no data sends nothing, so the handler gets no message in that
                // case.
                if(response.getData()!=null){
                    if (handler != null) {
                        handler.sendMessage(258,response.getData().getUrl());
                    }
                }
            }
        });
    }
}
