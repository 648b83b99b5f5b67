/*
 * Feeds a paged list presenter with the current user's courseware records. reqData adds the user
 * id from init to the request parameters and asks the server. The callback replaces wares, or
 * appends to it in MORE mode, and sends message 1043 with the whole list. getCount and getItem
 * read wares, so they need a response with data to have arrived first.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.CourseWareInfo;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.CourseWareModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class CourseWareModelImpl implements CourseWareModel {

    ModelHandler handler;
    /**
     * Stays null until the first response with non-null data; only the callback assigns it.
     */
    List<CourseWareInfo> wares ;

    private CallServer callServer;
    private UserBean user;

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();

        return false;
    }

    @Override
    public boolean release() {
        // The handler stays set, so responses that arrive after release still update wares and
        // send messages.
        return false;
    }

    @Override
    public void setHandler(ModelHandler handler) {
       this.handler = handler;
    }

    @Override
    public void cancelReqData() {

    }

    @Override
    public int getCount() {
        return wares.size();
    }

    @Override
    public List getData() {
        return wares;
    }

    @Override
    public BasicBean getItem(int i) {
        return wares.get(i);
    }

    @Override
    public boolean removeItem(int i) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam params) {
        // The user id goes into the request parameters before the call, so callers need not set
        // it.
        params.getReqParams().put("userId",user.getUserId());
        callServer.getCourseWares(params, new HttpCallback<List<CourseWareInfo>>() {
            @Override
            public HttpGsonParse<List<CourseWareInfo>> createParser() {
                // Records are read from the records key of the response.
                return new HttpGsonParse<List<CourseWareInfo>>("records") {
                };
            }

            @Override
            public void onResponse(HttpResponse<List<CourseWareInfo>> response) {
                // Null data, or a response that arrives with no handler set, leaves wares and the
                // view unchanged.
                if(response.getData() != null){
                    if (handler != null){
                        // MORE appends only when a list exists. Every other mode, and MORE before
                        // any list, replaces it, so a first load of 15 followed by two MORE pages
                        // of 15 gives 45.
                        if (mode == CommListPresenter.RefreshMode.MORE && wares != null){
                            wares.addAll(response.getData());
                        }else {
                            wares = response.getData();
                        }
                        handler.sendMessage(1043,wares);
                    }

                }
            }
        });
    }
}
