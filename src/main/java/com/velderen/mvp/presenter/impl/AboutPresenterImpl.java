/*
 * Runs the app's version-check and download flow. onCreate initialises the model and installs a
 * handler that turns two model message types into view calls, and checkAppVersion and downApp
 * start the model work whose replies come back through that handler. onDestroy releases the model
 * and clears the field, and the request methods do not check for null, so they must not be called
 * after it.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.RecordBean;
import com.velderen.mvp.model.impl.AboutModelImpl;
import com.velderen.mvp.presenter.AboutPresenter;
import com.velderen.mvp.views.AboutView;

@MvpClass(mvpClass = AboutModelImpl.class)
public class AboutPresenterImpl extends AboutPresenter {

    @Override
    public boolean onCreate(final AboutView view) {
        // If the base class rejects the view, return before touching the model so that no handler
        // is installed.
        if (!super.onCreate(view)) {
            return false;
        }
        this.basicModel.init();
        this.basicModel.setHandler(new ModelHandler<RecordBean>() {
            @Override
            public void handlerMessage(int type, BasicHandler.ModelMessage<RecordBean> msg) {
                if (type == 256) {
                    view.checkVersion(msg.obj.getCode(), msg.obj.getContent());
                } else if (type == 257) {
                    // The waiting dialog is hidden first, so the download result is not shown
                    // behind it.
                    view.hideWaitingDialog();
                    view.downloadResult(msg.obj.getContent());
                }
            }
        });
        return true;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (basicModel != null) {
            basicModel.release();
            basicModel = null;
        }
    }

    @Override
    public void checkAppVersion() {
        basicModel.checkVersion();
    }

    @Override
    public void downApp() {
        basicModel.downloadApk();
    }
}
