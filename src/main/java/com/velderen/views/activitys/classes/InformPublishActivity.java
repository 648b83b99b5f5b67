/*
 * Screen for writing a notice and publishing it to classes picked from a grid. onCreate asks the
 * presenter for the class list while initView sets up the toolbar, the grid adapter, the text
 * watchers and a loading animation; classListResult stops the animation and hands the list to the
 * adapter, and onEventMainListener then swaps the loading image for the grid plus an optional
 * empty image. The toolbar text button is enabled only while title and body are both non-blank,
 * and pressing it builds a PublishMessageBean from the checked class ids. informPublishResult
 * reports the outcome and closes the screen one second after a success.
 */
package com.velderen.views.activitys.classes;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.beans.ClassBean;
import com.velderen.beans.PublishMessageBean;
import com.velderen.mvp.presenter.InformPublishPresenter;
import com.velderen.mvp.presenter.impl.InformPublishPresenterImpl;
import com.velderen.mvp.views.InformPublishView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.adapters.PushGroupAdapter;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;

import java.util.List;

/**
 * 通知发布
 */

@MvpClass(mvpClass = InformPublishPresenterImpl.class)
@MvpLayoutId(layoutID = 2130968618)
public class InformPublishActivity extends ToolbarActivity<InformPublishPresenter> implements TextWatcher,
        AdapterView.OnItemClickListener, InformPublishView, PushGroupAdapter.OnEventMainListener {

    @Bind(R.id.edt_title)
    EditText mEditTitle;
    @Bind(R.id.edt_body)
    EditText mEditBody;
    @Bind(R.id.gv_groupview)
    GridView mGvGroupView;
    @Bind(R.id.iv_loading)
    ImageView mIvLoading;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;

    /**
     * Created in initView, so onItemClick, publishInform and classListResult rely on initView
     * having run first.
     */
    private PushGroupAdapter mPushGroupAdapter;
    /**
     * Created on the first showWaitingDialog and reused afterwards.
     */
    private LoadingDialog mLoading;
    /**
     * Taken from mIvLoading's drawable in initView, so the cast there throws unless that image
     * holds an AnimationDrawable.
     */
    AnimationDrawable mAnimDrawable;//动画

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no presenter the list is never requested and the loading animation keeps running.
        if (getPresenter() != null) {
            getPresenter().getClassList();
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void netChanged(boolean netState) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items that are not ClassBean are left unchanged, but the grid is redrawn either way.
        Object object = mPushGroupAdapter.getItem(position);
        if (object instanceof ClassBean) {
            ClassBean bean = (ClassBean) object;
            // The checked flag lives on the bean held by the adapter, so each tap flips it:
            // unchecked to checked, checked to unchecked.
            bean.setChecked(!bean.isChecked());
        }
        mPushGroupAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getTitleID() {
        return 2131231166;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // The toolbar text button stays disabled here until afterTextChanged sees both fields
        // filled.
        mToolbar.setMode(Toolbar.ToolBarMode.RightText, getTitleID(), new int[]{2130837607,
                2131231162});
        //设置toolbar背景颜色
        mToolbar.setToolbarThemeMode(Toolbar.THEME_DARK);
        //设置编辑文字不可点击
        mToolbar.setToolbarTextEnable(false);

        mPushGroupAdapter = new PushGroupAdapter(this);
        mPushGroupAdapter.setOnEventMainListener(this);
        // The click listener is set after the adapter so taps always find mPushGroupAdapter ready.
        mGvGroupView.setAdapter(mPushGroupAdapter);
        mGvGroupView.setOnItemClickListener(this);

        mEditTitle.addTextChangedListener(this);
        mEditBody.addTextChangedListener(this);

        mAnimDrawable = (AnimationDrawable) mIvLoading.getDrawable();
        // Starting is posted to the view's queue so it runs after the view is attached, since an
        // AnimationDrawable started too early may show only its first frame.
        mIvLoading.post(new Runnable() {
            @Override
            public void run() {
                mAnimDrawable.start();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so both are checked whatever field changed.
        // Whitespace-only text counts as empty here, matching the trim in publishInform.
        if (TextUtils.isEmpty(mEditTitle.getText().toString().trim())
                || TextUtils.isEmpty(mEditBody.getText().toString().trim())) {
            mToolbar.setToolbarTextEnable(false);
        } else {
            mToolbar.setToolbarTextEnable(true);
        }
    }

    @Override
    public void toolbacCallback(int id) {
        super.toolbacCallback(id);
        switch (id) {
            // Only the toolbar text button is handled here; every other id goes to the superclass
            // alone.
            case R.id.toolbar_text_button:
                publishInform();
                break;
        }
    }

    private void publishInform() {
        String sendId = mPushGroupAdapter.getCheckedIds();
        // A null or empty id string means no class is checked, so the user is told and nothing is
        // sent.
        if (TextUtils.isEmpty(sendId)) {
            InformPublishActivity.this.toast(2131231170);
            return;
        }
        String title = mEditTitle.getText().toString().trim();
        String content = mEditBody.getText().toString().trim();
        // Repeats the toolbar enable rule, so a blank title or body returns silently without a
        // toast.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }

        PublishMessageBean publishMessageBean = new PublishMessageBean();
        publishMessageBean.setTitle(title);
        publishMessageBean.setContent(content);
        // The checked ids string is sent in the user id field.
        publishMessageBean.setUserId(sendId);
        // The remaining fields are fixed constants, the same for every publish.
        publishMessageBean.setReceiveType(12);
        publishMessageBean.setUsmType(4);
        publishMessageBean.setAttachment(1);
        publishMessageBean.setReceipt(0);

        if (getPresenter() != null) {
            getPresenter().pubilshInform(publishMessageBean);
        }
    }

    @Override
    public void showWaitingDialog() {
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, 2131361993);
            mLoading.setMessage(2131230968);
        }
        mLoading.startLoading();
    }

    @Override
    public void hideWaitingDialog() {
        if (mLoading != null) {
            mLoading.dismissLoading();
        }
    }

    @Override
    public void classListResult(List classBeanList) {
        // Only a running animation is stopped, so a second result does not call stop again.
        if (mAnimDrawable != null && mAnimDrawable.isRunning())
            mAnimDrawable.stop();
        mPushGroupAdapter.setItems(classBeanList);
    }

    @Override
    public void informPublishResult(int result, PublishMessageBean publishMessageBean) {
        // Zero means success; setResult(17) lets the caller see that a notice was sent, and finish
        // is delayed 1000 ms so the toast shows first.
        if (result == 0) {
            toast(2131230972);
            setResult(17);

            mEditBody.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000L);
        } else {
            toast(2131230971);
        }
    }

    @Override
    public void onEventMainListener(int size) {
        // The grid is shown for every size; only the empty image varies.
        mIvLoading.setVisibility(View.GONE);
        mGvGroupView.setVisibility(View.VISIBLE);
        // Size -1 and size 0 each show a different empty image; any other size, such as 3, hides
        // it and leaves only the grid visible.
        if (size == -1) {
            mIvEmpty.setVisibility(View.VISIBLE);
            mIvEmpty.setImageResource(2130903253);
        } else if (size == 0) {
            mIvEmpty.setVisibility(View.VISIBLE);
            mIvEmpty.setImageResource(2130903106);
        } else {
            mIvEmpty.setVisibility(View.GONE);
        }
    }
}
