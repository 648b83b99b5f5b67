/*
 * Abstract presenter over CourseRecordModelImpl and CourseRecordView declaring fifteen operations
 * for subclasses. They cover camera surface callbacks, starting, pausing and stopping a recording,
 * saving, uploading and deleting files, and exit.
 */
package com.velderen.mvp.presenter;

import android.view.SurfaceHolder;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.beans.LocalVideoBean;
import com.velderen.mvp.model.impl.CourseRecordModelImpl;
import com.velderen.mvp.views.CourseRecordView;

public abstract class CourseRecordPresenter extends BasicPresenter<CourseRecordModelImpl, CourseRecordView> {

    /**
     * Declared void here, unlike the boolean init of InterClsRoomPresenter and MainPresenter.
     */
    public abstract void init();

    /**
     * Only the created callback receives the SurfaceHolder; the changed and destroyed callbacks
     * take no arguments.
     */
    public abstract void cameraSurfaceCreated(SurfaceHolder surfaceHolder);

    public abstract void cameraSurfaceChanged();

    public abstract void cameraSurfaceDestory();

    public abstract void cameraSwitch();

    public abstract void startRecord();

    public abstract void pauseRecord();

    public abstract void stopRecord();

    public abstract boolean isRecording();

    public abstract String getFilePath();

    /**
     * Three path Strings come first in a fixed order, followed by the duration as a long.
     */
    public abstract void saveRecordVideo(String videoPath, String coverPath, String formatVideoPath, long duration);

    public abstract void uploadVideo(LocalVideoBean localVideoBean);

    public abstract void deleteRecordFile(LocalVideoBean localVideoBean);

    public abstract void onUserLeaveHint();

    public abstract void exit();
}
