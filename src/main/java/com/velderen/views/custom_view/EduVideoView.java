/*
 * Wraps a BDCloudVideoView in an inflated controller layout with a top bar, a bottom seek bar, a
 * loading overlay, a resolution menu and a gesture overlay for seek or volume. A caller sets the
 * path and title, then resumeVideo either restarts the paused player or posts to a background
 * EventHandler that runs startPlayback to load the URL. Player callbacks reach notifyStateChanged,
 * which posts UI changes to the main looper; while playing, a 500 ms timer keeps the seek bar in
 * sync. playerStatus and lock are shared between startPlayback and the completion and error
 * callbacks, so a new load waits until the previous one has ended. Top bar taps, resolution picks
 * and end of playback are passed to OnTopClickListener.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.DrawableRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.utils.EduLog;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.velderen.utils.AudioUtils;
import com.velderen.views.custom_view.baidu.BDCloudVideoView;
import com.velderen.views.utils.TimeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class EduVideoView extends RelativeLayout
        implements View.OnClickListener,
                   View.OnTouchListener,
                   SeekBar.OnSeekBarChangeListener,
                   IMediaPlayer.OnBufferingUpdateListener,
                   IMediaPlayer.OnCompletionListener,
                   IMediaPlayer.OnErrorListener,
                   BDCloudVideoView.OnPlayerStateListener {

    /**
     * Bound to the main looper, so runnables posted from timer or player threads can touch views.
     */
    Handler  mainHandler    = new Handler(Looper.getMainLooper());
    /**
     * 同步视频播发状态
     */
    private Object lock = new Object();
    /**
     * Last position copied from the player while the user is not dragging; syncProgress compares
     * it with the next reading to skip redundant seek bar updates.
     */
    private long   lastPosition    = 0; // 当前进度
    private Timer  progressTimer;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch, so syncProgress leaves the thumb
     * where the user is dragging it.
     */
    boolean tracking = false;

    /**
     * Once setMax has applied a positive duration, later setMax calls do nothing;
     * notifyStateChanged clears it on each state change.
     */
    private boolean durationSet        = false;
    /**
     * Read by setTopIconVisibility: when false, the right icon layout is never switched to
     * visible.
     */
    private boolean topControlsShown   = true;
    BDCloudVideoView videoView         = null;
    /**
     * Playback state kept by this view apart from the player's own state; it moves Idle to
     * Preparing in startPlayback, to Prepared on STATE_PREPARED, and back to Idle on completion or
     * error.
     */
    PlayerStatus     playerStatus      = PlayerStatus.Player_Idle;
    private String[] urls              = null;
    boolean          controlsVisible   = true;
    /**
     * Chooses what a horizontal drag does in onScroll and whether hideSeekTip seeks on release;
     * onDown resets it to false.
     */
    boolean          seekPending       = false;

    /**
     * Position saved by pauseVideo and release; startPlayback seeks there after loading and then
     * clears it to 0.
     */
    private int  seekPosition   = 0;

    private RelativeLayout videoContainer      = null;
    private String         defaultResolution   = "0";
    private String         title               = null;
    private String         videoPath           = null;

    /**
     * 顶部
     */
    RelativeLayout topBar;
    private ImageView    backButton;//返回按钮
    private TextView     titleTextView;//标题
    private LinearLayout rightIconLayout;//右上角图片布局
    private ImageView    shareButton;//分享
    private ImageView    collectButton;//收藏
    private ImageView    downButton;//下载
    TextView     resolutionText;//分辨率

    /**
     * 手势改变进度（音量）
     */
    private RelativeLayout seekTipLayout; //手势调节进度或者音量的浮层界面
    private TextView       seekTimeText; //手势滑动时显示当前的时间
    ImageView              gestureIcon; // 手势滑动时,进度icon
    private ProgressBar    progressBar; // 手势滑动时，显示相对应的进度

    /**
     * 视频bufferlayout
     */
    private FrameLayout bufferLayout;

    private RelativeLayout touchLayout;

    //切换视频
    boolean             changingVideo;//切换视频,用来判断是否是切换视频的完成
    /**
     * 切换分辨率选项
     */
    LinearLayout  resolutionMenu; //切换分辨率总布局
    private RadioGroup   resolutionGroup;

    /**
     * loading
     */
    private RelativeLayout loadingLayout;
    private ImageView      loadingImage;
    private AnimationDrawable loadingAnimation;
    TextView        loadingTextView;
    /**
     * Text for the loading overlay; startPlayback builds it from the title before posting
     * EVENT_SHOW_LOADING.
     */
    String          loadingText;

    /**
     * 底部
     */
    RelativeLayout bottomBar;//控制栏
    ImageView playButton;//播放按钮
    private TextView      currentTimeText;//当前播放时间（左）
    private TextView      durationText;//总时间（右）
    private ImageView     expandButton;//全屏
    protected SeekBar seekBar;//进度

    // 手机亮度和声音调节
    private AudioUtils audioUtils;

    private GestureDetector       gestureDetector;//手势
    UIHandler                     uiHandler;//初始化UI相关
    private HandlerThread         eventThread;
    private EventHandler          eventHandler;
    public OnTopClickListener     topClickListener;//点击头部
    private OnExpandListener      expandListener;//全屏显示
    Context context;


    /**
     * Stores the context only; the layout, player, handlers and listeners are created by the
     * two-argument constructor.
     */
    public EduVideoView(Context context) {
        super(context, null);
        this.context = context;
    }

    /**
     * Order matters: the player must exist before bindViews adds it to the container and before
     * bindListeners registers callbacks on it, and uiHandler must exist before any player callback
     * posts to it.
     */
    public EduVideoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;

        View v = LayoutInflater.from(context).inflate(R.layout.video_view_controller, this);
        videoView = new BDCloudVideoView(context);
        bindViews(v);
        initHandlers();
        bindListeners();

        // A background thread for EventHandler, so startPlayback, which may block on lock, does
        // not run on the UI thread when reached through resumeVideo.
        eventThread = new HandlerThread("event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
        eventThread.start();
        eventHandler = new EventHandler(this, eventThread.getLooper());
    }

    /**
     * 初始化view
     * @param rootView
     */
    private void bindViews(View rootView) {
        // The access key is set statically on BDCloudVideoView before the player is configured and
        // added to the layout.
        BDCloudVideoView.setAK(ResUtils.getString(R.string.baidu_ak));

        videoContainer = (RelativeLayout) rootView.findViewById(R.id.videoContainer);
        videoView.setMaxProbeTime(2000);
        videoView.setTimeoutInUs(1000000);
        videoView.setVideoScalingMode(3);
        // The player fills the container and is centred, so the overlays from the inflated layout
        // sit over it.
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoContainer.addView(videoView, videoParams);

        resolutionText = (TextView) rootView.findViewById(R.id.tvResolution);

        bufferLayout = (FrameLayout) rootView.findViewById(R.id.flVideoBuffer);
        touchLayout = (RelativeLayout) rootView.findViewById(R.id.controller_layout);
        // 分辨率
        resolutionMenu = (LinearLayout) rootView.findViewById(R.id.resolutionMenu);
        resolutionGroup = (RadioGroup) rootView.findViewById(R.id.rgResolving);

        // loading
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadingLayout);
        loadingImage = (ImageView) rootView.findViewById(R.id.loadingImage);
        loadingTextView = (TextView) findViewById(R.id.loadingText);

        topBar = (RelativeLayout) rootView.findViewById(R.id.topBar);
        backButton = (ImageView)rootView.findViewById(R.id.leftIcon);
        rightIconLayout = (LinearLayout)rootView.findViewById(R.id.rightIconLayout);
        titleTextView = (TextView)rootView.findViewById(R.id.titleText);
        shareButton = (ImageView)rootView.findViewById(R.id.shareIcon);
        collectButton = (ImageView)rootView.findViewById(R.id.collectIcon);
        downButton = (ImageView)rootView.findViewById(R.id.downIcon);

        seekTipLayout = (RelativeLayout) rootView.findViewById(R.id.seek_time_layout);//触摸调整进度的浮层
        seekTimeText = (TextView) rootView.findViewById(R.id.seek_time_text);
        gestureIcon = (ImageView) rootView.findViewById(R.id.gestureIcon);
        progressBar = (ProgressBar) rootView.findViewById(R.id.seek_time_progress);

        bottomBar = (RelativeLayout) rootView.findViewById(R.id.bottomBar);
        playButton = (ImageView) rootView.findViewById(R.id.playIcon);
        durationText = (TextView) rootView.findViewById(R.id.duringText);
        currentTimeText = (TextView) rootView.findViewById(R.id.currentText);
        seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
        expandButton = (ImageView) rootView.findViewById(R.id.expandIcon);

        // Each radio button reports a fixed code to the listener (rdLetv 4, rdEco 3, rdHD 2, rdUHD
        // 1) and shows the matching label; the menu is hidden after any change, and an unknown id
        // only hides the menu.
        resolutionGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Clearing this means the reload that follows a resolution change can
                        // still trigger onChangePlayVideoListener when it completes.
                        changingVideo = false;
                        switch (checkedId) {
                            case R.id.rdLetv:
                                if (topClickListener != null){
                                    topClickListener.onTopResolvingListener(4);
                                }
                                resolutionText.setText(context.getResources().getString(R.string.holder_normal));
                                break;
                            case R.id.rdEco:
                                if (topClickListener != null){
                                    topClickListener.onTopResolvingListener(3);
                                }
                                resolutionText.setText(context.getResources().getString(R.string.holder_high));
                                break;
                            case R.id.rdHD:
                                if (topClickListener != null){
                                    topClickListener.onTopResolvingListener(2);
                                }
                                resolutionText.setText(context.getResources().getString(R.string.holder_super));
                                break;
                            case R.id.rdUHD:
                                if (topClickListener != null){
                                    topClickListener.onTopResolvingListener(1);
                                }
                                resolutionText.setText(context.getResources().getString(R.string.holder_camera));
                                break;
                        }
                        resolutionMenu.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Shows or hides the loading overlay; it must run on the UI thread, which is why callers go
     * through uiHandler.
     */
    private void updateLoading(boolean show) {
        if (show) {
            loadingLayout.setVisibility(VISIBLE);
            // The image's drawable has to be an AnimationDrawable, otherwise the cast fails; it is
            // fetched again on each show so the stored reference is the one that hide stops.
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
            loadingTextView.setText(loadingText);
            loadingAnimation.start();
        } else {
            loadingLayout.setVisibility(GONE);
            // Hiding before any show leaves loadingAnimation null, so the null check makes that
            // call harmless.
            if (loadingAnimation != null && loadingAnimation.isRunning()){
                loadingAnimation.stop();
            }
        }
    }

    /**
     * 设置当前播放时间
     */
    final void setCurrentTime(int mPosition) {
        if (currentTimeText != null) {
            currentTimeText.setText(TimeUtil.formatTime(mPosition));
        }
    }

    /**
     * 设置视频总时间
     */
    final void setDurationTime(int mDurationTime) {
        if (durationText != null) {
            durationText.setText(TimeUtil.formatTime(mDurationTime));
        }
    }



    /**
     * 初始化事件
     */
    private void initHandlers() {
        uiHandler = new UIHandler(this);
        // The gesture listener reads and writes this view's fields (seekPending, controlsVisible,
        // uiHandler) through its owner reference.
        gestureDetector = new GestureDetector(getContext(), new ControlGestureListener(this));
    }

    private void bindListeners() {
        // This view handles raw touches itself and passes them to gestureDetector in onTouch.
        setOnTouchListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        downButton.setOnClickListener(this);

        resolutionText.setOnClickListener(this);

        touchLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        videoView.setOnPlayerStateListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnBufferingUpdateListener(this);
    }

    /**
     * 启动进度刷新timer
     */
    final void startProgressTimer() {
        // Any earlier timer is cancelled first, so repeated STATE_PLAYING notifications leave only
        // one timer ticking.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        progressTimer = new Timer();

        // Starts at once and repeats every 500 ms; the TimerTask runs on the Timer's own thread,
        // so syncProgress is posted to the main looper.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        syncProgress();
                    }
                });
            }
        },0, 500);
    }

    /**
     * 结束进度刷新timer
     */
    final void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * 开始播放
     */
    final void startPlayback() {
        // If an earlier playback is still active, this blocks until onCompletion or onError calls
        // lock.notify and resets playerStatus to Idle.
        if (playerStatus != PlayerStatus.Player_Idle) {
            synchronized (lock) {
                try {
                    lock.wait();
                    EduLog.log("edu_video_view_log", "wait player status to idle");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        String truePath = videoPath;
        try {
            truePath = URLEncoder.encode(videoPath, "utf-8").
                    replaceAll("\\+", "%20").replaceAll("%3A", ":").replaceAll("%2F", "/");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        loadingText = getContext().getString(R.string.loading_string_with_name, title);
        // Posted rather than called directly because this method may run on the event thread, not
        // the UI thread.
        uiHandler.sendEmptyMessage(UIHandler.EVENT_SHOW_LOADING);
        videoView.setVideoPath(truePath);

        // A position saved by pauseVideo or release is applied once after the new source is set,
        // then cleared so later loads start from the beginning.
        if (seekPosition > 0) {
            videoView.seekTo(seekPosition);
            seekPosition = 0;
        }
        videoView.start();
        playerStatus = PlayerStatus.PlayerPreparing;
    }

    /**
     * 手势触摸回调
     */
    public void previewSeek(int amount) {
        if (seekBar == null || currentTimeText == null) {
            return;
        }

        // 计算当前进度
        int progress = progressBar.getProgress();
        // Integer division truncates toward zero: progress 100 with amount -7 adds -3 and gives
        // 97, and an amount of 1 or -1 adds nothing.
        progress += (amount / 2);
        // Clamped to the range 0 to progressBar's max, so a long drag stops at either end.
        if (progress < 0) {
            progress = 0;
        } else if (progress > progressBar.getMax()) {
            progress = progressBar.getMax();
        }

        String currentString = DateUtils.formatTime(progress);
        String totalString = DateUtils.formatTime(videoView.getDuration());
        SpannableString span = new SpannableString(String.format("%s / %s", currentString,
                totalString));

        span.setSpan(
                new ForegroundColorSpan(ResUtils.getColor(R.color.colorPrimary)),
                0, currentString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        seekTimeText.setText(span);

        // 设置进度条
        progressBar.setProgress(progress);
    }

    /**
     * Can be called from the player's callback thread; the update is posted to the main looper and
     * applied only when the value has changed.
     */
    public void updateBufferProgress(final long progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (seekBar != null && (int) progress != seekBar.getSecondaryProgress()) {
                    seekBar.setSecondaryProgress((int) progress);
                }
            }
        });
    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState playerState) {
        notifyStateChanged();
    }

    /**
     * 正常播放
     */
    public void playUrl(String path) {
        changingVideo = false;
        videoView.setVideoPath(path);
        videoView.start();
    }

    /**
     * 是否可以设置为全屏
     */
    public void setExpandVisible(boolean show) {
        if (show){
            expandButton.setVisibility(GONE);
        } else {
            expandButton.setVisibility(VISIBLE);
        }
    }

    /**
     * 同步进度条
     */
    public boolean syncProgress(){
        if (videoView != null) {
            long currentTime = videoView.getCurrentPosition();
            long lastTime = lastPosition;
            // A position of 0 or less is not stored, so a player that is still loading does not
            // reset lastPosition.
            if (currentTime > 0 && !isTracking()) {
                lastPosition = currentTime;
            }

            if (!isTracking()) {
                int duration = videoView.getDuration();
                // setMax is applied only for a positive duration, and the seek bar moves only when
                // the position differs from the previous reading: 12000 then 12000 skips the
                // update, 12000 then 12500 sets 12500.
                if (duration > 0){
                    setMax(duration);
                    if (lastTime != currentTime) {
                        setSeekProgress((int) currentTime);
                    }
                }
            }
        }
        return false;
    }

    /**
     * 手势滑动显示进度条
     */
    public void adjustProgress(int amount) {
        //根据手势滑动的距离和进度条长度之间的比例计算出大体的时间间隔（结果取整，类型转换时）
        int progress = progressBar.getProgress();
        // Example: progress 40 and a drag of 10 add 3, giving 43; a drag of -2 adds 0 because
        // integer division truncates.
        progress += (amount/3);
        if (progress < 0) {
            progress = 0;
            progressBar.setProgress(progress);
        } else if (progress > progressBar.getMax()) {
            progress = progressBar.getMax();
            progressBar.setProgress(progress);
        } else {
            progressBar.setProgress(progress);
        }
        // AudioUtils is created on the first volume gesture and reused after that.
        if (audioUtils == null) {
            audioUtils = new AudioUtils();
        }
        audioUtils.setVolumePercent(progress);
    }

    /**
     * 点击SeekBar
     */
    public boolean isTracking() {
        return tracking;
    }

    /**
     * 状态变化
     */
    public void notifyStateChanged() {
        // Cleared so that the next setMax from syncProgress applies the duration again after a
        // state change.
        durationSet = false;
        // The state is read on the calling thread, which may be the player's, and only the view
        // changes are posted to the main looper.
        final BDCloudVideoView.PlayerState state = videoView.getCurrentPlayerState();
        Log.d("play", "mediaController: changeStatus=" + state.name());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state == BDCloudVideoView.PlayerState.STATE_IDLE ||
                        state == BDCloudVideoView.PlayerState.STATE_ERROR) {
                    // Idle or error stops progress updates, shows the last known time and
                    // duration, and disables seeking.
                    stopProgressTimer();
                    setCurrentTime(videoView == null ? 0 : videoView.getCurrentPosition());
                    setDurationTime(videoView == null ? 0 : videoView.getDuration());
                    playButton.setImageResource(R.drawable.icon_play);
                    seekBar.setEnabled(false);
                } else if (state == BDCloudVideoView.PlayerState.STATE_PREPARING) {
                    // 准备阶段
                    playButton.setImageResource(R.drawable.icon_play);
                    // Max 0 keeps the thumb at the start until STATE_PREPARED supplies the real
                    // duration.
                    seekBar.setMax(0);
                    seekBar.setEnabled(false);
                } else if (state == BDCloudVideoView.PlayerState.STATE_PREPARED) {// 加载完后回调
                    // Setting Prepared here is what lets onScroll handle gestures and lets
                    // resumeVideo restart the player directly.
                    playerStatus = PlayerStatus.PlayerPrepared;
                    setDurationTime(videoView != null ? videoView.getDuration() : 0);
                    seekBar.setMax(videoView.getDuration());
                    seekBar.setEnabled(true);
                    uiHandler.sendEmptyMessage(UIHandler.EVENT_HIDE_LOADING);
                } else if (state == BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {
                    stopProgressTimer();
                    // The thumb is moved to the end because the last timer tick may have come
                    // before playback finished.
                    seekBar.setProgress(seekBar.getMax());
                    playButton.setImageResource(R.drawable.icon_play);
                    seekBar.setEnabled(false);
                    uiHandler.sendEmptyMessage(UIHandler.EVENT_HIDE_LOADING);
                } else if (state == BDCloudVideoView.PlayerState.STATE_PLAYING) {
                    // 更新进度
                    startProgressTimer();
                    seekBar.setEnabled(true);
                    playButton.setImageResource(R.drawable.icon_pause);
                } else if (state == BDCloudVideoView.PlayerState.STATE_PAUSED) {
                    playButton.setImageResource(R.drawable.icon_play);
                    seekBar.setEnabled(true);
                }

            }
        });
    }


    /**
     * 隐藏手势显示的时间浮层
     */
    public void hideSeekTip() {
        // Called on every ACTION_UP. With seekPending set, it seeks the player to the overlay's
        // progress and replaces any queued EVENT_DO_SEEK with a single new one.
        if (seekTipLayout != null) {
            seekTipLayout.setVisibility(View.GONE);

            if (seekPending) {
                int progress = progressBar.getProgress();
                videoView.seekTo(progress);
                uiHandler.removeMessages(UIHandler.EVENT_DO_SEEK);
                uiHandler.sendEmptyMessage(UIHandler.EVENT_DO_SEEK);
            }
        }
    }

    /**
     * 继续播放
     */
    public void resumeVideo() {
        // A paused player that has been loaded is restarted from where it is; in every other case,
        // including idle or already playing, a full reload runs startPlayback on the event thread.
        if (!videoView.isPlaying() && playerStatus != PlayerStatus.Player_Idle){
            seekPosition = 0;
            videoView.start();
        } else {
            eventHandler.sendEmptyMessage(EventHandler.EVENT_PLAY_AGAIN);
        }
    }

    /**
     * 暂停
     */
    public void pauseVideo() {
        // The position is saved only when the player is playing and has been loaded, so pausing an
        // idle or stopped player leaves seekPosition unchanged.
        if (videoView.isPlaying()) {
            if (playerStatus != PlayerStatus.Player_Idle){
                seekPosition = videoView.getCurrentPosition();
                this.videoView.pause();
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // The current position is kept in seekPosition before stopping, and the event thread's
        // looper is quit, so EVENT_PLAY_AGAIN messages posted after this are not handled.
        if (playerStatus != PlayerStatus.Player_Idle){
            seekPosition = videoView.getCurrentPosition();
            this.videoView.stopPlayback();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (eventThread != null) {
            eventThread.quit();
        }
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(null);
        videoView.setOnPreparedListener(null);
        videoView.setOnInfoListener(null);
    }

    /**
     * 暂停
     */
    public void suspendVideo() {
        this.videoView.suspend();
    }

    /**
     * 再播放
     */
    public void restoreVideo() {
        this.videoView.resume();
    }

    public void stopVideo() {
        changingVideo = false;
        this.videoView.stopPlayback();
    }

    /**
     * This view's own coarse playback state, separate from BDCloudVideoView.PlayerState.
     */
    enum PlayerStatus {
        Player_Idle,
        PlayerPreparing,
        PlayerPrepared
    }

    /**
     * Runs view changes for controller visibility and the loading overlay; it is created with no
     * looper argument in initHandlers, so it uses the looper of the thread that runs the
     * constructor.
     */
    static class UIHandler extends Handler {
        final static int EVENT_DO_SEEK        = 1;
        final static int EVENT_SHOW_CONTROLLER = 3;
        final static int EVENT_HIDE_CONTROLLER = 4;

        final static int EVENT_SHOW_LOADING = 5;
        final static int EVENT_HIDE_LOADING = 6;
        final static int EVENT_UPDATE_LOADING_TEXT = 7;

        final EduVideoView owner;

        UIHandler(EduVideoView rtmpView) {
            this.owner = rtmpView;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_DO_SEEK://手势滑动触发的事件
                    break;
                case EVENT_SHOW_CONTROLLER://显示控制器
                    owner.controlsVisible = true;
                    owner.topBar.setVisibility(VISIBLE);
                    owner.resolutionMenu.setVisibility(View.GONE);
                    owner.bottomBar.setVisibility(View.VISIBLE);
                    // Showing the controls schedules them to hide after 4 seconds; onDown removes
                    // that message while a finger is down.
                    owner.uiHandler.sendEmptyMessageDelayed(EVENT_HIDE_CONTROLLER, 4000);
                    break;
                case EVENT_HIDE_CONTROLLER://隐藏控制器
                    owner.controlsVisible = false;
                    owner.topBar.setVisibility(View.GONE);
                    owner.resolutionMenu.setVisibility(View.GONE);
                    owner.bottomBar.setVisibility(View.GONE);
                    break;
                case EVENT_SHOW_LOADING://显示loading
                    owner.updateLoading(true);
                    break;
                case EVENT_HIDE_LOADING://隐藏loading
                    owner.updateLoading(false);
                    break;
                case EVENT_UPDATE_LOADING_TEXT://更新loadingText
                    owner.loadingTextView.setText(owner.loadingText);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Runs on eventThread's looper, so startPlayback and its wait on lock stay off the UI thread.
     */
    static class EventHandler extends Handler {
        final static int EVENT_PLAY_AGAIN = 0;

        final EduVideoView owner;

        public EventHandler(EduVideoView vv, Looper looper) {
            super(looper);
            this.owner = vv;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_PLAY_AGAIN:
                    owner.startPlayback();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Converts the buffered percent to a position in player time: duration 120000 and percent 25
     * give 30000, which becomes the seek bar's secondary progress.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        final long progress = videoView.getDuration() * percent / 100;
        updateBufferProgress(progress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftIcon:
                if (topClickListener != null){
                    topClickListener.onTopBackListener();
                }
                break;
            case R.id.tvResolution:
                //显示分辨率选择菜单
                resolutionMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.shareIcon:
                if (topClickListener != null){
                    topClickListener.onTopShareListener();
                }
                break;
            case R.id.collectIcon:
                if (topClickListener != null){
                    topClickListener.onTopCollectListener();
                }
                break;
            case R.id.downIcon:
                if (topClickListener != null){
                    topClickListener.onTopDownListener();
                }
                break;
            case R.id.playIcon:
                // Toggles playback directly on the player; seekPosition is cleared on start so a
                // later startPlayback does not jump back to an old position.
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        seekPosition = 0;
                        videoView.start();
                    }
                }
                break;
            case R.id.expandIcon:
                if (expandListener != null) {
                    expandListener.onExpandListener(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets playerStatus to Idle and wakes any startPlayback waiting on lock; when the video was
     * not being changed, the listener is asked to play the next one.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {//播放完成
        playerStatus = PlayerStatus.Player_Idle;
        synchronized (lock) {
            lock.notify();
        }
        if (!changingVideo && topClickListener != null) {
            topClickListener.onChangePlayVideoListener();
        }
    }

    /**
     * Also wakes a waiting startPlayback and resets playerStatus; returning true reports the error
     * as handled.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {

        synchronized (lock) {
            lock.notify();
        }

        playerStatus = PlayerStatus.Player_Idle;
        uiHandler.removeMessages(UIHandler.EVENT_DO_SEEK);

        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setCurrentTime(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek happens only when the player reports a positive duration; tracking is cleared
        // in any case so syncProgress resumes.
        int playerDuration = this.videoView.getDuration();
        if (playerDuration > 0) {
            lastPosition = seekBar.getProgress();
            if (videoView != null) {
                videoView.seekTo(seekBar.getProgress());
            }
        }
        tracking = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 手势up后隐藏预览窗
            hideSeekTip();
            // After a touch ends, controls that are still visible are scheduled to hide after 4
            // seconds, replacing the hide that onDown removed.
            if (controlsVisible) {
                uiHandler.sendEmptyMessageDelayed(UIHandler.EVENT_HIDE_CONTROLLER, 4000);
            }
        }

        //控制进度条的手势动作
        if (gestureDetector != null){
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * 底部控制器状态−显示/隐藏
     */
    public void setBottomControlShow(boolean show) {
        if (show) {
            playButton.setVisibility(VISIBLE);
            currentTimeText.setVisibility(VISIBLE);
            seekBar.setVisibility(VISIBLE);
            durationText.setVisibility(VISIBLE);
        } else {
            playButton.setVisibility(GONE);
            currentTimeText.setVisibility(GONE);
            seekBar.setVisibility(GONE);
            durationText.setVisibility(GONE);
        }
    }

    /**
     * Sets changingVideo, which decides whether the next completion notifies
     * onChangePlayVideoListener.
     */
    public void setFlag(boolean flag) {
        changingVideo=flag;
    }

    /**
     * 设置video的总时长
     */
    public void setMax(int duration) {
        // A duration of 0 or less is still shown but does not set durationSet, so the next call
        // tries again.
        if (durationSet) {
            return;
        }

        if (seekBar != null) {
            seekBar.setMax(duration);
        }

        setDurationTime(duration);

        if (duration > 0) {
            durationSet = true;
        }
    }

    public void setOnExpandListener(OnExpandListener listener) {
        expandListener = listener;
    }

    public void setOnTopClickListener(OnTopClickListener listener) {
        topClickListener = listener;
    }

    /**
     * 同步video进度
     */
    public void setSeekProgress(int position) {
        if (seekBar != null) {
            seekBar.setProgress(position);
        }
    }

    /**
     * 设置视频标题
     */
    public void setTitle(String title) {
        this.title = title;
        titleTextView.setText(title);
    }

    public void setTopCollectImage(@DrawableRes int DrawableRes){
        collectButton.setImageResource(DrawableRes);
    }

    public void setTopContorlShow(boolean show) {
        topControlsShown = show;
    }

    public void setTopDownImage(@DrawableRes int DrawableRes){
        downButton.setImageResource(DrawableRes);
    }

    /**
     * 设置最顶部显示的图标
     * @param showSharing 是否显示分享按钮
     * @param showCollect 是否显示收藏按钮
     * @param showDown    是否显示下载按钮
     * @param showResolution    是否显示分辨率按钮
     */
    public void setTopIconVisibility(
            boolean showSharing,
            boolean showCollect,
            boolean showDown,
            boolean showResolution) {
        if (!showSharing && !showCollect && !showDown ){
            rightIconLayout.setVisibility(GONE);
        } else {
            if (topControlsShown) {
                rightIconLayout.setVisibility(VISIBLE);
            }
        }
        shareButton.setVisibility(showSharing?VISIBLE:GONE);
        collectButton.setVisibility(showCollect?VISIBLE:GONE);
        downButton.setVisibility(showDown?VISIBLE:GONE);
        resolutionText.setVisibility(showResolution?VISIBLE:GONE);
    }

    /**
     * 视频资源打包
     */
    public void setVideoPath(String url){
        videoPath = url;
    }

    /**
     * Turns taps into showing or hiding the controls and scrolls into seek previews or volume
     * changes, working through the owner's fields and uiHandler.
     */
    static class ControlGestureListener extends GestureDetector.SimpleOnGestureListener {
        final EduVideoView owner;
        private boolean down = false;
        private long lastTapTime = -1;
        private boolean doubleTap = false;

        ControlGestureListener(EduVideoView owner) {
            this.owner = owner;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            //返回true即可,不需要继续判断
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            long interval = System.currentTimeMillis() - lastTapTime;
            // A down within 300 ms of the previous down sets doubleTap; lastTapTime is then
            // updated to this down.
            if (interval < 300) {
                doubleTap = true;
            }
            lastTapTime = System.currentTimeMillis();
            down = true;
            owner.seekPending = false;
            // 每次点击后均显示controller
            owner.uiHandler.removeMessages(UIHandler.EVENT_HIDE_CONTROLLER);
            //手指触摸屏幕后,GestureDetector会最先收到onDown()调用,
            //返回true表示接受事件,返回false表示拒绝接受处理后续事件.
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap switches the controls: visible ones are hidden and hidden
            // ones are shown with the 4 second auto-hide.
            owner.uiHandler.sendEmptyMessage(
                    owner.controlsVisible ? UIHandler.EVENT_HIDE_CONTROLLER : UIHandler.EVENT_SHOW_CONTROLLER
            );
            //每次点击事件,返回true决定是否响应这次事件,消费掉.
            //如果返回false,则后续事件,例如双击事件,将不响应.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Gestures are ignored until STATE_PREPARED has set playerStatus to Prepared.
            if (owner.playerStatus != PlayerStatus.PlayerPrepared) {
                return false;
            }

            if (owner.seekPending) {
                // GestureDetector gives distanceX as previous minus current x, so a drag to the
                // right is negative; moves under 3 pixels are ignored, and the sign is flipped so
                // a drag to the right increases the preview position.
                if (Math.abs(distanceX) >= 3) {
                    if (distanceX <= 0) {
                        // 前进
                        owner.gestureIcon.setImageResource(R.mipmap.icon_quick_forward);
                    } else {
                        owner.gestureIcon.setImageResource(R.mipmap.icon_quick_retreat);
                    }
                    owner.previewSeek((int) -distanceX);

                }
            } else {
                // Without a pending seek, the vertical distance is used for volume: a finger
                // moving up gives a positive distanceY and raises the value.
                owner.adjustProgress((int) distanceY);
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    public interface OnExpandListener {
        void onExpandListener(boolean expand);
    }

    /**
     * Callbacks for the top bar buttons, the resolution codes 1 to 4 chosen in the radio group,
     * and the request for the next video sent by onCompletion.
     */
    public interface OnTopClickListener {
        void onTopBackListener();
        void onTopShareListener();
        void onTopCollectListener();
        void onTopDownListener();
        void onTopResolvingListener(int type);
        void onChangePlayVideoListener();
    }

}
