/*
 * Wraps one BDCloudMediaPlayer at a time behind a SurfaceView: setVideoPath or resume builds and
 * prepares a player, and its callbacks return here, where mCurrentState is updated before the
 * matching listener is called. mTargetState records what the caller last asked for, so a start
 * issued while preparing runs from onPrepared; mSeekWhenPrepared does the same for the position.
 * The surface callbacks attach and detach the display apart from the player's lifetime, and
 * onMeasure reshapes the view to the video's aspect once it is known.
 */
package com.velderen.views.custom_view.baidu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.cloud.media.player.BDCloudMediaPlayer;
import com.baidu.cloud.media.player.IMediaPlayer;

/**
 * A VideoView over the cloud player: one player per source, its state kept here and every change
 * reported to OnPlayerStateListener. Calls made before the source is prepared are kept and applied
 * once it is (start, seekTo).
 */
public class BDCloudVideoView extends SurfaceView implements SurfaceHolder.Callback,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener {

    /** Scaling modes: keep the aspect inside the view, keep it and crop, or fill the view. */
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_MATCH_PARENT = 3;

    private static final String TAG = "BDCloudVideoView";
    /**
     * Static, so one key serves all instances; it is passed to the player class before each new
     * player is made.
     */
    private static String sAccessKey;

    private BDCloudMediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private String mVideoPath;
    /**
     * Changed only through setCurrentState, so the state listener hears each real change once.
     */
    private PlayerState mCurrentState = PlayerState.STATE_IDLE;
    /**
     * onPrepared starts playback when this says playing.
     */
    private PlayerState mTargetState = PlayerState.STATE_IDLE;
    /**
     * Position in ms to seek to once prepared; 0 means none, so a requested seek to 0 is not kept.
     */
    private long mSeekWhenPrepared;
    /**
     * This and mTimeoutInUs reach only players opened after they are set, and only when positive;
     * 0 keeps the player's default.
     */
    private int mMaxProbeTime;
    private int mTimeoutInUs;
    private int mScalingMode = VIDEO_SCALING_MODE_SCALE_TO_FIT;

    private OnPlayerStateListener mStateListener;
    private IMediaPlayer.OnPreparedListener mPreparedListener;
    private IMediaPlayer.OnCompletionListener mCompletionListener;
    private IMediaPlayer.OnErrorListener mErrorListener;
    private IMediaPlayer.OnInfoListener mInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener mBufferingListener;

    public BDCloudVideoView(Context context) {
        this(context, null);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The holder callbacks keep mSurfaceHolder current, so a player can be given a display at
        // any time.
        getHolder().addCallback(this);
        setFocusable(true);
    }

    /**
     * The access key of the cloud player account, handed to every player this class creates.
     */
    public static void setAK(String ak) {
        sAccessKey = ak;
    }

    public void setMaxProbeTime(int maxProbeTimeInMs) {
        mMaxProbeTime = maxProbeTimeInMs;
    }

    public void setTimeoutInUs(int timeoutInUs) {
        mTimeoutInUs = timeoutInUs;
    }

    public void setVideoScalingMode(int mode) {
        mScalingMode = mode;
        // The mode matters only in onMeasure, so a new layout pass is requested.
        requestLayout();
    }

    /**
     * Releases any player of the last source and starts preparing this one; start() may follow at
     * once.
     */
    public void setVideoPath(String path) {
        mVideoPath = path;
        // A new source starts at 0, dropping any position kept for the old one.
        mSeekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        // Nothing to open before a path is set, so resume on a fresh view does nothing.
        if (mVideoPath == null) {
            return;
        }
        // false keeps mTargetState, so a start() issued before this reopen still plays once
        // prepared.
        release(false);
        try {
            BDCloudMediaPlayer.setAK(sAccessKey);
            mMediaPlayer = new BDCloudMediaPlayer(getContext());
            if (mMaxProbeTime > 0) {
                mMediaPlayer.setMaxProbeTime(mMaxProbeTime);
            }
            if (mTimeoutInUs > 0) {
                mMediaPlayer.setTimeoutInUs(mTimeoutInUs);
            }
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setDataSource(mVideoPath);
            // No surface yet: surfaceCreated attaches it later, and the player can prepare
            // meanwhile.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // Asynchronous: onPrepared arrives later through the listener set above, and the state
            // reads PREPARING until then.
            mMediaPlayer.prepareAsync();
            setCurrentState(PlayerState.STATE_PREPARING);
        } catch (Exception e) {
            Log.d(TAG, "open " + mVideoPath + " failed: " + e);
            // Any setup failure is reported as an error with what 1 and extra 0, moving the view
            // to STATE_ERROR; the player passed on is null when construction itself threw.
            onError(mMediaPlayer, 1, 0);
        }
    }

    private void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            // Reset, release, then null the field, so every later call sees no player.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            // IDLE is reported only when a player was actually released.
            setCurrentState(PlayerState.STATE_IDLE);
        }
        if (clearTargetState) {
            // Only stopPlayback passes true, so only it forgets a pending start.
            mTargetState = PlayerState.STATE_IDLE;
        }
    }

    private boolean isInPlaybackState() {
        // Playback calls act only in PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED, the states
        // with a prepared player.
        return mMediaPlayer != null && mCurrentState != PlayerState.STATE_ERROR
                && mCurrentState != PlayerState.STATE_IDLE && mCurrentState != PlayerState.STATE_PREPARING;
    }

    private void setCurrentState(PlayerState state) {
        // Same-state calls are dropped, so the listener never hears a repeat.
        if (mCurrentState != state) {
            mCurrentState = state;
            if (mStateListener != null) {
                mStateListener.onPlayerStateChanged(state);
            }
        }
    }

    public PlayerState getCurrentPlayerState() {
        return mCurrentState;
    }

    public void start() {
        // Before prepare this only records the wish; onPrepared calls start again, and this branch
        // runs then.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            setCurrentState(PlayerState.STATE_PLAYING);
        }
        mTargetState = PlayerState.STATE_PLAYING;
    }

    public void pause() {
        // isPlaying is checked too, so pausing a completed or already paused player changes only
        // the target.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setCurrentState(PlayerState.STATE_PAUSED);
        }
        mTargetState = PlayerState.STATE_PAUSED;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            // Seek done now, so nothing is kept for the next prepare.
            mSeekWhenPrepared = 0;
        } else {
            // E.g. seekTo(30000) while preparing stores 30000; onPrepared calls seekTo again,
            // which then seeks and clears it.
            mSeekWhenPrepared = msec;
        }
    }

    public int getDuration() {
        // 0 until prepared; the player's long value is narrowed to int.
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // stop runs in any state that has a player, before the reset and release.
            mMediaPlayer.stop();
        }
        release(true);
    }

    /**
     * Frees the player but keeps the source and the position, so resume() can open it again.
     */
    public void suspend() {
        if (isInPlaybackState()) {
            // The position is kept only when the player can report one; otherwise a position
            // stored earlier stays.
            mSeekWhenPrepared = mMediaPlayer.getCurrentPosition();
        }
        release(false);
    }

    public void resume() {
        // A player that still exists means nothing was suspended, so resume does nothing.
        if (mMediaPlayer == null) {
            // Saving and restoring around openVideo keeps the position taken by suspend for
            // onPrepared; mTargetState decides whether it plays again.
            long position = mSeekWhenPrepared;
            openVideo();
            mSeekWhenPrepared = position;
        }
    }

    public void setOnPlayerStateListener(OnPlayerStateListener listener) {
        mStateListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mBufferingListener = listener;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // State is set before the listener runs, so the listener sees PREPARED and may call start
        // or seekTo itself.
        setCurrentState(PlayerState.STATE_PREPARED);
        // The video size is known now, so onMeasure can apply the aspect.
        requestLayout();
        if (mPreparedListener != null) {
            mPreparedListener.onPrepared(mp);
        }
        // The kept position is applied before any start, so playback begins there.
        if (mSeekWhenPrepared != 0) {
            seekTo((int) mSeekWhenPrepared);
        }
        if (mTargetState == PlayerState.STATE_PLAYING) {
            start();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        setCurrentState(PlayerState.STATE_PLAYBACK_COMPLETED);
        // The target follows, so a start requested earlier is not replayed on a later prepare.
        mTargetState = PlayerState.STATE_PLAYBACK_COMPLETED;
        if (mCompletionListener != null) {
            mCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.d(TAG, "error " + what + "," + extra);
        // In STATE_ERROR every playback call is ignored until a new player is opened.
        setCurrentState(PlayerState.STATE_ERROR);
        mTargetState = PlayerState.STATE_ERROR;
        // With no listener, or one returning false, the error counts as unhandled.
        return mErrorListener != null && mErrorListener.onError(mp, what, extra);
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return mInfoListener != null && mInfoListener.onInfo(mp, what, extra);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (mBufferingListener != null) {
            mBufferingListener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        // A player made before the surface existed gets it now.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Dropped so a player opened later is not given a dead surface; the current player is
        // detached from it too.
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    /**
     * Sizes the view to the video's aspect within (fit) or beyond (crop) the space given; fill, or
     * a video of unknown size, takes the space as given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec's size for EXACTLY and AT_MOST, and 0 for
        // UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        int videoWidth = isInPlaybackState() ? mMediaPlayer.getVideoWidth() : 0;
        int videoHeight = isInPlaybackState() ? mMediaPlayer.getVideoHeight() : 0;
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0
                && mScalingMode != VIDEO_SCALING_MODE_SCALE_TO_MATCH_PARENT) {
            // Cross-multiplied to compare aspects without division; e.g. a 1920x1080 video in
            // 1000x1000 gives 1920*1000 > 1000*1080, so it is wider.
            boolean wider = videoWidth * height > width * videoHeight;
            // Fit with a wider video, or crop with a taller one, keeps the width and derives the
            // height; the other two cases keep the height and derive the width.
            if (wider == (mScalingMode == VIDEO_SCALING_MODE_SCALE_TO_FIT)) {
                // E.g. fitting 1920x1080 into 1000 wide gives height 1000*1080/1920 = 562.
                height = width * videoHeight / videoWidth;
            } else {
                // E.g. cropping 1920x1080 to 1000 high gives width 1000*1920/1080 = 1777.
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState state);
    }

    public enum PlayerState {
        STATE_ERROR,
        STATE_IDLE,
        STATE_PREPARING,
        STATE_PREPARED,
        STATE_PLAYING,
        STATE_PAUSED,
        STATE_PLAYBACK_COMPLETED
    }
}
