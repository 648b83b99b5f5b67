/*
 * Declares the upload screen actions over UploadModelImpl and UploadView: listing selected,
 * in-progress and finished uploads, starting or cancelling a video upload, and clearing stored
 * upload records.
 */
package com.velderen.mvp.presenter;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.beans.LocalVideoBean;
import com.velderen.mvp.model.impl.UploadModelImpl;
import com.velderen.mvp.views.UploadView;

public abstract class UploadPresenter<T> extends BasicPresenter<UploadModelImpl, UploadView> {
    public abstract boolean selectResourceList();

    public abstract void getUploadingList();

    public abstract void getUploadList();

    /**
     * The listener comes from UploadModelImpl and receives progress for this upload;
     * uploadVideoAfter takes the finished UploadInfo.
     */
    public abstract void uploadVideo(LocalVideoBean pVideoBean, int localVideoSourceType, UploadModelImpl.NotifyUploadListener pUploadListener);
    public abstract void uploadVideoAfter(UploadInfo uploadInfo);

    public abstract void removeUploadingInfo();

    public abstract void removeUploadResInfo();

    /**
     * Cancels by the bean and its position in the local video source list.
     */
    public abstract void cancleUploadVideo(LocalVideoBean pBean, int localVideoSourcePosition);
}
