package com.velderen.views.custom_view.dialog;

/**
 * Receives the choice made in HeadPortraitDialog, after that dialog is cancelled.
 */
public interface HeadPortraitDialog$OnPhotoCallback {
    /**
     * 调用相机进行拍照
     */
    void photographCallback();

    /**
     * 从相册中选择照片
     */
    void photoFromAlumnCallback();
}
