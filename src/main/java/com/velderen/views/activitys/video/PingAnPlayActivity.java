/*
 * Plays a stream described by a PingAnBean from the intent inside a frame layout. initView checks
 * the bean and prepares a wake lock and gesture handling. onResume asks the engine agent to add a
 * capture device for the bean's name and stream, starts it, and attaches a renderer surface as its
 * preview; onPause and onDestroy stop and delete that device. A top bar hides after a delay and
 * reappears on single taps, driven by UIHandler messages, with flag tracking whether the bar is
 * shown.
 */
package com.velderen.views.activitys.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralberex.engine.AnyvEngine;
import com.ralberex.utils.EngineAgent;
import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.beans.PingAnBean;

import org.webrtc.videoengine.ViERenderer;

@MvpLayoutId(layoutID = R.layout.activity_pingan_play)
public class PingAnPlayActivity extends BasicActivity {
    @Bind(R.id.top_root)
    RelativeLayout topRoot;
    @Bind(R.id.fl_layout)
    FrameLayout mFlayout;
    @Bind(R.id.top_back)
    ImageView topBack;
    @Bind(R.id.top_title)
    TextView topTitle;

    /**
     * True while the top bar is visible. Only UIHandler sets it, so the tap and touch logic read
     * the bar's last applied state.
     */
    boolean flag = true;
    private static final int UI_EVENT_BAR_SHOW = 2;
    private final int UI_EVENT_BAR_HIDE = 1;

    /**
     * Milliseconds (4000, so 4 s) that the bar stays up before UI_EVENT_BAR_HIDE fires.
     */
    int UI_EVENT_BAR_VISIBLE_DELAY = 4000;

    UIHandler mHandler;

    /**
     * -1 means no capture device is open; onPause and onDestroy skip the engine calls in that
     * case.
     */
    private int mCaptureId = -1;

    private EngineAgent mEngine;
    private FrameLayout mFrameLayout;
    private PowerManager.WakeLock mWakelock;

    private SurfaceView mRmtVideoSurface;
    private GestureDetector mGestureDetector;
    private PingAnBean mPingAnBean;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mGestureDetector = new GestureDetector(this, new ControlGestureListener());
        mEngine = EngineAgent.getInstance();
        mFrameLayout = (FrameLayout) findViewById(R.id.fl_layout);
        mHandler = new UIHandler();
        mPingAnBean = getIntent().getParcelableExtra("pingan_key");
        // Without a bean or a non-empty stream there is nothing to play, so the screen closes
        // before the wake lock is created, leaving mWakelock null for the null checks in onResume
        // and onPause.
        if(mPingAnBean == null || TextUtils.isEmpty(mPingAnBean.getMstream())){
            finish();
            return;
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A dim-screen lock that also turns the screen on when acquired. It is acquired in
        // onResume and released in onPause, so it is held only while the screen is in the
        // foreground.
        mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "target");
        topTitle.setText(mPingAnBean.getName());
    }

    @OnClick(R.id.top_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Forces portrait on exit, then releases the capture device only if onPause has not already
     * done so (onPause resets mCaptureId to -1) and the engine is ready.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mCaptureId == -1 || !mEngine.isEngineReady())
            return;

        AnyvEngine anyHandle = mEngine.getAE();
        anyHandle.StopCapture(mCaptureId);
        anyHandle.DelCaptureDev(mCaptureId);
    }

    /**
     * Undoes onResume: releases the lock, detaches and drops the surface, stops and deletes the
     * device, then marks it closed with -1 even when the engine was not ready.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mWakelock != null) {
            mWakelock.release();
        }
        if (mRmtVideoSurface != null) {
            mFrameLayout.removeView(mRmtVideoSurface);
            mRmtVideoSurface = null;
        }
        if (mCaptureId != -1 && mEngine.isEngineReady()) {
            AnyvEngine anyHandle = mEngine.getAE();
            anyHandle.StopCapture(mCaptureId);
            anyHandle.DelCaptureDev(mCaptureId);
        }
        mCaptureId = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWakelock != null) {
            mWakelock.acquire();
        }
        // Any exception while opening the stream closes the screen. If the engine is not ready,
        // nothing is opened and mCaptureId stays -1.
        try {
            if (!mEngine.isEngineReady())
                return;
            AnyvEngine anyHandle = mEngine.getAE();
            mCaptureId = anyHandle.AddCaptureDev(true,
                    mPingAnBean.getName(),
                    mPingAnBean.getMstream());
            // A return of 0 from StartCapture counts as success, and only then is a surface
            // created and passed to SetPreview. On any other result the frame stays empty, but
            // mCaptureId is still set, so onPause deletes the device.
            if (0 == anyHandle.StartCapture(mCaptureId)) {
                mRmtVideoSurface = new ViERenderer().CreateRenderer(this, true);
                mFrameLayout.addView(mRmtVideoSurface);
                mRmtVideoSurface.setZOrderMediaOverlay(false);
                anyHandle.SetPreview(mRmtVideoSurface, mCaptureId);
            }
        } catch (Exception e) {
            finish();
        }
    }


    /**
     * Consumes every touch. On finger-up while the bar is shown, it schedules message 1
     * (UI_EVENT_BAR_HIDE) after the delay. The detector's onDown cancels pending hides first, so
     * each new touch restarts the countdown.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && flag) {
           mHandler.sendEmptyMessageDelayed(1, UI_EVENT_BAR_VISIBLE_DELAY);
        }
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Shows or hides the bar on the thread that created it. Showing also queues a hide, so the bar
     * disappears again after UI_EVENT_BAR_VISIBLE_DELAY.
     */
    class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UI_EVENT_BAR_HIDE:
                    flag = false;
                    topRoot.setVisibility(View.GONE);
                    break;
                case UI_EVENT_BAR_SHOW:
                    flag = true;
                    topRoot.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(UI_EVENT_BAR_HIDE, UI_EVENT_BAR_VISIBLE_DELAY);
                    break;
                default:
                    break;
            }
        }
    }


    class ControlGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            mHandler.removeMessages(UI_EVENT_BAR_HIDE);
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap toggles the bar: it hides at once when shown, or shows and
            // re-arms the hide when hidden.
            mHandler.sendEmptyMessage(flag ? UI_EVENT_BAR_HIDE : UI_EVENT_BAR_SHOW);
            return true;
        }

    }
}
