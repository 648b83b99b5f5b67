/*
 * Joins a live classroom session through the shared EngineAgent and turns engine callbacks and
 * broadcasts into EventListener calls. init must run first to fetch the engine. start then
 * registers the broadcast receiver, lays out local and remote video, and installs the engine
 * listener, which caches the mix stream's user id and media info. Later calls switch video
 * reception between the mix stream and the first user media entry and track the result in mixMode.
 * onConfState uses the reconnecting flag and the saved audio and video states to restore
 * broadcasting after a reconnect. release tears everything down once.
 */
package com.velderen.mvp.model.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.widget.FrameLayout;

import com.ralberex.engine.MediaInfo;
import com.ralberex.utils.ChatMsgEntity;
import com.ralberex.utils.EngineAgent;
import com.ralberex.utils.OnEngineChangedListener;
import com.ralberex.utils.RoomUser;
import com.ralberex.utils.VrMediaInfo;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.utils.EduLog;
import com.velderen.MainApp;
import com.velderen.R;
import com.velderen.beans.SubtitleParam;
import com.velderen.mvp.model.InterClsRoomModel;
import com.velderen.mvp.model.InterClsRoomModel.EventListener;

import java.util.ArrayList;

public class InterClsRoomModelImpl implements InterClsRoomModel {
    private BroadcastReceiver receiver;
    private ArrayList<RoomUser> roomUsers;
    private BasicHandler handler;
    /**
     * 上课引擎代理类
     */
    EngineAgent engine;
    /**
     * 上课变化监听器
     */
    EventListener listener;
    /**
     * 画面模式 2mix 3during
     */
    private int mixMode;
    //是否初始化
    private boolean confInited;
    //保存的混流参数
    private int mixUserId;
    /**
     * Taken once in initEngineListener from getDeviceInfo(mixUserId, 0, 2). It is passed with
     * mixUserId to every start or stop of mix stream reception.
     */
    private MediaInfo mediaInfo;
    //是否使用扬声器外放
    boolean speakerOn = true;
    //当前用户权限
    private int userRight;
    //是否发生重连
    private boolean reconnecting;
    //是否已释放
    private boolean released;
    //是否被踢出房间
    boolean kicked;
    //保存的视频和音频状态
    int videoState;
    /**
     * Copied from videoState when the conference reports state 3 and read when it reports state 4.
     * Only the value 2 restarts video broadcast, so a snapshot of any other value leaves video
     * off.
     */
    private int savedVideoState;
    int audioState;
    private int savedAudioState;

    private void initEngineLayout(FrameLayout fl_layout,
                                  final FrameLayout fl_rmt_video_layout) {
        // start always begins in mode 2, so the first toggleRecvMode call moves to mode 3 and
        // stops reception.
        mixMode = 2;
        engine.setCaptureLayout(fl_layout);
        engine.initCaptureConfig(false);
        engine.initMixerAndSelfDevice();

        engine.setRmtVideoLayout(fl_rmt_video_layout);
        // A Bluetooth headset already connected at start only sets speakerOn to false here; the
        // engine output changes when applySpeaker pushes the value.
        if (EngineAgent.getInstance().isBTHeadsetConnected()) {
        	EduLog.log("InterClsRoomModelImpl","457");
            speakerOn = false;
        }
    }

    private void unregisterReceiver() {
        // The null check and reset make repeated calls harmless. Android's unregisterReceiver
        // drops both registrations made in registerReceiver, because both use this one receiver
        // object.
        if (receiver != null) {
            MainApp.getInstance().unregisterReceiver(receiver);
            receiver = null;
        }
    }



    private void initEngineListener() {
        // These values are read once. toggleRecvMode, restoreRecvMode and resetRecv all reuse
        // them, so they reflect the engine as it was at start.
        mixUserId = engine.getMixUserId();
        mediaInfo = engine.getDeviceInfo(mixUserId, 0, 2);
        // 获取当前用户的权限
        userRight = engine.getUserRight();
        // 监听引擎状态变化
        engine.setEegineChangedListener(new OnEngineChangedListener() {
            @Override
            public void onVRstate(boolean state) {
                if (listener != null) {
                    listener.onMuteChanged(state);
                }
            }

            @Override
            public void openVideoUserId(int userId) {
                if (listener != null) {
                    listener.onVolumeChanged(userId);
                }
            }

            @Override
            public void updateUserState() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onVideoSwitch(boolean open) {
            }

            @Override
            public void onKicked() {
                // Set before notifying, so any later conference state broadcast is ignored by
                // onConfState.
                kicked = true;
                if (listener != null) {
                    listener.onStop();
                }
            }

            @Override
            public void onAudioState(int state) {
                // toggleAudioBroadcast reads this value: 0 makes it start audio, and any other
                // value makes it stop audio.
                audioState = state;
                if (listener != null) {
                    listener.onErrorCode(state);
                }
            }

            @Override
            public void onVideoState(int state) {
                videoState = state;
                EduLog.print("EngineAgent","mVideoState -- "+videoState);
                if (listener != null) {
                    listener.onTimeUpdate(state);
                }
            }

            @Override
            public void onChatMsg(String id, ChatMsgEntity entity) {
            }
        });
    }

    private void registerReceiver() {
        // 注册广播接收
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EduLog.print("InterClsRoomModelImpl", " action="
                        + intent.getAction());
                String action = intent.getAction();
                if ("anyv.broadcast.action.user_enter".equals(action)) {
                    engine.onUserEnter(intent);
                } else if ("anyv.broadcast.action.user_leave".equals(action)) {
                    engine.onUserLeave(intent);
                } else if ("anyv.broadcast.action.av_info".equals(action)) {
                    engine.onAVInfoChanaged(intent);
                } else if ("anyv.broadcast.action.audio_state".equals(action)) {
                    engine.onAudioStateChanged(intent);
                } else if ("anyv.broadcast.action.video_state".equals(action)) {
                    engine.onVideoStateChanged(intent);
                } else if ("anyv.broadcast.action.conf_state".equals(action)) {
                    onConfState(intent.getIntExtra("result", -1));
                } else if ("anyv.broadcast.action.meeting_char".equals(intent
                        .getAction())) {
                    handleMeetingChar(intent);
                } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                    // A missing extra defaults to 0 and is ignored like an unplug. Speaker output
                    // is turned back on only by ACTION_AUDIO_BECOMING_NOISY below.
                    int status = intent.getIntExtra("state", 0);
                    if (status == 1) { // plug in
                        speakerOn = false;
                        EngineAgent.getInstance().setPlayoutSpeaker(false);
                    }
                } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED
                        .equals(action)) {
                    BluetoothDevice device = intent
                            .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    int state = intent.getIntExtra(
                            BluetoothHeadset.EXTRA_STATE, -1);
                    // Only a change to the connected state with a device attached moves audio off
                    // the speaker. Other Bluetooth states change nothing here.
                    if (device != null && state == BluetoothHeadset.STATE_CONNECTED) {
                        speakerOn = false;
                        EngineAgent.getInstance().setPlayoutSpeaker(false);
                    }
                } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                    speakerOn = true;
                    EngineAgent.getInstance().setPlayoutSpeaker(true);
                } else if ("anyv.broadcast.action.audio_send".equals(action)) {
                    engine.onSendAudio(intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("anyv.broadcast.action.user_enter");
        filter.addAction("anyv.broadcast.action.user_leave");
        filter.addAction("anyv.broadcast.action.av_info");
        filter.addAction("anyv.broadcast.action.audio_state");
        filter.addAction("anyv.broadcast.action.video_state");
        filter.addAction("anyv.broadcast.action.mixer_param");
        filter.addAction("anyv.broadcast.action.conf_state");
        filter.addAction("anyv.broadcast.action.meeting_char");
        filter.addAction("anyv.broadcast.action.audio_send");
        // From API 33 a dynamically registered receiver must declare whether it is exported. The
        // app's own actions are kept private to this app; before API 33 by a permission only it holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MainApp.getInstance().registerReceiver(receiver, filter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            MainApp.getInstance().registerReceiver(receiver, filter, "com.velderen.permission.ENGINE_BROADCAST", null);
        }
        // The system audio-route actions are added to the same receiver through a second
        // registration, without the app permission or the export flag used above.
        IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        systemFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        systemFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        MainApp.getInstance().registerReceiver(receiver, systemFilter);
    }

    public int getBroadcastMediaCount(int type) {
        return engine.numbersOfBroadcastMedia(type);
    }

    /**
     * 会议初始化完成
     */
    public void onConfInitComplete() {
        engine.confInitComplete();
        // The flag is set only after the engine call returns.
        confInited = true;
    }

    /**
     * 跑马灯函数
     */
    void handleMeetingChar(Intent intent) {
        // Missing extras fall back to one roll and Color.RED. A missing message leaves mText null.
        int rollTime = intent.getIntExtra("roll_time", 1);
        int color = intent.getIntExtra("color", Color.RED);
        String msg = intent.getStringExtra("message");
        // 解析消息内容
        SubtitleParam sp = new SubtitleParam();
        // Swaps the lowest and third bytes of the colour, keeps the middle byte and forces full
        // alpha. For example, Color.RED (0xFFFF0000) becomes 0xFF0000FF.
        sp.mColor = 0Xff << 24 | (0xff & color) << 16 | (0xff & (color >> 16))
                | (0xff00 & color);
        sp.mAlpha = 0;
        sp.mText = msg;
        sp.isMove = true;
        // The font size is a fixed dimension resource converted to pixels, whatever the message
        // length.
        sp.mFontSize = DensityUtils.id2px(MainApp.getInstance(), R.dimen.inter_cls_room_margin_50);
        sp.mTimes = rollTime;
        sp.mOrient = 0;
        sp.isZOnTop = true;
        if (listener != null) {
            listener.onSubtitleUpdate(sp);
        }
    }

    public void start(FrameLayout fl_layout,
                      final FrameLayout fl_rmt_video_layout) {
        // The receiver is registered before the engine layout and listener are set up.
        registerReceiver();

        initEngineLayout(fl_layout, fl_rmt_video_layout);
        initEngineListener();
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * 在模式2和模式3之间切换视频接收
     */
    public void toggleRecvMode(boolean coverLeft) {
        // 模式3切回模式2
        if (mixMode == 3) {
            // Handle mode 2 pairs with mixMode 2 and handle mode 1 with mixMode 3; release sets 0.
            // With coverLeft, the first user media entry is received; otherwise the mix stream is
            // received when one is broadcast. If neither exists, the mode still changes but
            // nothing is received.
            engine.setHandleMode(2);
            if (coverLeft) {
                if (engine.getUserMediaList() != null
                        && engine.getUserMediaList().size() > 0) {
                    engine.startRecvVideo(((VrMediaInfo) engine.getUserMediaList().get(0)).getUserId(),
                            ((VrMediaInfo) engine.getUserMediaList().get(0)).getMediaInfo());
                }
            } else if (engine.numbersOfBroadcastMedia(2) > 0) {
                engine.startRecvVideo(mixUserId, mediaInfo);
            }

            mixMode = 2;
        }
        // 模式2切为模式3，停止视频接收
        else if (mixMode == 2) {
            // Both the mix stream and the first user media entry are stopped, whichever was
            // active, so no video is received in mode 3. Any mixMode other than 2 or 3 skips both
            // branches and stays unchanged.
            engine.setHandleMode(1);
            if (engine.numbersOfBroadcastMedia(2) > 0) {
                engine.stopRecvVideo(mixUserId, mediaInfo);
            }
            if (engine.getUserMediaList() != null
                    && engine.getUserMediaList().size() > 0) {
                engine.stopRecvVideo(((VrMediaInfo) engine.getUserMediaList().get(0)).getUserId(),
                        ((VrMediaInfo) engine.getUserMediaList().get(0)).getMediaInfo());
            }

            mixMode = 3;
        }
    }

    void onConfState(int state) {
        // After a kick, conference state changes neither touch the engine nor reach the listener.
        if (kicked) {
            return;
        }
        switch (state) {
            case 0:
            case 3:
                // States 0 and 3 both mark reconnecting. Only state 3 also snapshots the audio and
                // video state and calls onDisconnect, and a later state 4 restores from that
                // snapshot.
                reconnecting = true;
                // 断线时保存音视频状态
                if (state == 3) {
                    savedVideoState = videoState;
                    savedAudioState = audioState;
                    engine.onDisconnect();
                }
                break;
            case 1:
            case 4:
                reconnecting = false;
                // 重连后恢复音视频广播
                if (state == 4) {
                    engine.onReconnected();
                    // Started directly: toggleAudioBroadcast would stop audio instead while
                    // audioState still holds a non-zero value.
                    if (savedAudioState == 2)
                        engine.startBroadcastAudio(engine.getLocalUserId(), 0);
                    // Video follows the same rule as audio: only a saved state of 2 restarts
                    // broadcast for the local user.
                    if (savedVideoState == 2)
                        engine.startBroadcastVideo(engine.getLocalUserId(), 0);
                }
                break;
            case 2:
                // State 2 clears reconnecting but restores nothing.
                reconnecting = false;
                break;
            default:
                break;
        }
        if (listener != null) {
            // The listener receives every state except after a kick, including values the switch
            // ignores.
            listener.onStateChanged(state);
        }
    }

    /**
     * mixRemote true replaces the mix stream with the first user media entry, and false does the
     * reverse. mixMode is not changed here, so getMixMode may no longer match what is being
     * received.
     */
    public void restoreRecvMode(boolean mixRemote) {
        //停止混流接收，改为接收用户视频
        if (mixRemote) {
            if (engine.numbersOfBroadcastMedia(2) > 0) {
                engine.stopRecvVideo(mixUserId, mediaInfo);
            }
            if (engine.getUserMediaList() != null
                    && engine.getUserMediaList().size() > 0) {
                engine.startRecvVideo(((VrMediaInfo) engine.getUserMediaList().get(0)).getUserId(),
                        ((VrMediaInfo) engine.getUserMediaList().get(0)).getMediaInfo());
            }
        }
        //停止用户视频接收，改为接收混流
        else {
            if (engine.getUserMediaList() != null
                    && engine.getUserMediaList().size() > 0) {
                engine.stopRecvVideo(((VrMediaInfo) engine.getUserMediaList().get(0)).getUserId(),
                        ((VrMediaInfo) engine.getUserMediaList().get(0)).getMediaInfo());
            }
            if (engine.numbersOfBroadcastMedia(2) > 0) {
                engine.startRecvVideo(mixUserId, mediaInfo);
            }
        }
    }

    public boolean isConfInited() {
        return confInited;
    }

    public void resetRecv() {
        // 取消视频接收
        if (engine.getUserMediaList() != null
                && engine.getUserMediaList().size() > 0) {
            // This runs before the list is cleared below, because the stop call needs the entry's
            // user id and media info.
            engine.stopRecvVideo(((VrMediaInfo) engine.getUserMediaList().get(0)).getUserId(),
                    ((VrMediaInfo) engine.getUserMediaList().get(0)).getMediaInfo());
        }

        // 从混合流接收视频
        if (engine.numbersOfBroadcastMedia(2) > 0) {
            engine.startRecvVideo(mixUserId, mediaInfo);
        }
        // 清空用户视频列表
        engine.getUserMediaList().clear();
    }

    public void setPreviewVisible(boolean visible) {
        engine.showPreview(visible);
    }

    public int getMixMode() {
        return mixMode;
    }

    public boolean isRecreatedBySystem() {
        return engine.mRecreateBySystem;
    }

    public ArrayList<RoomUser> getRoomUsers() {
        // The same list instance is reused and cleared on each call, so a list returned earlier
        // changes when this runs again.
        if (roomUsers == null) {
            roomUsers = new ArrayList<>();
        } else {
            roomUsers.clear();
        }
        ArrayList<RoomUser> list = EngineAgent.getInstance().getRoomUserList();
        if (list != null && list.size() > 0) {
            roomUsers.addAll(list);
            // The first engine entry is dropped, so a list of three users returns two. An empty or
            // null engine list returns an empty list.
            roomUsers.remove(0);
        }
        return roomUsers;
    }

    /**
     * 切换前后摄像头
     */
    public void switchCamera() {
        engine.switchCamera();
    }

    /**
     * 打开或者关闭音频
     */
    public void toggleAudioBroadcast() {
        int userId = engine.getLocalUserId();
        // The choice follows the last state the engine reported, not a local flag. The new state
        // arrives later through onAudioState.
        if (audioState == 0) {
            engine.startBroadcastAudio(userId, 0);
        } else {
            engine.stopBroadcastAudio(userId, 0);
        }
    }

    /**
     * 判断是否是特殊设备
     */
    public boolean isSpecialDevice() {
        // True only for that one device string on API level 13.
        return Build.VERSION.SDK_INT == 13 && Build.DEVICE.equals("hws7300u");
    }

    /**
     * 初始化
     */
    @Override
    public boolean init() {
        // Every other method uses engine, so this must run before start or any other engine call.
        engine = EngineAgent.getInstance();
        return true;
    }

    /**
     * 打开摄像头采集
     */
    public void openCamera() {
        engine.openCamera();
    }


    /**
     * 关闭摄像头采集
     */
    public void closeCamera() {
        engine.closeCamera();
    }

    /**
     * app进入前台
     */
    public void onEnterForeground() {
        engine.didEnterForeground();
    }

    /**
     * app进入后台
     */
    public void onEnterBackground() {
        engine.didEnterBackground();
    }

    public void applySpeaker() {
        // Pushes the current speakerOn value, which start or the receiver may have set to false
        // for a headset.
        EngineAgent.getInstance().setPlayoutSpeaker(speakerOn);
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    public void clearReconnecting() {
        // Clears only the flag; the saved audio and video snapshot is kept for a later state 4.
        reconnecting = false;
    }

    /**
     * 释放
     */
    @Override
    public boolean release() {
        EduLog.log("xxxxxxxxxxxxx-----------------<"+released);
        // The released flag makes repeated calls do nothing, and the method returns true either
        // way.
        if (!released) {
            released = true;
            // Handle mode 0 is set before the receiver is removed and room resources are released;
            // logoutRoom runs last.
            engine.setHandleMode(0);
            unregisterReceiver();
            engine.releaseRoomRes();
            engine.logoutRoom();
        }
        return true;
    }

    /**
     * 设置消息处理器
     */
    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
