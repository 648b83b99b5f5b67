/*
 * Fetches the list of classes and serves it by position to a list presenter. init must run before
 * reqData, which sends the request params with a ClassListCallback. Every response replaces the
 * stored list whole and, if a handler is set, is sent as message 2050. release drops the handler,
 * so later responses are stored silently.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.ClassBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.ClassListModel;

import java.util.List;

public class ClassListModelImpl implements ClassListModel {
    List<ClassBean> classes;

    private CallServer callServer;
    ModelHandler handler;

    @Override
    public void cancelReqData() {

    }

    @Override
    public int getCount() {
        // A list that has not loaded yet counts as empty.
        return classes ==null? 0: classes.size();
    }

    public ClassBean getClassAt(int position) {
        // Throws when nothing has loaded or the position is outside 0..getCount()-1.
        return classes.get(position);
    }

    @Override
    public List<ClassBean> getData() {
        return classes;
    }

    @Override
    public BasicBean getItem(int position) {
        return getClassAt(position);
    }

    @Override
    public boolean init() {
        callServer  = CallServer.getInstance();

        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return true;
    }

    @Override
    public boolean removeItem(int index) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam bean) {
        // The refresh mode is ignored because there is no paging here, so a MORE request still
        // replaces the whole list.
        callServer.reqClassList(bean.getReqParams(), new ClassListCallback(this));
    }


    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }


    class ClassListCallback extends HttpCallback<List<ClassBean>> {
        final ClassListModelImpl model;

        ClassListCallback(ClassListModelImpl model) {
            this.model = model;
        }

        @Override
        public HttpGsonParse<List<ClassBean>> createParser() {
            return new ClassListParser(this, "classInfoList");
        }

        @Override
        public void onResponse(HttpResponse<List<ClassBean>> reponse) {
            // Stored even when the handler is null. A null result clears the list, so getCount
            // drops to 0.
            this.model.classes = reponse.getData();
            if (this.model.handler != null)
                this.model.handler.sendMessage(2050, reponse.getData());

        }

    }

    static class ClassListParser extends HttpGsonParse<List<ClassBean>> {
        ClassListParser(ClassListCallback callback, String key) {
            super(key);
        }
    }
}
