/*
 * Connects a courseware list screen to its model. onCreate first lets the parent accept the view.
 * It then initializes the model and installs a handler that forwards only message 1043's list to
 * checkNetData and ignores every other code. The start, resume, pause and stop callbacks do
 * nothing.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.CourseWareInfo;
import com.velderen.mvp.model.impl.CourseWareModelImpl;
import com.velderen.mvp.presenter.CourseWarePresenter;
import com.velderen.mvp.views.CourseWareView;

import java.util.List;

/**
 * The user's courseware, a page at a time.
 */
@MvpClass(mvpClass = CourseWareModelImpl.class)
public class CourseWarePresenterImpl extends CourseWarePresenter {

    @Override
    public boolean onCreate(CourseWareView view) {
        // When the parent rejects the view, the model is never initialized and false tells the
        // caller that creation failed.
        if (!super.onCreate(view)) {
            return false;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {
                // 1043: the whole list so far; a null list ends the refresh as a failure.
                if (what == 1043) {
                    checkNetData((List<CourseWareInfo>) msg.obj);
                }
            }
        });
        return true;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }
}
