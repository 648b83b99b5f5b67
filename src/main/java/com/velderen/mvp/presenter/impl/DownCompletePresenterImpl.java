/*
 * Presenter for the completed-downloads screen. onCreate installs a handler that passes lists to
 * the view for codes 1 and 2 and reports a finished deletion for code 3. The other methods
 * delegate to the model's list request, download manager, info removal and task state. Each of
 * them checks for a model cleared by onDestroy and returns null or false, or does nothing, in that
 * case.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.net.okserver.download.DownloadManager;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.DownCompleteModelImpl;
import com.velderen.mvp.presenter.DownCompletePresenter;
import com.velderen.mvp.views.DownCompleteView;

import java.util.List;

@MvpClass(mvpClass = DownCompleteModelImpl.class)
public class DownCompletePresenterImpl extends DownCompletePresenter {


    @Override
    public boolean onCreate(final DownCompleteView view) {
        boolean result = super.onCreate(view);
        if (!result) {
            return false;
        }

        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage message) {
                // Code 1 fills the view's list, code 2 goes to downCompleting, and code 3 reports
                // the deletion; other codes are ignored.
                if (what == 1) {
                    view.setData((List)message.obj);
                } else if (what == 2) {
                    view.downCompleting((List)message.obj);
                } else if (what == 3) {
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
    public void onDestroy() {
        // Release runs only while a model exists, and the reference is then cleared so later calls
        // become no-ops.
        if (basicModel != null) {
            basicModel.release();
        }
        basicModel = null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }


    @Override
    public void onStop() {

    }

    @Override
    public void getDowmCompleteList() {
        if (basicModel != null) {
            // The list reply comes back as code 1.
            basicModel.reqDownCompleteList();
        }
    }

    @Override
    public DownloadManager getDownloadManager() {
        if (basicModel != null) {
            return basicModel.getDownloadManager();
        }
        return null;
    }

    @Override
    public void removeDownloadInfo() {
        if (basicModel != null) {
            basicModel.removeDownloadInfo();
        }
    }


    @Override
    public boolean isTaskruning() {
        // Reports false when there is no model, as if no task were running.
        return basicModel != null ? basicModel.isTaskRunning() : false;
    }

}
