/*
 * Fetches one class's details from the server and keeps them for the presenter. init must run
 * first: it takes the shared CallServer and the signed-in user, which reqData and getUserType
 * read. reqData sends the request params with a ClassInfoCallback. When the response arrives, the
 * callback stores the ClassBean on this model and, if a handler is set, forwards it as message
 * 2049. getStudents and getTeachers then read from that stored bean.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ClassBean;
import com.velderen.beans.StudentClassBean;
import com.velderen.beans.TopTeacherBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.ClassInfoModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class ClassInfoModelImpl implements ClassInfoModel {
    /**
     * Written only by ClassInfoCallback.onResponse, so it stays null until the first response and
     * the student and teacher getters return null before then.
     */
    ClassBean classInfo;
    private CallServer callServer;
    private UserBean user;
    ModelHandler handler;

    @Override
    public void cancelReqData() {

    }

    @Override
    public int getCount() {
        return 0;
    }

    public BaseBean getBaseBean(int position) {
        return null;
    }

    @Override
    public List<BaseBean> getData() {
        return null;
    }

    @Override
    public BasicBean getItem(int position) {
        return getBaseBean(position);
    }

    @Override
    public boolean init() {
        callServer  = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        return true;
    }

    @Override
    public boolean removeItem(int index) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam bean) {
        // The refresh mode is not used here, so each response replaces the stored bean instead of
        // adding to it.
        callServer.reqClassInfo(bean.getReqParams(), new ClassInfoCallback(this));
    }


    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    public List<StudentClassBean> getStudents() {
        return classInfo != null ? classInfo.getStudentList() : null;
    }

    public List<TopTeacherBean> getTeachers() {
        return classInfo != null ? classInfo.getTeacherList() : null;
    }

    /**
     * Needs init to have run, because user is only set there; before that this call throws
     * NullPointerException.
     */
    public int getUserType() {
        return user.getUserType();
    }

    class ClassInfoCallback extends HttpCallback<ClassBean> {
        final ClassInfoModelImpl model;

        ClassInfoCallback(ClassInfoModelImpl model) {
            this.model = model;
        }

        @Override
        public HttpGsonParse<ClassBean> createParser() {
            return new ClassInfoParser(this, "classInfo");
        }

        @Override
        public void onResponse(HttpResponse<ClassBean> reponse) {
            ClassBean classInfo = reponse.getData();

            // Stored whether or not a handler is set, so the getters still see the data when no
            // one is listening.
            this.model.classInfo = classInfo;

            if (this.model.handler != null)
                this.model.handler.sendMessage(2049, reponse.getData());
        }
    }

    static class ClassInfoParser extends HttpGsonParse<ClassBean> {
        ClassInfoParser(ClassInfoCallback callback, String key) {
            super(key);
        }
    }
}
