/*
 * Publishes a blog post for the current user and reports the server's result code to the presenter
 * under what 781. init must run before publishBlog, since it sets the server client and the user
 * whose id and type are sent with each post.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.PublishBlogModel;
import com.velderen.views.activitys.account.AccountManager;

public class PublishBlogModelImpl implements PublishBlogModel {

    private CallServer callServer;
    private UserBean user;


    public void publishBlog(String announce, int type, int scope, String blogId) {

        // Only the content fields come from the caller; the sender is always the user stored by
        // init, and the callback passes on just the numeric code with no parsed data.
        callServer.publishBlog(
                user.getUserId(),
                user.getUserType(),
                announce,
                type,
                scope,
                blogId,
                new HttpCallback<Object>() {
                    @Override
                    public HttpGsonParse<Object> createParser() {
                        return new HttpGsonParse<Object>() {
                        };
                    }

                    @Override
                    public void onResponse(HttpResponse<Object> response) {
                        if (handler != null) {
                            handler.sendMessage(781, response.getCode());
                        }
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
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    ModelHandler handler;

}
