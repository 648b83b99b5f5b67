/*
 * Callbacks for the upload screen, fed by UploadPresenterImpl's handler codes: local videos,
 * upload tasks, upload state and progress, cancellation, deletion and edit mode.
 */
package com.velderen.mvp.views;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.LocalVideoBean;
import com.velderen.listener.ListDeleteListener.ListDeleteMode;

import java.util.List;

/**
 * T is the element type of the task list passed to setData.
 */
public interface UploadView<T> extends BasicView {

    void setUploadResourceData(List<LocalVideoBean> data);

    void taskEndCallback();

    void isEnterEditMode(ListDeleteMode mode);

    void checkAllSource(boolean on);

    int getSelCount();

    boolean selectResource();

    void removeCourseware();

    void deleteComplete();

    void setData(List<T> data);

    /**
     * Receives whether an upload succeeded and the list position it applies to.
     */
    void changeState(boolean isSucess, int position);

    void cancleLoadResult(LocalVideoBean bean, int position);

    void uploadError();

    void uploadListener(UploadInfo info);
}
