/*
 * Connects a camera record list screen to its model. onCreate first lets the parent accept the
 * view. It then initializes the model and installs a handler that passes only message 1544's list
 * to checkNetData and ignores other codes. The remaining lifecycle callbacks are empty.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.PingAnBean;
import com.velderen.mvp.model.impl.PingAnModelImpl;
import com.velderen.mvp.presenter.PingAnPresenter;
import com.velderen.mvp.views.PingAnView;

import java.util.List;

/**
 * Safe-campus camera records.
 */
@MvpClass(mvpClass = PingAnModelImpl.class)
public class PingAnPresenterImpl extends PingAnPresenter {

    @Override
    public boolean onCreate(PingAnView view) {
        // If the parent rejects the view, nothing is initialized and false reports the failure.
        if (!super.onCreate(view)) {
            return false;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {
                // 1544: the whole list so far; a null list ends the refresh as a failure.
                if (what == 1544) {
                    checkNetData((List<PingAnBean>) msg.obj);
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
