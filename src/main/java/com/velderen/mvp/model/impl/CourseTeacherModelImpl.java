/*
 * Backs a paged list presenter with teacher resources fetched for the user read in init. reqData
 * asks the server, and its callback uses the refresh mode to decide whether to replace or extend
 * courses, then sends message 1024 with the list. getCount, getData and getItem then read that
 * list. release clears the handler, and after that responses are dropped without touching courses.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.CourseTeacherModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

/**
 * Paged list of the current user's teacher resources for a list presenter. courses stays null
 * until the first response, so getData and getItem depend on one having arrived.
 */
public class CourseTeacherModelImpl implements CourseTeacherModel {

    ModelHandler handler;

    private CallServer callServer;
    private UserBean user;
    /**
     * This is a raw list filled from responses; getBeanAt casts each item to BaseBean.
     */
    List courses ;

    @Override
    public boolean init() {
        callServer  = CallServer.getInstance();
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

    /**
     * An index outside 0 to getCount() minus 1 makes the list throw.
     */
    public BaseBean getBeanAt(int i) {
        return (BaseBean) courses.get(i);
    }

    @Override
    public void cancelReqData() {

    }

    @Override
    public int getCount() {
        // Reports 0 before any response and after a null one, so the presenter can show an empty
        // list.
        return courses == null ? 0 : courses.size();
    }

    @Override
    public List<BaseBean> getData() {
        return courses;
    }

    @Override
    public BasicBean getItem(int i) {
        return getBeanAt(i);
    }

    @Override
    public boolean removeItem(int i) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam params) {
        callServer.getTeacherResources(user.getUserId(), params.getReqParams(), new HttpCallback<List<CoursewareBean>>() {
            @Override
            public HttpGsonParse<List<CoursewareBean>> createParser() {
                return new HttpGsonParse<List<CoursewareBean>>("resourceList") {
                };
            }

            @Override
            public void onResponse(HttpResponse<List<CoursewareBean>> response) {
                // With no handler the whole response is ignored, and courses keeps its old value.
                if (handler != null){
                    // PULL and NONE start the list over, taking the response data as it is, even
                    // when it is null.
                    if (mode == CommListPresenter.RefreshMode.PULL || mode == CommListPresenter.RefreshMode.NONE){
                       courses = response.getData();
                    }else {
                        // Any other mode extends the list. With no list yet the data becomes the
                        // list; otherwise it is appended, so 20 items followed by a page of 10
                        // give 30. Null data sets courses to null, and getCount drops to 0.
                        if (response.getData() != null && courses == null){
                            courses = response.getData();
                        } else if (response.getData() != null){
                            courses.addAll(response.getData());
                        } else {
                            courses = response.getData();
                        }
                    }

                    // The whole list goes with the message, not just the new page.
                    handler.sendMessage(1024,courses);
                }

            }
        });

    }
}
