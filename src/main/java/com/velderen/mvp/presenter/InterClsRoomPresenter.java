/*
 * Abstract presenter over InterClsRoomModelImpl and InterClsRoomView declaring eleven operations,
 * five of them named onClick. Two return boolean, init and isConfInitCompleted, and the rest are
 * void.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.InterClsRoomModelImpl;
import com.velderen.mvp.views.InterClsRoomView;

public abstract class InterClsRoomPresenter extends BasicPresenter<InterClsRoomModelImpl, InterClsRoomView> {

    /**
     * The boolean return lets a subclass report that setup did not complete.
     */
    public abstract boolean init();

    public abstract boolean isConfInitCompleted();

    public abstract void onClickLocalPreview();

    public abstract void onClickUserList();

    public abstract void onClickAudio();

    public abstract void onClickMode(boolean changeRemoteSize);

    public abstract void onSwichCamera();

    /**
     * mirror and changeRemoteSize are the only flags among these handlers.
     */
    public abstract void onClickVrVideo(boolean mirror);

    public abstract void closeVrVideo();

    public abstract void onConfirmExit();

    public abstract void cancelReconnect();
}
