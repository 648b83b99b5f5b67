/*
 * Plays a courseware video and adds a comment area under it: a header with kick count, collect
 * toggle and cache entry (plus push and share for some users), a paged comment list, and a bottom
 * bar for posting comments with an optional star score. initView resolves the courseware from the
 * inherited bean or the intent and wires the list and keyboard watcher; onCreate reads headView
 * and the IDs it set, then configures comment controls and fetches details when no bean was given.
 * The presenter answers through the result callbacks, which update mCoursewarePojo, the toggle and
 * the list, while eduReqParam supplies the paging cursor that onLoadMore advances.
 */
package com.velderen.views.activitys.video;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.utils.AppSystemUtils;
import com.edu.viewlibrary.utils.EduLog;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.utils.ShareBean;
import com.edu.viewlibrary.view.SimpleRatingBar;
import com.edu.viewlibrary.view.TextImageView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh.OnLoadMoreListener;
import com.velderen.MainApp;
import com.velderen.R;
import com.velderen.beans.ClassBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.http.CallServer;
import com.velderen.mvp.presenter.CourCommentPresenter;
import com.velderen.mvp.presenter.impl.CourCommentPresenterImpl;
import com.velderen.mvp.views.CourCommentView;
import com.velderen.utils.KeyboardUtils;
import com.velderen.views.activitys.chat.PushActivity;
import com.velderen.views.adapters.CoursewareCommentAdapter;
import com.velderen.views.custom_view.EduSendMsgView;
import com.velderen.views.custom_view.EduSendMsgView.OnSendMsgListener;
import com.velderen.views.custom_view.dialog.ClassListDialog;
import com.velderen.views.custom_view.dialog.ConfirmDialog;
import com.velderen.views.custom_view.dialog.ShareDialog;
import com.velderen.views.utils.PermissionHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.List;

@MvpLayoutId(layoutID = R.layout.activity_cloudvideo)
@MvpClass(mvpClass = CourCommentPresenterImpl.class)
public class CloudVideoActivity
        extends PlayActivity<CourCommentPresenter>
        implements
        OnClickListener,
        OnLoadMoreListener,
        CourCommentView,
        OnSendMsgListener, IUiListener {
    private static final String TAG = "cloud_video_activity_log";
    /**
     * Bundle key under which coursewareDetailResult hands the fetched courseware back to the
     * calling screen.
     */
    public static final String KEY_INTENT = "intent_cour";
    public static final String KEY_INTENT_BEAN = "msg_bean";
    /**
     * Result code sent along with that courseware so the caller can pick up the refreshed bean.
     */
    public static final int RESULT_CODE = 100;

    /**
     * Bottom input bar; the layout listener shows it only while the soft keyboard is open.
     */
    protected LinearLayout mBottomRoot;
    /**
     * Rating bar stub; set to null after its single inflation so later calls reuse mRatingBar
     * instead of inflating again.
     */
    protected ViewStub mCommentScoreStub;
    protected EduSendMsgView mEduSendMsgView;
    protected EduRecyclerView mRecyclerView;
    private CoursewareCommentAdapter mCommentAdapter;

    /**
     * With mCoursewareType, identifies the courseware in every request; taken from the bean when
     * one was passed, otherwise from the cour_id and cour_type extras.
     */
    private String mCoursewareID;
    private int mCoursewareType;
    private View headView;
    private TextImageView mKickView;
    private RadioButton mCollect;
    private TextView mPushView;
    private TextView mShareView;
    private ClassListDialog mClassDialog;

    /**
     * Current courseware; null until passed in or returned by the detail request, so the cache,
     * collect and share handlers check it first.
     */
    CoursewareBean mCoursewarePojo;
    /**
     * Built on the first share click and reused for every later one.
     */
    ShareDialog mShareDialog;

    /**
     * Paging cursor sent as createTime: -1 before any load-more, then the evaluation time of the
     * last loaded comment.
     */
    private String mCreateTime = "-1";
    private boolean isCommentScore = false;
    private SimpleRatingBar mRatingBar;
    /**
     * Replaced by the detail result's score rounded up, reset to 0 when the rating bar first
     * appears, and sent with each new comment.
     */
    int mCommentScore = 3;//默认评论分数:3

    /**
     * Keyboard height is mScreenFreeHeight minus the current visible bottom; both start at 0 and
     * the first layout pass fills in the baseline.
     */
    int mKeyBoradHeight = 0;
    int mScreenFreeHeight = 0;//屏幕不被虚拟按键所占的显示所占高度

    @Override
    protected boolean isExpand() {
        return false;
    }

    @Override
    protected void initView() {
        // The inherited player views, such as mExtraRoot used just below, are set up by the
        // superclass first.
        super.initView();

        /***********************新增页面****************************/
        View extraView = LayoutInflater.from(this).inflate(R.layout.item_course_extra, null, false);
        mExtraRoot.addView(extraView);
        mBottomRoot = (LinearLayout) findViewById(R.id.cour_bottom);
        mCommentScoreStub = (ViewStub) findViewById(R.id.cour_score_stub);
        mEduSendMsgView = (EduSendMsgView) findViewById(R.id.msg_ed);

        mEduSendMsgView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});// 用来约束（掩码）文本框的输入 现在限定 editText 只能输入 200 个字符
        mRecyclerView = (EduRecyclerView) findViewById(R.id.cour_recycler);

        // Inflated without a parent and handed to the comment adapter; onCreate later looks up its
        // push, share and bottom views.
        headView = LayoutInflater.from(this).inflate(R.layout.item_cour_head, null);
        mKickView = (TextImageView) headView.findViewById(R.id.cour_kick);//踩 刷新踩的数量
        mCollect = (RadioButton) headView.findViewById(R.id.cour_collect);//收藏

        Intent intent = getIntent();
        // mCoursewareBean is inherited; when present it supplies ID, type, kick count and collect
        // state at once.
        mCoursewarePojo = mCoursewareBean;
        if (mCoursewarePojo != null) {
            mCoursewareID = mCoursewarePojo.getResourceId();
            mCoursewareType = mCoursewarePojo.getResourceType();
            // A null kick count is shown as 0.
            mKickView.setText(getString(
                    R.string.course_kick, mCoursewarePojo.getKickCount() == null ? 0 : mCoursewarePojo.getKickCount()));

            if (mCoursewarePojo.getConcern() == 1) {
                mCollect.setChecked(true);
            } else {
                mCollect.setChecked(false);
            }
        } else {
            // Without a bean the ID and type come from the extras, and the full details are
            // requested in onCreate.
            mCoursewareID = intent.getStringExtra("cour_id");
            mCoursewareType = intent.getIntExtra("cour_type", 0);
            mKickView.setText(getString(R.string.course_kick, 0));
        }

        // With no ID nothing can be loaded or commented on, so the screen closes before any list
        // or listener setup.
        if (TextUtils.isEmpty(mCoursewareID)) {
            finish();
            return;
        }

        mEduSendMsgView.setMsgVoiceVisibility(false);//隐藏 语音输入 功能
        mEduSendMsgView.setMsgAddVisibility(false);//隐藏 添加 功能
        mEduSendMsgView.setMsgIconVisibility(false);//隐藏 表情 功能
        mEduSendMsgView.setOnSendMsgListener(this);
        headView.findViewById(R.id.cour_cache).setOnClickListener(this);//缓存

        // Pull-down refresh is off; further comments arrive only through load-more.
        mRecyclerView.setCanPullDown(false);
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyParam(R.drawable.ic_empty_discover, R.string.list_empty);
        mRecyclerView.setOnLoadMoreListener(this);
        mCommentAdapter = new CoursewareCommentAdapter(this, headView);
        mCommentAdapter.setOnItemClickListener(new CommRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                KeyboardUtils.hideSoftInput(CloudVideoActivity.this);
            }
        });
        mRecyclerView.setAdapter(mCommentAdapter);
        // The decor view's visible frame shrinks when the keyboard opens, which the layout
        // listener uses to measure it.
        final View decorView = getWindow().getDecorView();
        final View contentView = findViewById(android.R.id.content);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));

        mCollect.setOnClickListener(this);
    }

    /**
     * Builds the keyboard watcher: each layout pass compares the visible bottom with the first one
     * seen, e.g. baseline 1920 and bottom 1100 give 820, shows the bottom bar while that is
     * non-zero and hides it at 0. Changes apply only when the height differs from the last stored
     * one and the video view exists.
     */
    private OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                // The first pass is taken as keyboard-free, so its bottom becomes the baseline.
                if (mScreenFreeHeight == 0)
                    mScreenFreeHeight = r.bottom;
                int keyboradHeight = mScreenFreeHeight - r.bottom;
                if (mKeyBoradHeight != keyboradHeight && mEduVideoView != null) {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    }

                    mKeyBoradHeight = keyboradHeight;
                    if (keyboradHeight == 0) {
                        mBottomRoot.setVisibility(View.GONE);
                    } else {
                        mBottomRoot.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    /**
     * Uses headView, mCoursewarePojo and the IDs, so it depends on initView having set them during
     * super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When commenting is allowed, the header's bottom area becomes a tap target that opens the
        // keyboard; user type 2 also gets the push and share entries.
        if (getPresenter().isAllowComment()){
            mEduVideoView.setTopIconVisibility(false, true, false, false);
            View cour_bottom = headView.findViewById(R.id.cour_bottom);
            cour_bottom.setVisibility(View.VISIBLE);
            cour_bottom.setOnClickListener(this);
            if (getPresenter().getUserTyep() == 2) {
                mPushView = ((TextView) headView.findViewById(R.id.cour_push));
                mShareView = ((TextView) headView.findViewById(R.id.cour_share));
                mPushView.setVisibility(View.VISIBLE);
                mShareView.setVisibility(View.VISIBLE);
                mPushView.setOnClickListener(this);
                mShareView.setOnClickListener(this);
            }
        }
        // Without a passed-in bean the details are fetched; the answer arrives in
        // coursewareDetailResult.
        if (mCoursewarePojo == null
                && getPresenter() != null) {
            getPresenter().courDetail(mCoursewareID, mCoursewareType);
        }
    }

    /**
     * Stores the fetched courseware, seeds the comment score from its rating rounded up (e.g. 3.2
     * gives 4), refreshes the kick and collect views, and returns the bean to the caller with
     * RESULT_CODE under KEY_INTENT. A null bean changes nothing.
     */
    @Override
    public void coursewareDetailResult(CoursewareBean bean) {
        if (bean != null) {
            this.mCoursewarePojo = bean;
            this.mCommentScore = (int) Math.ceil(mCoursewarePojo.getScore());
            // A null count shows 0; otherwise the shown number is the count plus one, e.g. 5 shows
            // 6.
            int kick = mCoursewarePojo.getKickCount() == null ? 0 : mCoursewarePojo.getKickCount() + 1;
            mKickView.setText(getString(R.string.course_kick, kick));

            if (mCoursewarePojo.getConcern() == 1) {
                mCollect.setChecked(true);
            } else {
                mCollect.setChecked(false);
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable(KEY_INTENT, mCoursewarePojo);
            intent.putExtras(bundle);
            setResult(RESULT_CODE, intent);
        }
    }

    @Override
    public boolean isRefreshing() {
        return mRecyclerView.isRefreshing();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setData(List list) {
        mCommentAdapter.setData(list);
    }

    @Override
    public void refreshComplete() {
        mRecyclerView.finishRefresh();
    }

    @Override
    public void releaseView() {

    }

    @Override
    public void showRefreshingView(boolean isShow) {
        mRecyclerView.setRefreshing(isShow);
    }

    /**
     * Back while activityOrientation is 0 leaves the expanded view instead of closing; any other
     * key or orientation goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {//设置收回原屏功能
            if (activityOrientation == 0) {
                onExpandListener(false);
                return true;
            }
        }
        if (!isKeyDown) {
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }

    @Override
    protected void onPause() {
        // The presenter's pause and keyboard hiding happen before the activity itself pauses.
        if (getPresenter() != null) {
            getPresenter().onPause();
        }

        //隐藏软键盘
        KeyboardUtils.hideSoftInput(this);
        super.onPause();
    }

    @Override
    public void netChanged(boolean isWifi) {
    }

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam reqParam = new EduReqParam();//加载评论列表（已经封装好）的请求参构造器
        reqParam.put("resourceId", mCoursewareID);
        reqParam.put("resourceType", mCoursewareType);
        // The cursor is -1 for the first page and the last comment's time afterwards.
        reqParam.put("createTime", mCreateTime);
        return reqParam;
    }

    /**
     * With more than one item, the last item's evaluation time becomes the cursor and the next
     * page is requested, e.g. 11 items read index 10; otherwise a first page is requested with the
     * cursor left as it was.
     */
    @Override
    public void onLoadMore() {
        if (mCommentAdapter.getItemCount() > 1) {
            mCreateTime = mCommentAdapter.getItemWithIndex(mCommentAdapter.getItemCount() - 1).getEvaluteTime();
            getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
        } else {
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }

    /**
     * The top back button closes the screen in orientation 1; otherwise it first leaves the
     * expanded view.
     */
    @Override
    public void onTopBackListener() {
        if (activityOrientation == 1) {
            finish();
        } else {
            onExpandListener(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cour_cache:
                // Caching writes to storage, so it runs only once the write permission is granted;
                // the grant arrives through onRequestPermissionsResult below.
                PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {//已授权

                        if (getPresenter() == null) {
                            return;
                        }

                        if (mCoursewarePojo == null) {
                            toast(R.string.error_current_course);
                            return;
                        }

                        // On Wi-Fi the courseware is cached at once; on another network the user
                        // confirms first; with no network only a toast appears.
                        if (NetUtils.isNetworkAvailable(CloudVideoActivity.this)) {
                            if (NetUtils.isWifi(CloudVideoActivity.this)) {
                                if (getPresenter().cacheCour(mCoursewarePojo)) {
                                    toast(R.string.course_sucess_cache);
                                } else {
                                    toast(R.string.course_error_cache);

                                }
                            } else {//弹出确定缓存框
                                ConfirmDialog confirmDialog = new ConfirmDialog(CloudVideoActivity.this, R.style.DialogStyle);
                                confirmDialog.setTitle(R.string.course_dialog_cache_title);
                                confirmDialog.setMessage(R.string.course_dialog_cache_msg);
                                confirmDialog.setPositiveButton(R.string.sure, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (getPresenter().cacheCour(mCoursewarePojo)) {
                                                    toast(R.string.course_sucess_cache);
                                                } else {
                                                    toast(R.string.course_error_cache);

                                                }
                                                confirmDialog.cancel();
                                            }
                                        });
                                confirmDialog.show();
                            }
                        } else {
                            Toast.makeText(CloudVideoActivity.this, R.string.course_sucess_cache_no_network, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new PermissionHelper.PermissionDenied() {
                    @Override
                    public void onDenied() {
                        // A refusal only shows a toast asking for storage access; nothing is
                        // cached.
                        Toast.makeText(CloudVideoActivity.this, "请打开存储权限", Toast.LENGTH_SHORT).show();
                    }
                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});


                break;
            case R.id.cour_collect:
                if (mCoursewarePojo != null) {
                    // Collects when the bean says not collected (concern 0) and cancels otherwise;
                    // the bean's concern flag changes only in the result callbacks.
                    getPresenter().collectCour(mCoursewarePojo.getConcern() == 0, mCoursewareID, mCoursewareType);
                }
                break;
            case R.id.cour_push:
                // Sends the same cour_id and cour_type extras that this screen accepts.
                Intent intent = new Intent(this, PushActivity.class);
                intent.putExtra("cour_id", mCoursewareID);
                intent.putExtra("cour_type", mCoursewareType);
                startActivity(intent);

                break;
            case R.id.cour_share:
                // Dialog and share content are built once; a missing bean leaves the target URL
                // and resourceId empty.
                if (mShareDialog == null) {
                    ShareBean bean = new ShareBean();
                    bean.setListener(this);
                    bean.setActivity(this);
                    bean.setAppName(AppSystemUtils.getAppName(MainApp.getInstance()));
                    bean.setTitle(mVideoTitle);
                    bean.setTargetUrl(mCoursewarePojo == null ? "" : mCoursewarePojo.getResourceInfo());
                    StringBuffer params = new StringBuffer();
                    params.append("resourceId").append("=").append(mCoursewarePojo == null ? "" : mCoursewarePojo.getResourceId());
                    // The image address combines the CallServer host, port 3000 and a resourceId
                    // query, e.g. resourceId=abc.
                    bean.setImageUrl("http://" + CallServer.getInstance().getHost() + ":3000/playMobile?" + params.toString());
                    mShareDialog = new ShareDialog(this);
                    mShareDialog.setTitleText(R.string.course_dialog_share_title).setCancelText(R.string.cancel).setCancelListener(
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    mShareDialog.dismiss();
                                }
                            }).setShareBean(bean);
                }
                mShareDialog.show();
                break;
            case R.id.cour_bottom://获取焦点
                KeyboardUtils.showSoftInput(CloudVideoActivity.this, mEduSendMsgView.getEditText());
                break;
        }
    }

    /**
     * Code 0 means success: checks the toggle and marks the bean collected so the next click
     * cancels; any other code shows an error toast.
     */
    @Override
    public void collectCoursewareResult(int code) {

        if (code == 0) {
            mCollect.setChecked(true);
            mCoursewarePojo.setConcern(1);
        } else {
            toast(R.string.course_error_collect);
        }
    }

    @Override
    public void cancelCollectCoursewareResult(int code) {


        if (code == 0) {
            mCollect.setChecked(false);
            mCoursewarePojo.setConcern(0);
        } else {
            toast(R.string.course_error_collect_cancel);
        }
    }

    @Override
    public void shareCoursewareResult(int code) {


        if (code == 0) {
            if (mClassDialog != null) {
                mClassDialog.updateChecked(false);
            }
        } else {
            toast(R.string.error_net_server);
        }
    }

    @Override
    public void classListResult(List<ClassBean> classes) {

    }

    @Override
    public void coursewareCommentResult(int code, CoursewareCommentBean bean) {

        if (code == 0) {
            commentScoreResult(false);
            mCommentAdapter.addComment(bean);
        } else {
            toast(R.string.error_comment_failure);
        }
    }

    /**
     * Empty text is ignored; otherwise a comment carrying the current score and the send time in
     * milliseconds as a string is posted for this courseware.
     */
    @Override
    public void onSendMsgListener(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (getPresenter() != null) {
                CoursewareCommentBean bean = new CoursewareCommentBean();
                bean.setEvaluteContent(text);
                bean.setScore(mCommentScore);
                bean.setEvaluteTime(String.valueOf(System.currentTimeMillis()));
                bean.setResourceId(mCoursewareID);
                getPresenter().commentCour(mCoursewareType, bean);
            }
        }
    }

    /**
     * True shows the rating bar, inflating the stub only the first time and resetting the score to
     * 0 until the user rates; false hides the bar if it was ever inflated. Ratings round up, e.g.
     * 3.5 stars give 4.
     */
    @Override
    public void commentScoreResult(boolean isCommentScore) {
        this.isCommentScore = isCommentScore;
        if (this.isCommentScore) {
            if (mCommentScoreStub != null) {
                mCommentScoreStub.inflate();
                mCommentScoreStub = null;
                mRatingBar = (SimpleRatingBar) findViewById(R.id.rating_bar);
                mCommentScore = 0;
                mRatingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                        mCommentScore = (int) Math.ceil(rating);
                    }
                });
            } else {
                ((ViewGroup) mRatingBar.getParent()).setVisibility(View.VISIBLE);
            }
        } else {
            mCommentScore = (int) Math.ceil(mCommentScore);
            if (mRatingBar != null) {
                ((ViewGroup) mRatingBar.getParent()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Share callbacks only log their outcome under TAG.
     */
    @Override
    public void onComplete(Object o) {
        EduLog.log(TAG, "onComplete " + o);
    }

    @Override
    public void onError(UiError uiError) {
        EduLog.log(TAG, "onError " + uiError.errorCode + ", message:" + uiError.errorMessage + ", detail:" + uiError.errorDetail);
    }

    @Override
    public void onCancel() {
        EduLog.log(TAG, "onCancel");
    }

    /**
     * Forwards the results to PermissionHelper so the grant or denial callback passed in the cache
     * click can run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
