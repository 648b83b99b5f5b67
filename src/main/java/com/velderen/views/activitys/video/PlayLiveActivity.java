/*
 * Extends the player for a live courseware: it starts in portrait, hides the video's top and
 * bottom bars, and adds a comment panel under the video with a paged comment list, a header with
 * the kick count and a message box. The CourCommentPresenter sends the requests; eduReqParam
 * supplies its paging parameters, and the CourCommentView callbacks feed back the comments, the
 * detail that sets the favourite icon, and the class list behind the share dialog. A global layout
 * listener shows the input panel only while the soft keyboard takes screen height. Back, as key or
 * top-bar icon, returns from landscape to portrait before it closes anything.
 */
package com.velderen.views.activitys.video;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.ClassBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.beans.RoomLiveUrlBean;
import com.velderen.mvp.presenter.CourCommentPresenter;
import com.velderen.mvp.presenter.impl.CourCommentPresenterImpl;
import com.velderen.mvp.views.CourCommentView;
import com.velderen.utils.KeyboardUtils;
import com.velderen.views.adapters.CoursewareCommentAdapter;
import com.velderen.views.custom_view.EduSendMsgView;
import com.velderen.views.custom_view.dialog.ClassListDialog;

import java.util.List;

@MvpClass(mvpClass = CourCommentPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_video)
public class PlayLiveActivity extends PlayActivity<CourCommentPresenter> implements View.OnClickListener, ISwipeRefresh.OnLoadMoreListener, ISwipeRefresh.OnRefreshListener, CourCommentView, EduSendMsgView.OnSendMsgListener {
    /**
     * Found in initView from the inflated comment layout; they stay null when cour_id is missing.
     */
    protected EduRecyclerView mRecyclerView;
    protected LinearLayout mCommentRoot;
    protected EduSendMsgView mEduSendMsgView;
    private static final String TAG = "cloud_video_activity_log";
    /**
     * Paging cursor sent as createTime: "-1" asks for the first page, otherwise it holds the
     * evaluate time of the last comment loaded.
     */
    private String mCreateTime = "-1";
    /**
     * 评论adapter
     */
    private CoursewareCommentAdapter mCommentAdapter;
    /**
     * Read from the cour_id and cour_type extras in initView and sent with every comment, detail,
     * share and favourite request.
     */
    private String mCoursewareID;
    private int mCoursewareType;
    /**
     * Set by coursewareDetailResult; until then it is null and onTopCollectListener ignores taps.
     */
    private CoursewareBean mCoursewarePojo;
    /**
     * Built only when classListResult receives a non-null list, so share taps do nothing before
     * that.
     */
    private ClassListDialog mClassDialog;
    private View headView;
    private TextView mKickView;
    private TextView mShareView;
    /**
     * Alternative live addresses from the cour_list extra, matched by vpid in
     * onTopResolvingListener; may be null.
     */
    private List<RoomLiveUrlBean> mRoomLiveUrlBeanList;
    /**
     * Last keyboard height seen and the window's visible bottom with no keyboard, both in pixels
     * and both kept by the layout listener.
     */
    int mKeyBoradHeight = 0;
    int mScreenFreeHeight = 0;
    @Override
    protected boolean isExpand() {
        // False makes the base initView apply the portrait layout, through this class's
        // onExpandListener override.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // headView is set only when initView got past the cour_id check; the comment entry and
        // share button appear only when the presenter allows comments.
        if (headView != null && getPresenter().isAllowComment()) {
            mEduVideoView.setTopIconVisibility(false, true, false, false);
            View commentEdit = headView.findViewById(R.id.activity_audio_play_pla_root);
            commentEdit.setVisibility(View.VISIBLE);
            commentEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.showKeyboard(PlayLiveActivity.this, mEduSendMsgView.getEditText());
                }
            });
            // Users of type 2 also get the share button, and the class list is fetched now so the
            // dialog can exist before they tap it.
            if (getPresenter().getUserTyep() == 2) {
                mShareView = (TextView) headView.findViewById(R.id.item_tea_cour_recycler_tv_share);
                mShareView.setVisibility(View.VISIBLE);
                mShareView.setOnClickListener(this);
                getPresenter().getClassList();
            }
        }
        // The live's detail carries its favourite state, which the favourite button needs.
        if (!TextUtils.isEmpty(mCoursewareID)) getPresenter().courDetail(mCoursewareID, mCoursewareType);
    }

    /**
     * 键盘显示和隐藏的监听
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        // Measures the soft keyboard as how far the visible window bottom has risen above the
        // baseline recorded on the first layout pass.
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect decorViewVisibleRect = new Rect();
                decorView.getWindowVisibleDisplayFrame(decorViewVisibleRect);
                // Assumes the keyboard is closed on the first layout pass, whose visible bottom
                // becomes the baseline for all later measurements.
                if (mScreenFreeHeight == 0) {
                    mScreenFreeHeight = decorViewVisibleRect.bottom;
                }
                // For example, a baseline of 1920 and a visible bottom of 1100 give 820, so the
                // panel is shown; back at 1920 the difference is 0 and it is hidden.
                int heightDiff = (mScreenFreeHeight - decorViewVisibleRect.bottom);

                if ((mKeyBoradHeight != heightDiff) && mEduVideoView != null) { // 适当过滤键盘高度未变的情况
                    if (Build.VERSION.SDK_INT <= 19) {
                    }
                    mKeyBoradHeight = heightDiff;
                    if (heightDiff == 0) {
                        mCommentRoot.setVisibility(View.GONE);
                    } else {
                        mCommentRoot.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    @Override
    protected void initView() {
        // super.initView binds the views and loads the video, or finishes when no address exists;
        // the control bars are then hidden for the live view.
        super.initView();
        mEduVideoView.setBottomControlShow(false);
        mEduVideoView.setTopContorlShow(false);
        // The id is required: without it the screen finishes and none of the comment views or
        // listeners below are created.
        mCoursewareID = getIntent().getStringExtra("cour_id");
        mCoursewareType = getIntent().getIntExtra("cour_type", 0);
        mRoomLiveUrlBeanList = getIntent().getParcelableArrayListExtra("cour_list");
        if (TextUtils.isEmpty(mCoursewareID)) {
            finish();
        } else {
            // Inflated without a parent and then added to mExtraRoot, so the root's layout
            // attributes from XML are not applied.
            View commentRoot = LayoutInflater.from(this).inflate(R.layout.layout_courseware_comment, null, false);
            mExtraRoot.addView(commentRoot);
            // Looked up through the whole window after the panel was added, so each resolves to
            // the first view carrying that id.
            mCommentRoot = (LinearLayout) findViewById(R.id.activity_audio_play_pla_root);
            mEduSendMsgView = (EduSendMsgView) findViewById(R.id.activity_audio_play_pla_send);
            mRecyclerView = (EduRecyclerView) findViewById(R.id.layout_courseware_comment_recycler);
            mEduSendMsgView.setMsgVoiceVisibility(false);
            mEduSendMsgView.setMsgAddVisibility(false);
            mEduSendMsgView.setMsgIconVisibility(false);
            mEduSendMsgView.setOnSendMsgListener(this);
            // The header carries the kick count and is handed to the adapter along with the
            // comments.
            headView = (View) LayoutInflater.from(this).inflate(R.layout.item_tea_cour_recycle_head, null);
            headView.findViewById(R.id.linl_one_item_layout).setVisibility(View.GONE);
            mKickView = (TextView) headView.findViewById(R.id.item_tea_cour_recycler_tv_kick);
            mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setEmptyParam(R.mipmap.img_layout_no_comment, R.string.base_layout_no_data_msg);
            // Load-more and pull-to-refresh both go through the presenter, which reads eduReqParam
            // for the cursor.
            mRecyclerView.setOnLoadMoreListener(PlayLiveActivity.this);
            mRecyclerView.setOnRefreshListener(PlayLiveActivity.this);
            mCommentAdapter = new CoursewareCommentAdapter(this, headView);
            mCommentAdapter.setOnItemClickListener(new CommRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });
            mRecyclerView.setAdapter(mCommentAdapter);
            View decorView = getWindow().getDecorView();
            View contentView = findViewById(android.R.id.content);
            // Runs on every layout pass of the window, so the keyboard check repeats whenever
            // anything is laid out again.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void netChanged(boolean isConnect) {

    }

    @Override
    public EduReqParam eduReqParam() {
        // Built fresh for each request from the current id, type and paging cursor.
        EduReqParam rep = new EduReqParam();
        rep.put("resourceId", mCoursewareID);
        rep.put("resourceType", mCoursewareType);
        rep.put("createTime", mCreateTime);
        return rep;
    }

    @Override
    public void onLoadMore() {
        // With no items there is nothing to page past, so no request is made; if the last
        // comment's time is "1500", the next request sends createTime "1500" in MORE mode.
        if (mCommentAdapter.getItemCount() > 0) {
            mCreateTime = mCommentAdapter.getItemWithIndex(mCommentAdapter.getItemCount() - 1).getEvaluteTime();
            getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
        }
    }

    @Override
    public void onRefresh() {
        // Resets the cursor so the pull request starts again from the first page.
        mCreateTime = "-1";
        getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
    }

    /**
     * 获取课程信息
     *
     * @param courseware 课程信息
     */
    @Override
    public void coursewareDetailResult(CoursewareBean courseware) {
        if (courseware != null) {
            mCoursewarePojo = courseware;
            mKickView.setText(getString(R.string.tea_learn_play_kick, mCoursewarePojo.getKickCount()));
            // A concern of 1 shows the favourited icon; any other value shows the plain one.
            if (mCoursewarePojo.getConcern() == 1) {
                mEduVideoView.setTopCollectImage(R.mipmap.img_resource_collect_true);
            } else {
                mEduVideoView.setTopCollectImage(R.mipmap.img_resource_collect_false);

            }
        }
    }

    /**
     * 获取课程评论
     *
     * @param comments 评论
     */
    @Override
    public void setData(List<CoursewareCommentBean> comments) {
        mCommentAdapter.setData(comments);
    }

    /**
     * 添加课程评论
     *
     * @param comment 评论
     */
    @Override
    public void coursewareCommentResult(int result, CoursewareCommentBean comment) {
        // Result 0 adds the new comment to the list without reloading; any other value only shows
        // a toast.
        if (result == 0) {
            mCommentAdapter.addComment(comment);
        } else {
            toast(R.string.tea_learn_play_comment_fail);
        }
    }

    /**
     * 分享课程结果
     */
    @Override
    public void shareCoursewareResult(int result) {
        // On success the dialog's checked classes are cleared so the next share starts empty.
        if (result == 0) {
            if (mClassDialog != null) {
                mClassDialog.updateChecked(false);
            }
        } else {
            toast(R.string.tea_share_courseware_fail);
        }
    }

    @Override
    public void classListResult(List<ClassBean> classes) {
        // A null list leaves mClassDialog null, so the share button stays inert.
        if (classes == null) return;
        mClassDialog = new ClassListDialog(this, classes, false, new ClassListDialog.OnConfirmListener() {
            @Override
            public void onConfirm(List<ClassBean> classBeans, String classIds, String remark) {
                getPresenter().shareCour(mCoursewareID, mCoursewareType, classIds, remark, 0);
            }
        });
    }

    /**
     * 评论打分结果
     */
    @Override
    public void commentScoreResult(boolean result) {

    }

    /**
     * 收藏课程结果
     */
    @Override
    public void collectCoursewareResult(int result) {
        // Both the icon and the cached concern flag change, so the next favourite tap sends the
        // opposite request.
        if (result == 0) {
            mEduVideoView.setTopCollectImage(R.mipmap.img_resource_collect_true);
            mCoursewarePojo.setConcern(1);
        } else {
            toast(R.string.tea_learn_play_collect_fail);
        }
    }

    /**
     * 取消收藏课程结果
     */
    @Override
    public void cancelCollectCoursewareResult(int result) {
        if (result == 0) {
            mEduVideoView.setTopCollectImage(R.mipmap.img_resource_collect_false);
            mCoursewarePojo.setConcern(0);
        } else {
            toast(R.string.tea_learn_play_cancel_collect_fail);
        }
    }

    @Override
    public void onSendMsgListener(String msg) {
        // Empty text or a missing presenter sends nothing, yet the keyboard is hidden either way.
        if (!TextUtils.isEmpty(msg) && getPresenter() != null) {
            CoursewareCommentBean commentPojo = new CoursewareCommentBean();
            commentPojo.setEvaluteContent(msg);
            commentPojo.setScore(0.0f);
            // The comment is stamped with the current time in milliseconds, as a string, and
            // carries a score of zero.
            commentPojo.setEvaluteTime(String.valueOf(System.currentTimeMillis()));
            commentPojo.setResourceId(mCoursewareID);
            getPresenter().commentCour(mCoursewareType, commentPojo);
        }
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_tea_cour_recycler_tv_share:

                // Does nothing until the class list has arrived and built the dialog.
                if (mClassDialog != null) {
                    mClassDialog.show();
                }
                break;
            case R.id.activity_audio_play_pla_root:
                KeyboardUtils.showKeyboard(this, mEduSendMsgView.getEditText());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // The presenter is paused before, and resumed after, the base player's own pause and
        // resume work.
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
    }

    /**
     * 返回事件被拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back collapses to portrait and consumes the event instead of leaving the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && activityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            onExpandListener(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean isRefreshing() {
        return mRecyclerView.isRefreshing();
    }

    @Override
    public void showRefreshingView(boolean refreshing) {
        mRecyclerView.setRefreshing(refreshing);
    }

    @Override
    public void refreshComplete() {
        mRecyclerView.finishRefresh();
    }

    @Override
    public void onChangePlayVideoListener() {
        // Replays the current address, which onTopResolvingListener may have swapped for another
        // live stream.
        mEduVideoView.playUrl(mVideoUrl);
    }

    @Override
    protected void onDestroy() {
        if (mEduVideoView != null) {
            // Set before super.onDestroy, which then releases the video view.
            mEduVideoView.setFlag(true);
        }
        super.onDestroy();
    }

    @Override
    public void onTopDownListener() {
        super.onTopDownListener();
    }

    @Override
    public void onExpandListener(boolean isExpand) {
        // Same switch as the base class, plus the top icon set: the fourth flag is shown only in
        // landscape.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEduVideoView.getLayoutParams();
        if (isExpand) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            activityOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mEduVideoView.setTopIconVisibility(false, true, false, true);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            activityOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            params.height = getResources().getDimensionPixelOffset(R.dimen.activity_video_view_height);
            mEduVideoView.setTopIconVisibility(false, true, false, false);
        }
        mEduVideoView.setLayoutParams(params);
        mEduVideoView.setExpandVisible(activityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setRequestedOrientation(activityOrientation);
    }

    @Override
    public void onTopBackListener() {
        // The top-bar back icon closes the screen only from portrait; from landscape it collapses
        // first.
        if (activityOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            finish();
        } else {
            onExpandListener(false);
        }
    }

    @Override
    public void onTopShareListener() {
        super.onTopShareListener();
    }

    @Override
    public void onTopCollectListener() {
        if (mCoursewarePojo != null) {
            // The first argument is true when the courseware is not yet a favourite, so each tap
            // asks for the opposite of the cached state.
            getPresenter().collectCour((mCoursewarePojo.getConcern() == 0), mCoursewareID, mCoursewareType);
        }
    }

    @Override
    public void onTopResolvingListener(int resultResourceID) {
        // Every entry whose vpid matches replaces mVideoUrl and stops playback, so with duplicates
        // the last match wins; onChangePlayVideoListener then plays whatever address is current.
        if (mRoomLiveUrlBeanList != null && mRoomLiveUrlBeanList.size() > 0) {
            for (RoomLiveUrlBean roomLiveUrlBean : mRoomLiveUrlBeanList) {
                if (roomLiveUrlBean.getVpid() == resultResourceID) {
                    mVideoUrl = roomLiveUrlBean.getLiveUrl();
                    mEduVideoView.stopVideo();
                }
            }
        }
    }
}
