/*
 * Loads three lists for the signed-in account: classes, groups and persons. Each load makes one
 * CallServer request whose callback stores the parsed list in a field and then forwards it to the
 * handler under its own message code. init must run before any load, because every load reads the
 * server and user it sets. The three loads are independent, so their replies may arrive in any
 * order.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.ClassBean;
import com.velderen.beans.GroupBean;
import com.velderen.beans.PersonBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.PushGroupClassModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

/**
 * Description: 分组推送  ModelImpl
 */
public class PushGroupClassModelImpl implements PushGroupClassModel{

    /**
     * Read when each reply arrives, not when the request starts. If it is null, replies only
     * update the list fields.
     */
    ModelHandler handler;

    private CallServer server;

    /**
     * Account taken once in init and not refreshed. Its id goes into every request, and its type
     * goes only into the class request.
     */
    private UserBean user;

    /**
     * Replaced whole by each class reply, never merged; the group and person lists below work the
     * same way.
     */
    List<ClassBean> classes;

    List<GroupBean> groups;

    List<PersonBean> persons;

    @Override
    public boolean init() {
        server = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return false;
    }

    @Override
    public boolean release() {
        return false;
    }

    @Override
    public void loadClasses() {
        JSONParams params = new JSONParams();
        params.put("userId", user.getUserId());
        params.put("userType", user.getUserType());

        server.getClassList(params, new HttpCallback<List<ClassBean>>() {
            @Override
            public HttpGsonParse<List<ClassBean>> createParser() {
                // The parser is built with "classInfoList", while the group and person loads pass
                // their own strings, so each parser is tied to its request.
                return new HttpGsonParse<List<ClassBean>>("classInfoList"){};
            }

            @Override
            public void onResponse(HttpResponse<List<ClassBean>> response) {
                // The field is set before the message is sent, so code that reads it after
                // receiving 2050 sees the new list.
                classes = response.getData();
                if (handler != null) {
                    // The three loads use the distinct codes 2050, 786 and 802, which lets one
                    // handler tell the lists apart.
                    handler.sendMessage(2050, classes);
                }
            }
        });
    }

    @Override
    public void loadGroups() {
        // Group and person requests send only the user id, not the user type.
        server.getGroupList(user.getUserId(), new HttpCallback<List<GroupBean>>() {
            @Override
            public HttpGsonParse<List<GroupBean>> createParser() {
                return new HttpGsonParse<List<GroupBean>>("groupList"){};
            }

            @Override
            public void onResponse(HttpResponse<List<GroupBean>> response) {
                groups = response.getData();
                if (handler != null) {
                    handler.sendMessage(786, groups);
                }
            }
        });
    }

    @Override
    public void loadPersons() {
        server.getPersonList(user.getUserId(), new HttpCallback<List<PersonBean>>() {
            @Override
            public HttpGsonParse<List<PersonBean>> createParser() {
                return new HttpGsonParse<List<PersonBean>>("ClassViews"){};
            }

            @Override
            public void onResponse(HttpResponse<List<PersonBean>> response) {
                persons = response.getData();
                if (handler != null) {
                    handler.sendMessage(802, persons);
                }
            }
        });
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
