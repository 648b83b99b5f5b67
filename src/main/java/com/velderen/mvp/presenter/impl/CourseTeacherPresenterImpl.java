/*
 * Concrete CourseTeacherPresenter that names CourseTeacherModelImpl through MvpClass. onCreate
 * initialises the model and routes its replies into checkNetData, inherited through
 * CommListPresenter. Only message 1024 is acted on, and the four lifecycle callbacks from onStart
 * to onStop are empty.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.BaseBean;
import com.velderen.mvp.model.impl.CourseTeacherModelImpl;
import com.velderen.mvp.presenter.CourseTeacherPresenter;
import com.velderen.mvp.views.CourseTeacherView;

import java.util.List;

/**
 * A teacher's lessons, a page at a time.
 */
@MvpClass(mvpClass = CourseTeacherModelImpl.class)
public class CourseTeacherPresenterImpl extends CourseTeacherPresenter {

    @Override
    public boolean onCreate(CourseTeacherView view) {
        // If the base onCreate fails, this returns false before the model is initialised or given
        // a handler.
        if (!super.onCreate(view)) {
            return false;
        }
        // The model is initialised first and then given the handler that receives its replies.
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {
                // 1024: the whole list so far; a null list ends the refresh as a failure.
                if (what == 1024) {
                    // The unchecked cast relies on the model sending a List of BaseBean under this
                    // code.
                    checkNetData((List<BaseBean>) msg.obj);
                }
            }
        });
        return true;
    }

    /**
     * Empty: this presenter does nothing on start, resume, pause or stop.
     */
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
