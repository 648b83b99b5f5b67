/*
 * Plays one video resource in a screen that switches between full-screen landscape and a
 * fixed-height portrait layout. initView binds the views, creates a screen wake lock, reads the
 * address and title from the launching intent and hands them to EduVideoView, or finishes when no
 * address is found. Resume and pause pair wake-lock acquire and release with the video's own
 * resume and pause. Top-bar callbacks do nothing here except back, which finishes; subclasses
 * override them and isExpand.
 */
package com.velderen.views.activitys.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.R;
import com.velderen.beans.CoursewareBean;
import com.velderen.utils.PrefUtils;
import com.velderen.views.custom_view.EduVideoView;

@MvpLayoutId(layoutID = R.layout.activity_video)
public class PlayActivity<P extends BasicPresenter> extends BasicActivity<P> implements EduVideoView.OnExpandListener, EduVideoView.OnTopClickListener {

    private static final String POWER_LOCK = "PlayActivity";
    /**
     * 播放的资源
     */
    public CoursewareBean mCoursewareBean;
    @Bind(R.id.activity_video_view_edu)
    protected EduVideoView mEduVideoView;
    @Bind(R.id.activity_video_root_extra)
    protected RelativeLayout mExtraRoot;
    protected String mVideoUrl;
    protected String mVideoTitle;
    /**
     * Orientation last requested by onExpandListener, landscape or portrait; subclasses read it to
     * decide what back does.
     */
    protected int activityOrientation;
    private Intent intent;
    /**
     * Null until initView runs, which is why onPause and onResume test it first.
     */
    private PowerManager.WakeLock mWakeLock = null;

    private void initLister() {
        mEduVideoView.setOnTopClickListener(this);
        mEduVideoView.setOnExpandListener(this);
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen bright while held, and ON_AFTER_RELEASE keeps it on briefly after
        // release; it is acquired in onResume, not here.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, POWER_LOCK);
        intent = getIntent();
        mCoursewareBean = intent.getParcelableExtra("msg_bean");
        if (intent != null) {
            // A parcelled courseware bean wins over the plain cour_url and cour_title extras.
            if (mCoursewareBean != null) {
                // The bean's resource URL is appended to the configured server address as is, with
                // no separator added between them.
                mVideoUrl = PrefUtils.getServerAddress() + mCoursewareBean.getResourceUrl();
                mVideoTitle = mCoursewareBean.getResourceName();
            } else {
                mVideoUrl = intent.getStringExtra("cour_url");
                mVideoTitle = intent.getStringExtra("cour_title");
            }
            // A null or empty address closes the screen before any layout is applied or listener
            // set.
            if (!TextUtils.isEmpty(mVideoUrl)) {
                mEduVideoView.setVideoPath(mVideoUrl);
                mEduVideoView.setTitle(mVideoTitle);
                // Applies the initial layout: isExpand is true here, so the base screen opens
                // full-screen landscape, while a subclass returning false starts in portrait.
                onExpandListener(isExpand());
                initLister();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    @Override
    public void onTopResolvingListener(int resultResourceID) {

    }

    @Override
    public void onChangePlayVideoListener() {

    }

    @Override
    protected void onPause() {
        mEduVideoView.pauseVideo();
        if ((mWakeLock != null) && mWakeLock.isHeld())
            mWakeLock.release();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Wake locks count acquisitions by default, so the isHeld test keeps repeated resumes from
        // stacking acquisitions that the single release in onPause would not undo.
        if ((mWakeLock != null) && (!mWakeLock.isHeld()))
            mWakeLock.acquire();
        mEduVideoView.resumeVideo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mEduVideoView != null) {
            mEduVideoView.suspendVideo();
        }
    }

    @Override
    protected void onDestroy() {
        if (mEduVideoView != null) {
            mEduVideoView.release();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        if (mEduVideoView != null) {
            mEduVideoView.restoreVideo();
        }
        super.onStop();
    }

    @Override
    public void onExpandListener(boolean isExpand) {
        // The cast requires the video view's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEduVideoView.getLayoutParams();
        // Expanding sets the full-screen window flag and lets the window lay out beyond screen
        // limits; collapsing clears both, so the two branches mirror each other.
        if (isExpand) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            activityOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            activityOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            params.height = getResources().getDimensionPixelOffset(R.dimen.activity_video_view_height);
        }
        mEduVideoView.setLayoutParams(params);
        // The expand control only expands, so it is hidden while landscape is requested.
        mEduVideoView.setExpandVisible(activityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setRequestedOrientation(activityOrientation);
    }

    /**
     * 当前页面是否展示全屏
     */
    protected boolean isExpand() {
        return true;
    }

    @Override
    public void onTopBackListener() {
        finish();
    }

    @Override
    public void onTopShareListener() {

    }

    @Override
    public void onTopDownListener() {

    }

    @Override
    public void onTopCollectListener() {

    }
}
