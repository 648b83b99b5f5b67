/*
 * Shows one teacher's blog posts in a pull-to-refresh, load-more list with like, comment and
 * delete actions. Taps come from the adapter through OnBlogItemListener, the handlers call the
 * presenter, and the presenter answers through the TeacherBlogView result methods, which update
 * the adapter. Paging shares two fields: onLoadMore sets the createTime cursor and clears
 * flagRefresh, and eduReqParam reads both when a request is built. A layout listener shows the
 * comment bar only while the soft keyboard is open, and small static listeners carry the fragment
 * and the tapped post into comment and delete actions.
 */
package com.velderen.views.activitys.course;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.utils.EduLog;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.BlogCommentBean;
import com.velderen.beans.TeacherBlogBean;
import com.velderen.listener.IFragmentListener;
import com.velderen.mvp.presenter.TeacherBlogPresenter;
import com.velderen.mvp.presenter.impl.TeacherBlogPresenterImpl;
import com.velderen.mvp.views.TeacherBlogView;
import com.velderen.utils.KeyboardUtils;
import com.velderen.views.adapters.TeacherBlogAdapter;
import com.velderen.views.custom_view.EduSendMsgView;
import com.velderen.views.custom_view.dialog.ConfirmDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.List;

@MvpClass(mvpClass = TeacherBlogPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_teacher_blog)
public class TeacherBlogFragment extends BasicFragment<TeacherBlogPresenter>
        implements CommRecyclerAdapter.OnItemClickListener,
        ISwipeRefresh.OnLoadMoreListener,
        ISwipeRefresh.OnRefreshListener,
        TeacherBlogView,
        TeacherBlogAdapter.OnBlogItemListener,
        IUiListener{
    /**
     * Teacher id read from the "tea_id" argument in initData; it is sent as userId on every
     * request and given to the adapter.
     */
    private String mFromUserID;
    /**
     * Paging cursor: the createTime of the last loaded post, set in onLoadMore and sent only when
     * flagRefresh is false.
     */
    private String mCreateTime;
    /**
     * True for pull refresh and false for load-more; eduReqParam uses it to decide whether the
     * createTime cursor is added.
     */
    private boolean flagRefresh;
    private EduRecyclerView mRecyclerView;
    private NetErrorView mErrorView;
    private TeacherBlogAdapter mBlogAdapter;

    /**
     * Comment input bar; its visibility is driven by KeyboardLayoutListener, and its send
     * listeners are replaced on each comment tap.
     */
    EduSendMsgView mSmvView;
    /**
     * Host activity, cast in onAttach; it receives the notice sent when a comment is started.
     */
    private IFragmentListener mFragmentCallback;

    /**
     * Last keyboard height seen, used to skip layout passes where it did not change.
     */
    int mKeyBoradHeight = 0;
    /**
     * Baseline bottom of the visible frame, taken from the first layout pass; 0 means it has not
     * been measured yet.
     */
    int mScreenFreeHeight = 0;

    /**
     * Delete confirmation currently shown; DeleteDialogCancelListener sets it back to null when
     * the dialog is cancelled.
     */
    ConfirmDialog confirmDialog;
    /**
     * Only view is passed on; the listener measures the visible frame of that view's window.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View view, final View bottomView) {
        return new KeyboardLayoutListener(this, view);
    }
    /**
     * Puts the teacher's id, name and picture into the arguments; initData reads the id from here,
     * so without these arguments getArguments() would return null there.
     */
    public static TeacherBlogFragment getInstance(String teacherID, String teacherName, String teacherPic){
        TeacherBlogFragment fragment = new TeacherBlogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tea_id", teacherID);
        bundle.putString("tea_name", teacherName);
        bundle.putString("tea_pic", teacherPic);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Looks up the views, hides the add, icon and voice parts of the input bar, connects the list
     * to its adapter and listeners, and registers the keyboard listener on the root view. It needs
     * mFragmentView, so it must run after the layout is inflated.
     */
    @Override
    protected void initData() {
        mFromUserID = getArguments().getString("tea_id");
        mRecyclerView = (EduRecyclerView)mFragmentView.findViewById(R.id.swipe_target);
        mErrorView = (NetErrorView)mFragmentView.findViewById(R.id.neterrorview_course_list_target);
        mSmvView = (EduSendMsgView)mFragmentView.findViewById(R.id.smv_view);
        mSmvView.setMsgAddVisibility(false);
        mSmvView.setMsgIconVisibility(false);
        mSmvView.setMsgVoiceVisibility(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setEmptyParam(R.drawable.default_no_my_course, R.string.commSwipeTips);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mBlogAdapter = new TeacherBlogAdapter(getContext(), mFromUserID);
        mBlogAdapter.setOnItemClickListener(this);
        mBlogAdapter.setOnBlogItemListener(this);
        mRecyclerView.setAdapter(mBlogAdapter);
        mFragmentView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(mFragmentView, null));

    }
    @Override
    protected int getLayoutID() {
        return 0;
    }

    /**
     * Called when the presenter builds a request. Example: after load-more with last createTime T,
     * the params are userId plus createTime T; after a refresh only userId is sent.
     */
    @Override
    public EduReqParam eduReqParam() {
        EduReqParam eduReqParam = new EduReqParam();
        eduReqParam.put("userId", mFromUserID);
        if(!flagRefresh){
            eduReqParam.put("createTime", mCreateTime);
        }
        return eduReqParam;
    }

    /**
     * A null list still goes to the adapter after the tip toast; nothing happens if initData has
     * not built the adapter yet.
     */
    @Override
    public void setData(List<TeacherBlogBean> list) {
        if(mBlogAdapter == null){
            return;
        }
        if(list == null){
            toast(R.string.commSwipeTips);
        }
        mBlogAdapter.setData(list);
    }

    @Override
    public void showRefreshingView(boolean isShow) {
        if(mRecyclerView != null){
            mRecyclerView.setRefreshing(isShow);
        }
    }

    @Override
    public boolean isRefreshing() {
        return mRecyclerView != null ? mRecyclerView.isRefreshing() : false;
    }

    @Override
    public void refreshComplete() {
        if(mRecyclerView != null){
            mRecyclerView.finishRefresh();
        }
    }

    /**
     * Same path as onRefresh: it sets flagRefresh so no cursor is sent, then asks the presenter
     * for a PULL request.
     */
    @Override
    public void refreshView() {
        flagRefresh = true;
        if(getPresenter() != null){
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }

    @Override
    public void releaseView() {

    }

    /**
     * Tapping any item only closes the keyboard, which in turn hides the input bar through the
     * layout listener.
     */
    @Override
    public void onItemClick(View view, int position) {
        KeyboardUtils.hideSoftInput(getContext(), mSmvView.getEditText());
    }

    /**
     * The cursor comes from the last item currently in the adapter; with no items it is set to
     * null before the MORE request.
     */
    @Override
    public void onLoadMore() {
        flagRefresh = false;
        if(mBlogAdapter.getItemCount() == 0){
            mCreateTime = null;
        }else{
            TeacherBlogBean blogBean = mBlogAdapter.getItemWithIndex(mBlogAdapter.getItemCount()-1);
            mCreateTime = blogBean.getCreateTime();
        }
        if(getPresenter() != null){
            getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
        }
    }

    @Override
    public void onRefresh() {
        flagRefresh = true;
        if(getPresenter() != null){
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }

    /**
     * Only the error view is toggled; the list is left as it is.
     */
    @Override
    public void netChanged(boolean isConnection) {
        if (!isConnection) {
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the opposite of the stored like state: 1 requests 0 and any other value requests 1,
     * while a missing status counts as 1 and so requests 0. The row changes only later, in
     * updateLikeStatuResult.
     */
    @Override
    public void onLikeClick(CommRecyclerHolder holder, TeacherBlogBean blogBean, int position) {
        if(getPresenter() != null){
            int status = blogBean.getLstatus() == null ? 1 : blogBean.getLstatus().intValue();
            getPresenter().updateStatuLike(holder, blogBean.getUbdId(), status==1?0:1, position);
        }
    }

    /**
     * Binds the input bar to this post by replacing both send listeners, so a send always targets
     * the most recently tapped post. It then notifies the host with code 261 and opens the
     * keyboard.
     */
    @Override
    public void onCommentClick(CommRecyclerHolder holder, TeacherBlogBean blogBean, int position) {
        mSmvView.setOnSendMsgListener(new CommentSendListener(this, holder, blogBean, position));
        mSmvView.setEditorActionListener(new CommentEditActionListener(this, holder, blogBean, position));
        mFragmentCallback.onFragmentCallback(261, null);
        KeyboardUtils.showSoftInput(getContext(), mSmvView.getEditText());
    }

    /**
     * Passes the post and its position to DeleteConfirmClickListener; the delete runs only when
     * that button is pressed, and the other two ways out just cancel the dialog.
     */
    @Override
    public void onExtraClick(CommRecyclerHolder holder, final TeacherBlogBean blogBean, final int position) {
        confirmDialog = new ConfirmDialog(getContext(), R.style.dialog_show_bottom);
        confirmDialog.setTitle(R.string.blog_del);
        confirmDialog.setMessage(R.string.del_blog_tips);
        confirmDialog.setOnCancelListener(new DeleteDialogCancelListener(this));
        confirmDialog.setPositiveButton(R.string.cancel, new DeleteCancelClickListener(this));
        confirmDialog.setNegativeButton(R.string.delete, new DeleteConfirmClickListener(this, blogBean, holder, position));
        confirmDialog.show();
    }

    /**
     * retCode 0 counts as success; on any other code the like icon stays as it was.
     */
    @Override
    public void updateLikeStatuResult(CommRecyclerHolder holder, int retCode, int position) {
        if(retCode == 0){
            if(mBlogAdapter != null){
                mBlogAdapter.toggleLike(holder, position);
            }
        }
    }

    /**
     * The keyboard is closed and the text cleared whatever the result; the comment is added to the
     * post only when a bean comes back.
     */
    @Override
    public void commentBlogResult(CommRecyclerHolder holder, BlogCommentBean cmBean, int position) {
        KeyboardUtils.hideSoftInput(getContext(), mSmvView.getEditText());
        mSmvView.getEditText().setText("");
        if(cmBean != null){
            if(mBlogAdapter != null){
                mBlogAdapter.addComment(holder, position, cmBean);
            }
        }
    }

    /**
     * On success the post is removed at the position captured when the dialog was opened; any
     * non-zero code shows an error toast.
     */
    @Override
    public void deleteBlogResult(final CommRecyclerHolder holder, int retCode, final int position) {
        if(retCode != 0){
            toast(R.string.del_blog_err);
        }else{
            if (mBlogAdapter != null){
                mBlogAdapter.removeItem(holder, position);
            }
        }
    }

    /**
     * The IUiListener callbacks only log.
     */
    @Override
    public void onCancel() {
        EduLog.log("devlog", "onCancel");
    }

    @Override
    public void onComplete(Object o) {
        EduLog.log("devlog", "onComplete");
    }

    @Override
    public void onError(UiError uiError) {
        EduLog.log("devlog", "onError");
    }
    /**
     * Throws ClassCastException if the host activity does not implement IFragmentListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFragmentCallback = (IFragmentListener) context;
    }

    /**
     * Computes the keyboard height as the baseline bottom minus the current visible bottom.
     * Example: baseline 1920 and keyboard bottom 1100 give 820, so the bar shows; when the bottom
     * returns to 1920 the height is 0 and the bar hides.
     */
    static class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Callback method to be invoked when the global layout state or the visibility of views
         * within the view tree changes
         */
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            view.getWindowVisibleDisplayFrame(r);

            // The first pass is taken to happen with the keyboard closed, so its bottom becomes
            // the baseline.
            if(fragment.mScreenFreeHeight == 0) {
                fragment.mScreenFreeHeight = r.bottom;
            }

            int keyboardHeight = fragment.mScreenFreeHeight - r.bottom;
            // Layout passes fire often; returning here keeps visibility from being set again when
            // nothing changed.
            if(fragment.mKeyBoradHeight == keyboardHeight){
                return;
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            }

            //根据键盘高度，显示或隐藏输入框
            fragment.mKeyBoradHeight = keyboardHeight;
            if(keyboardHeight == 0){
                fragment.mSmvView.setVisibility(View.GONE);
            }else{
                fragment.mSmvView.setVisibility(View.VISIBLE);
            }
        }
        final TeacherBlogFragment fragment;
        final View view;


        KeyboardLayoutListener(final TeacherBlogFragment fragment, final View view){
            this.fragment = fragment;
            this.view = view;
        }
    }

    /**
     * Holds the tapped post's holder, bean and position so the presenter's result is applied to
     * the right row.
     */
    static class CommentSendListener implements EduSendMsgView.OnSendMsgListener {

        @Override
        public void onSendMsgListener(String msg) {
            // Empty text is ignored, and nothing is sent if the presenter is gone.
            if(!TextUtils.isEmpty(msg) && fragment.getPresenter() != null){
                fragment.getPresenter().commentBlog(holder, bean.getUbdId(), msg, 1, position);
            }
        }
        final TeacherBlogFragment fragment;
        final CommRecyclerHolder holder;
        final TeacherBlogBean bean;
        final int position;


        CommentSendListener(final TeacherBlogFragment fragment, final CommRecyclerHolder holder, final TeacherBlogBean bean, final int position){
            this.fragment = fragment;
            this.holder = holder;
            this.bean = bean;
            this.position = position;
        }
    }

    /**
     * Editor-action counterpart of CommentSendListener. It makes the same commentBlog call, so both
     * ways of sending give the same request.
     */
    static class CommentEditActionListener implements EduSendMsgView.OnSendEditActionListener {

        @Override
        public void onSendEditAction(String msg) {
            if(!TextUtils.isEmpty(msg) && fragment.getPresenter() != null){
                fragment.getPresenter().commentBlog(holder, bean.getUbdId(), msg, 1, position);
            }
        }
        final TeacherBlogFragment fragment;
        final CommRecyclerHolder holder;
        final TeacherBlogBean bean;
        final int position;


        CommentEditActionListener(final TeacherBlogFragment fragment, final CommRecyclerHolder holder, final TeacherBlogBean bean, final int position){
            this.fragment = fragment;
            this.holder = holder;
            this.bean = bean;
            this.position = position;
        }
    }

    /**
     * Clearing the field drops the dialog once it closes; onExtraClick builds a new one each time.
     */
    static class DeleteDialogCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            fragment.confirmDialog = null;
        }
        final TeacherBlogFragment fragment;


        DeleteDialogCancelListener(final TeacherBlogFragment fragment){
            this.fragment = fragment;
        }
    }

    static class DeleteCancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Cancelling triggers DeleteDialogCancelListener, which clears confirmDialog.
            fragment.confirmDialog.cancel();
        }
        final TeacherBlogFragment fragment;


        DeleteCancelClickListener(final TeacherBlogFragment fragment){
            this.fragment = fragment;
        }
    }

    /**
     * Sends the delete for the captured post; the result arrives in deleteBlogResult.
     */
    static class DeleteConfirmClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // With a null bean the click does nothing and the dialog stays open.
            if(bean != null){
                fragment.getPresenter().delBlog(holder, bean.getUbdId(), position);
                // Cancel runs after the request is sent, and it clears confirmDialog through
                // DeleteDialogCancelListener.
                fragment.confirmDialog.cancel();
            }
        }
        final TeacherBlogFragment fragment;
        final TeacherBlogBean bean;
        final CommRecyclerHolder holder;
        final int position;


        DeleteConfirmClickListener(final TeacherBlogFragment fragment, final TeacherBlogBean bean, final CommRecyclerHolder holder, final int position){
            this.fragment = fragment;
            this.bean = bean;
            this.holder = holder;
            this.position = position;
        }
    }
}
