/*
 * Loads the teacher's class list and publishes a notice as that teacher, reporting each result
 * through the handler. init must run first: it gets the server client and casts the current
 * account user to TeacherUserBean, whose id and type both requests send. release only drops the
 * handler, so replies that arrive later send no message.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.ClassBean;
import com.velderen.beans.PublishMessageBean;
import com.velderen.beans.TeacherUserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.InformPublishModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class InformPublishModelImpl implements InformPublishModel {
    BasicHandler handler;
    private CallServer callServer;
    private TeacherUserBean teacherBean;

    public void loadClassList() {
        JSONParams params = new JSONParams();
        params.put("userId", teacherBean.getUserId());
        params.put("userType", teacherBean.getUserType());
        callServer.classInfoList(params, new HttpCallback<List<ClassBean>>() {
            @Override
            public HttpGsonParse<List<ClassBean>> createParser() {
                return new HttpGsonParse<List<ClassBean>>("classInfoList") {

                };
            }

            @Override
            public void onResponse(HttpResponse<List<ClassBean>> respon) {
                if (handler != null) {
                    // Forwards the class list as message 2050 even when the data is null.
                    handler.sendMessage(2050, respon.getData());
                }
            }
        });
    }

    public void publishMessage(final PublishMessageBean bean) {
        callServer.publishInform(teacherBean.getUserId(), teacherBean.getUserType(), bean, new HttpCallback<PublishMessageBean>() {
            @Override
            public HttpGsonParse<PublishMessageBean> createParser() {
                return new HttpGsonParse<PublishMessageBean>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<PublishMessageBean> respon) {
                // A reply without data sends no message at all. Otherwise the id and creation time
                // from the server are copied into the caller's bean, which is then sent as message
                // 2305 with the response code.
                if (respon.getData() != null) {
                    bean.setUsmId(respon.getData().getUsmId());
                    bean.setCreateTime(respon.getData().getCreateTime());
                    if (handler != null) {
                        handler.sendMessage(2305, bean, respon.getCode(), 0);
                    }
                }
            }
        });
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        // Throws ClassCastException if the current user is not a TeacherUserBean; a null user
        // passes the cast and fails later, when a request reads its id.
        teacherBean = (TeacherUserBean) AccountManager.getInstance().getUser();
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
}
