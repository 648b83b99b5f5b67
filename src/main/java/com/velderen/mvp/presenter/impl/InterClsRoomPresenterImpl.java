/*
 * Runs an interactive classroom conference screen, turning model events into view updates and user
 * taps into model calls. init starts the model with the view's local and remote video layouts,
 * registers one listener for every model event, and posts a delayed message whose handler calls
 * confInitComplete 1500 ms later. Connection status codes drive a reconnect dialog, and a failed
 * reconnect toasts and then tears everything down through onDestroy, which also cancels a
 * still-pending init message. mPreviewShow is shared by the timer callback, the preview tap and
 * onPause, and changeLocalVideoSize flips it on every call. onCreate must run before init, because
 * onCreate calls basicModel.init.
 */
package com.velderen.mvp.presenter.impl;

import android.os.Handler;
import android.os.Message;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.R;
import com.velderen.beans.SubtitleParam;
import com.velderen.mvp.model.InterClsRoomModel;
import com.velderen.mvp.model.impl.InterClsRoomModelImpl;
import com.velderen.mvp.presenter.InterClsRoomPresenter;
import com.velderen.mvp.views.InterClsRoomView;

@MvpClass(mvpClass = InterClsRoomModelImpl.class)
public class InterClsRoomPresenterImpl extends InterClsRoomPresenter {
    private static final String TAG = InterClsRoomPresenterImpl.class.getSimpleName();
    /**
     * Delay in milliseconds between init and confInitComplete; onDestroy removes the message if it
     * has not fired yet.
     */
    private static final int CONF_INIT_DELAY = 1500;
    private static final int CONF_INIT_MSG = 1;
    /**
     * Wall-clock time of the last camera-switch request; it starts at 0, so the first tap is
     * always more than 1000 ms after it and is never throttled.
     */
    private long mOperaTime;
    /**
     * True while the small local preview is shown; only changeLocalVideoSize writes it, by
     * flipping it.
     */
    boolean mPreviewShow;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * presenter, so confInitComplete runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONF_INIT_MSG:
                    confInitComplete();
                    break;
                default:
                    break;
            }
        }
    };

    //初始化会议
    private void initModelRoom() {
        basicModel.start(basicView.getLocalVideoLayout(), basicView.getRemoteVideoLayout());
        basicModel.setEventListener(new InterClsRoomModel.EventListener() {
            @Override
            public void onStart() {
                // Each start event refreshes the background, the mode and a visible user list from
                // the model.
                doUpdateUserState();
            }

            @Override
            public void onStateChanged(int status) {
                confStatus(status);
            }

            @Override
            public void onSubtitleUpdate(SubtitleParam subtitleParam) {
                ((InterClsRoomView) basicView).showSubtitle(subtitleParam);
            }

            @Override
            public void onMuteChanged(boolean mute) {
                ((InterClsRoomView) basicView).openVRstate(mute);
            }

            @Override
            public void onStop() {
                ((InterClsRoomView) basicView).showKickDialog();
            }

            @Override
            public void onTimeUpdate(int remainTime) {
                ((InterClsRoomView) basicView).setVideoBroadcastStatus(remainTime);
                // The preview opens once the countdown reaches 2 and only if it is hidden:
                // remainTime 3 does nothing, and at 2 with mPreviewShow false the flag turns true,
                // so a repeated 2 does not toggle it back.
                if (remainTime == 2 && !mPreviewShow) {
                    changeLocalVideoSize();
                }
            }

            @Override
            public void onErrorCode(int errorCode) {
                ((InterClsRoomView) basicView).setAudioBroadcastStatus(errorCode);
            }

            @Override
            public void onVolumeChanged(int accountId) {
                ((InterClsRoomView) basicView).openVideoUserId(accountId);
            }
        });
    }

    void confInitComplete() {
        basicModel.onConfInitComplete();
        //初始化会议完成
        basicView.showBottomToolbar();
    }

    //会议状态
    void confStatus(int status) {
        // Status 0 or 3 shows the reconnect dialog, 1 or 4 toasts success and hides it, and 2
        // hides it and runs the failure path; any other value is ignored.
        switch (status) {
            case 0:
            case 3:
                basicView.showReconnetDialog();
                break;
            case 1:
            case 4:
                basicView.toast(R.string.reconnect_success);
                basicView.hideReconnetDialog();
                break;
            case 2:
                basicView.hideReconnetDialog();
                reconnectFailed();
                break;
            default:
                break;
        }
    }

    private void reconnectFailed() {
        basicView.toast(R.string.intercls_reconnected_failed);
        // onDestroy cancels the pending init message and releases the model, so nothing in the
        // conference keeps running after a failed reconnect.
        onDestroy();
    }

    /**
     * The background and mode are touched only in mode 2; the background is true when
     * getBroadcastMediaCount(2) is above zero.
     */
    protected void doUpdateUserState() {
        if (basicModel.getMixMode() == 2) {
            if (basicModel.getBroadcastMediaCount(2) <= 0) {
                basicView.setBackgroundResource(false);
            } else {
                basicView.setBackgroundResource(true);
            }
            basicView.setMode(basicModel.getMixMode());
        }
        // The list is rebuilt only while it is on screen; the cast holds only while the model is
        // the InterClsRoomModelImpl named in @MvpClass.
        if (basicView.isUserListShow()) {
            ((InterClsRoomView) basicView).showUserList(((InterClsRoomModelImpl) basicModel).getRoomUsers());
        }
    }

    protected void changeLocalVideoSize() {
        // The flag is flipped first, so both branches pass the new state.
        mPreviewShow = !mPreviewShow;

        // On special devices only the view's window changes; on other devices the model's preview
        // visibility is also set to match the flag.
        if (basicModel.isSpecialDevice()){
            basicView.showPreviewWindow(mPreviewShow);
        }else {
            basicView.showPreviewWindow(mPreviewShow);
            basicModel.setPreviewVisible(mPreviewShow);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public boolean onCreate(InterClsRoomView basicView) {
        // If the base setup fails, the model is not initialised and false is returned.
        if (!super.onCreate(basicView)) {
            return false;
        }
        basicModel.init();
        return true;
    }

    @Override
    public boolean isConfInitCompleted() {
        return basicModel.isConfInited();
    }

    @Override
    public void onResume() {
        basicModel.openCamera();
        basicModel.applySpeaker();
        basicModel.onEnterForeground();
    }

    @Override
    public void onPause() {
        // The preview is closed before going to the background, so the flag is false after a
        // resume and the timer can reopen it.
        if (mPreviewShow) {
            changeLocalVideoSize();
        }
        basicModel.closeCamera();
        basicModel.onEnterBackground();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Cancelling first keeps confInitComplete from calling into a model that has just been
        // released.
        mHandler.removeMessages(CONF_INIT_MSG);
        basicModel.release();
    }

    //初始化
    @Override
    public boolean init() {

        // When the system recreated the screen, init returns false without starting the room or
        // posting the init message.
        if (basicModel.isRecreatedBySystem()) {
            return false;
        }
        //model init
        initModelRoom();
        //发起会议
        mHandler.sendEmptyMessageDelayed(CONF_INIT_MSG, CONF_INIT_DELAY);

        //预览，默认全屏
        if (basicModel.isSpecialDevice()){
            // On special devices the view's preview window starts hidden while the model's preview
            // is set visible; mPreviewShow stays false.
            basicView.showPreviewWindow(false);
            basicModel.setPreviewVisible(true);
        }

        return true;
    }

    @Override
    public void onClickLocalPreview() {
        changeLocalVideoSize();
    }

    @Override
    public void onClickUserList() {
        ((InterClsRoomView) basicView).showUserList(((InterClsRoomModelImpl) basicModel).getRoomUsers());
    }

    @Override
    public void onClickAudio() {
        basicModel.toggleAudioBroadcast();
    }

    @Override
    public void onClickMode(boolean changeRemoteSize) {
        // The mode is toggled before it is read, so getMixMode returns the new mode. In mode 2 the
        // background follows the broadcast count, mode 3 clears it, and other modes leave it as it
        // was.
        basicModel.toggleRecvMode(changeRemoteSize);
        int mode = basicModel.getMixMode();
        if (mode == 2) {
            if (basicModel.getBroadcastMediaCount(2) <= 0) {
                basicView.setBackgroundResource(false);
            } else {
                basicView.setBackgroundResource(true);
            }
        } else if (mode == 3) {
            basicView.setBackgroundResource(false);
        }
        basicView.setMode(basicModel.getMixMode());
    }

    @Override
    public void onSwichCamera() {
        long curOpera = System.currentTimeMillis();
        // The timestamp is updated on both branches, so a rejected tap also restarts the 1-second
        // window. With taps at 5000, 5800 and 6900 ms, the second is rejected (800 ms) and the
        // third runs (1100 ms).
        if ((curOpera - mOperaTime) <= 1000) {
            mOperaTime = curOpera;
            basicView.toast(R.string.intercls_swich_camera_quick);
        } else {
            mOperaTime = curOpera;
            basicModel.switchCamera();
        }
    }

    @Override
    public void onClickVrVideo(boolean mirror) {
        basicModel.restoreRecvMode(mirror);
    }

    @Override
    public void closeVrVideo() {
        basicModel.resetRecv();
    }

    @Override
    public void onConfirmExit() {
        basicView.releaseView();
    }

    @Override
    public void cancelReconnect() {
        // This acts only while a reconnect is in progress: it clears that state, then follows the
        // same path as a failed reconnect.
        if (basicModel.isReconnecting()) {
            basicModel.clearReconnecting();
            reconnectFailed();
        }
    }
}
