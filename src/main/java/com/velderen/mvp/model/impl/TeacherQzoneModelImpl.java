/*
 * Fetches a teacher's space and sets or cancels praise on blogs through CallServer, reporting each
 * reply to a handler. init must run before any request, because it supplies the CallServer and the
 * user whose id is sent with each praise call. Once release has cleared the handler, each callback
 * drops its reply. Otherwise the space bean goes out as message 792, while praise and
 * cancel-praise send only the response code, as 773 and 779.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.TeacherQzoneBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.TeacherQzoneModel;
import com.velderen.views.activitys.account.AccountManager;

public class TeacherQzoneModelImpl implements TeacherQzoneModel {
    ModelHandler handler;
    private CallServer callServer;
    private UserBean user;

    /**
     * This returns the user captured by init, or null before init has run.
     */
    public UserBean getUser() {
        return user;
    }


    public void loadQzone(String spaceId) {
        callServer.loadQzone(spaceId, new HttpCallback<TeacherQzoneBean>() {
            @Override
            public void onResponse(HttpResponse<TeacherQzoneBean> response) {
                if (handler != null)
                    handler.sendMessage(792, response.getData());
            }

            @Override
            public HttpGsonParse<TeacherQzoneBean> createParser() {
                return new HttpGsonParse<TeacherQzoneBean>("record") {

                };
            }
        });
    }

    public void praiseBlog(String blogId) {
        // praiseBlog and cancelPraise send the same arguments and differ only in the server call
        // and the message code.
        callServer.praiseBlog(user.getUserId(), blogId, new HttpCallback<Object>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                int code=response.getCode();
                if (handler != null) {
                    // Only the response code is sent, without the blog id, so the receiver has to
                    // keep track of which blog it asked about.
                    handler.sendMessage(773, code);
                }
            }

            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>() {
                };
            }
        });
    }

    public void cancelPraise(String blogId) {
        callServer.cancelPraise(user.getUserId(),blogId, new HttpCallback<Object>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                int code=response.getCode();
                if (handler != null) {
                    handler.sendMessage(779, code);
                }
            }

            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>() {
                };
            }
        });
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        // Only the handler is cleared, so replies that arrive later are dropped without a message.
        handler=null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
