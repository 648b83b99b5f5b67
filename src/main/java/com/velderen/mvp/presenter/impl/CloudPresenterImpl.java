package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.CloudBean;
import com.velderen.mvp.model.impl.CloudModelImpl;
import com.velderen.mvp.presenter.CloudPresenter;
import com.velderen.mvp.views.CloudView;

import java.util.List;

/**
 * Cloud resources of the current user, a page at a time.
 */
@MvpClass(mvpClass = CloudModelImpl.class)
public class CloudPresenterImpl extends CloudPresenter {

    @Override
    public boolean onCreate(CloudView view) {
        if (!super.onCreate(view)) {
            return false;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {
                // 1038: the whole list so far; a null list ends the refresh as a failure.
                if (what == 1038) {
                    checkNetData((List<CloudBean>) msg.obj);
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
