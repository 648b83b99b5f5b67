/*
 * Presenter for the in-progress downloads screen, typed on DownloadInfo. onCreate installs a
 * handler in which code 2 delivers the task list, code 3 reports that tasks ended and code 4 that
 * a deletion finished. The remaining methods forward to the model's list request, download
 * manager, info removal and all-tasks-ended hook. Each of them skips the call when the model is
 * null.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.net.okserver.download.DownloadInfo;
import com.edu.net.okserver.download.DownloadManager;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.DownCompletingModelImpl;
import com.velderen.mvp.presenter.DownCompletingPresenter;
import com.velderen.mvp.views.DownCompletingView;

import java.util.List;

@MvpClass(mvpClass = DownCompletingModelImpl.class)
public class DownCompletingPresenterImpl extends DownCompletingPresenter<DownloadInfo> {

    @Override
    public boolean onCreate(final DownCompletingView view) {
        boolean result = super.onCreate(view);
        if (!result) {
            return false;
        }

        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage message) {
                // The codes here differ from the completed-downloads presenter: 2 is the list, and
                // code 1 is ignored.
                if (what == 2) {
                    view.setData((List)message.obj);
                } else if (what == 3) {
                    view.taskEndCallback();
                } else if (what == 4) {
                    view.deleteComplete();
                }
            }
        });


        return true;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void getDownCompletingList() {
        if (basicModel != null) {
            // The task list reply comes back as code 2.
            basicModel.reqDownCompletingList();
        }
    }

    @Override
    public DownloadManager getDownloadManager() {
        // Returns null when no model exists.
        return basicModel != null ? basicModel.getDownloadManager() : null;
    }

    @Override
    public void removeDownloadInfo() {
        if (basicModel != null) {
            basicModel.removeDownloadInfo();
        }
    }


    @Override
    public void onAllTaskEnd() {
        if (basicModel != null) {
            // Passes the end-of-all-tasks notice on to the model.
            basicModel.onAllTaskEnd();
        }
    }
}
