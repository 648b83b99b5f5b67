/*
 * Backs a message detail screen with three server calls: sending a read receipt that also deletes
 * the local copy, fetching a courseware resource, and fetching a group's member list. init must
 * run before any of them, because it fills in the server client, the current user and the message
 * DAO that they read. Each result comes back asynchronously through the ModelHandler given to
 * setHandler, under its own what code. A null handler makes the callback drop the result.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.GroupCrewBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.MessageDetailModel;
import com.velderen.provider.dao.MessageDao;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.chat.MessageManager;

import java.util.List;

public class MessageDetailModelImpl implements MessageDetailModel {

    private CallServer callServer;
    private UserBean user;

    /**
     * Only a server code of 0 removes the local row for usmId. The code is posted under what 3
     * whether it succeeded or not, so the presenter decides how to report a failure.
     */
    public void deleteMessage(final String usmId) {
        callServer.sendReceipt(usmId, user.getUserId(), user.getUserType(), new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                int code = response.getCode();
                if (code == 0) {
                    messageDao.deleteByUsmId(usmId);
                }

                if (handler != null) {
                    handler.sendMessage(3, code);
                }
            }
        });
    }

    public void loadResource(String resId, int resType) {
        // The parser is created with the name "resourceInfo", and the parsed data is posted under
        // what 1032 even when it is null.
        callServer.getResource(resId, resType, user.getUserId(), new HttpCallback<CoursewareBean>() {
            @Override
            public HttpGsonParse<CoursewareBean> createParser() {
                return new HttpGsonParse<CoursewareBean>("resourceInfo") {
                };
            }

            @Override
            public void onResponse(HttpResponse<CoursewareBean> response) {
                if (handler != null) {
                    handler.sendMessage(1032, response.getData());
                }
            }
        });
    }

    public void loadGroupMembers(String groupId) {
        // Members come back under what 787 as parsed from "userList", and nothing is cached
        // locally.
        callServer.getGroupUsers(groupId, new HttpCallback<List<GroupCrewBean>>() {
            @Override
            public HttpGsonParse<List<GroupCrewBean>> createParser() {
                return new HttpGsonParse<List<GroupCrewBean>>("userList") {
                };
            }

            @Override
            public void onResponse(HttpResponse<List<GroupCrewBean>> response) {
                if (handler != null) {
                    handler.sendMessage(787, response.getData());
                }
            }
        });
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        messageDao = MessageManager.getInstance().getMessageDao();
        return true;
    }

    @Override
    public boolean release() {
        // Clearing the handler means a response that arrives after release is dropped instead of
        // being delivered to a view that is gone.
        handler = null;
        callServer.unregister(this);
        return true;
    }

    MessageDao messageDao;
    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    ModelHandler handler;
}
