/*
 * Connects the upload screen to its model: once the base class has set up the view and model,
 * onCreate initializes the model and installs a handler that turns numeric message codes into view
 * callbacks. The other presenter methods forward user actions (loading lists, starting, querying,
 * cancelling or removing uploads) to the model, and the model's results come back through that
 * handler. onDestroy releases the model that onCreate initialized.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.viewlibrary.basic.mvp.BasicHandler.ModelMessage;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.LocalVideoBean;
import com.velderen.mvp.model.impl.UploadModelImpl;
import com.velderen.mvp.model.impl.UploadModelImpl.NotifyUploadListener;
import com.velderen.mvp.presenter.UploadPresenter;
import com.velderen.mvp.views.UploadView;

import java.util.List;

/**
 * The annotation names UploadModelImpl as the model class for this presenter, which is the type
 * behind basicModel here.
 */
@MvpClass(mvpClass = UploadModelImpl.class)
public class UploadPresenterImpl extends UploadPresenter<UploadInfo> {

    @Override
    public void cancleUploadVideo(LocalVideoBean bean, int postion) {
        basicModel.removeUploadTask(bean, postion);
    }

    @Override
    public boolean onCreate(final UploadView view) {
        // When the base setup returns false, this returns false at once, so the model is not
        // initialized and no handler is installed.
        boolean hasInit = super.onCreate(view);
        if (!hasInit) {
            return false;
        }
        basicModel.init();
        // Codes 2, 3, 4, 5, 6, 1057, 1058 and 2307 each map to one view call; any other code is
        // ignored.
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, ModelMessage msg) {
                // The handler captures the onCreate parameter, so it keeps talking to that view
                // instance.
                if (view == null) return;
                if (what == 2) {
                    view.setUploadResourceData((List) msg.obj);
                } else if (what == 3) {
                    view.taskEndCallback();
                } else if (what == 4) {
                    view.deleteComplete();
                } else if (what == 5) {
                    view.setData((List) msg.obj);
                } else if (what == 2307) {
                    // Success is judged only by whether obj is null: a non-null String gives true,
                    // null gives false, and argu1 is passed on as the list position.
                    boolean isSucess = (String) msg.obj == null ? false : true;
                    view.changeState(isSucess, msg.argu1);
                } else if (what == 6) {
                    view.cancleLoadResult((LocalVideoBean) msg.obj, msg.argu1);
                } else if (what == 1057) {
                    view.uploadError();
                } else if (what == 1058) {
                    view.uploadListener((UploadInfo) msg.obj);
                }
            }
        });
        return true;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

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

    @Override
    public void onDestroy() {
        // Pairs with basicModel.init() in onCreate.
        basicModel.release();
    }

    @Override
    public boolean selectResourceList() {
        return basicModel.hasCheckedUploading();
    }

    @Override
    public void getUploadList() {
        // Does nothing when no model is set; the loaded videos reach the view through handler code
        // 2.
        if (basicModel != null) {
            basicModel.loadLocalVideos();
        }
    }

    @Override
    public void getUploadingList() {
        if (basicModel != null) {
            // The task list reaches the view through handler code 5 as setData.
            basicModel.loadUploadTasks();
        }
    }

    @Override
    public void uploadVideo(LocalVideoBean item, final int position,
                            final NotifyUploadListener listener) {
        // The listener is handed to the model as is, so upload progress can reach the caller
        // directly as well as through the handler.
        basicModel.startUpload(item, position, listener);
    }

    @Override
    public void uploadVideoAfter(UploadInfo item) {
        // Progress for the queried task can come back through handler code 1058 as uploadListener.
        basicModel.queryUploadSize(item);
    }

    @Override
    public void removeUploadingInfo() {
        if (basicModel != null) {
            // Completion can come back through handler code 4 as deleteComplete.
            basicModel.removeCheckedTasks();
        }
    }

    @Override
    public void removeUploadResInfo() {
        if (basicModel != null) {
            basicModel.deleteCheckedVideos();
        }
    }

}
