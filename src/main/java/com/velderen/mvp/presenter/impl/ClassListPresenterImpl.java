package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.ClassBean;
import com.velderen.mvp.model.impl.ClassListModelImpl;
import com.velderen.mvp.presenter.ClassListPresenter;
import com.velderen.mvp.views.ClassListView;

import java.util.List;

/**
 * The user's classes; the request carries the user ID and type from the screen.
 */
@MvpClass(mvpClass = ClassListModelImpl.class)
public class ClassListPresenterImpl extends ClassListPresenter {

    @Override
    public boolean onCreate(ClassListView view) {
        if (!super.onCreate(view)) {
            return false;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {
                // 2050: the whole list so far; a null list ends the refresh as a failure.
                if (what == 2050) {
                    checkNetData((List<ClassBean>) msg.obj);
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
