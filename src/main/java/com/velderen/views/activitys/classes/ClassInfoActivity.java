/*
 * Shows one class passed in through the "class_pojo" intent extra: its picture, leader name, and
 * teacher and student counts, plus a two-tab list whose left tab shows students and right tab
 * shows teachers, both taken from the presenter. The class object must be set before the base
 * onCreate runs, because initView and eduReqParam read it; without it the activity finishes.
 * Presenter callbacks drive the list through setData, the refresh methods and netChanged, while
 * the sub-navigation listener swaps the adapter's data between the two lists.
 */
package com.velderen.views.activitys.classes;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ClassBean;
import com.velderen.mvp.presenter.ClassInfoPresenter;
import com.velderen.mvp.presenter.impl.ClassInfoPresenterImpl;
import com.velderen.mvp.views.ClassInfoView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.adapters.ClassInfoAdapter;
import com.velderen.views.custom_view.SubNavigationView;
import com.velderen.views.custom_view.Toolbar;

import java.util.List;

/**
 * 班级详情
 */
@MvpLayoutId(layoutID = 2130968607)
@MvpClass(mvpClass = ClassInfoPresenterImpl.class)
public class ClassInfoActivity extends ToolbarActivity<ClassInfoPresenter> implements ClassInfoView, View.OnClickListener, SubNavigationView.OnSubNavigationListener {

    @Bind(R.id.class_pic)
    protected ImageView mClassPicView;
    @Bind(R.id.class_name)
    protected TextView mClassNameViwe;
    @Bind(R.id.class_leader)
    protected TextView mClassleaderView;
    @Bind(R.id.teacher_count)
    protected TextView mClassTeacherView;
    @Bind(R.id.student_count)
    protected TextView mClassStudentView;
    @Bind(R.id.tab_view)
    protected SubNavigationView mTabView;
    @Bind(R.id.neterror)
    protected NetErrorView mNetView;
    @Bind(R.id.recyclerview)
    protected EduRecyclerView mRecyclerView;

    /**
     * Stays null when initView returns early for a missing class, which is why setData checks it.
     */
    private ClassInfoAdapter mClassInfoAdapter;

    /**
     * Parcelable class passed in by the caller under the "class_pojo" key; the source of the
     * title, counts, picture and classId request parameter.
     */
    private ClassBean mClassPojo;


    @Override
    public void userTypeResult(int type) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The class is read before super.onCreate so that it is already set when the base setup
        // runs. With no "class_pojo" extra, the activity finishes and initView sets up no views.
        mClassPojo = getIntent().getParcelableExtra("class_pojo");
        if (mClassPojo == null) {
            super.onCreate(savedInstanceState);
            finish();
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    protected int getTitleID() {
        return 2131231040;
    }

    @Override
    protected void initView() {
        // Binding happens before the null check, so the view fields are set even when the activity
        // is about to finish.
        ButterKnife.bind(this);
        if (mClassPojo == null) {
            return;
        }

        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, mClassPojo.getClassName(), new int[]{2130837607});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_DARK);

        mTabView.setTexts(2131230846, 2131231344);
        mTabView.setOnSubNavigationListener(this);

        mClassInfoAdapter = new ClassInfoAdapter(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This empty message is the same one onLeftListener sets for the student tab.
        mRecyclerView.setEmptyParam(2130903106, 2131230847);
        mRecyclerView.setAdapter(mClassInfoAdapter);

        initData();
    }

    private void initData() {
        if (mClassPojo != null) {
            // The image URL is the PrefUtils server address with the class's picurl appended, with
            // no separator added; a placeholder shows until the image loads.
            Glide.with(this).load(PrefUtils.getServerAddress() + mClassPojo.getPicurl())
                    .placeholder(2130903100)
                    .crossFade()
                    .into(mClassPicView);
        }
        // The name view is filled with the formatted class leader name and the separate leader
        // view is hidden, so the leader appears only once.
        mClassNameViwe.setText(getString(2131230839, mClassPojo.getClassLeaderName()));
        mClassleaderView.setVisibility(View.GONE);
        mClassTeacherView.setText(getString(2131230844, mClassPojo.getTeaCount()));
        mClassStudentView.setText(getString(2131230843, mClassPojo.getStuCount()));

        // COMPLEX_UNIT_PX makes setTextSize take the id2px result as raw pixels, without the sp
        // scaling that the one-argument setTextSize would apply.
        mClassNameViwe.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.id2px(this, 2131296311));
        mClassTeacherView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.id2px(this, 2131296310));
        mClassStudentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.id2px(this, 2131296310));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.class_pic) {
            toast("更换图像");
        }
    }

    @Override
    public void releaseView() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam param = new EduReqParam();
        // The request parameters contain only the class id, read from the class passed in.
        param.put("classId", mClassPojo.getClassId());
        return param;
    }

    @Override
    public void onLeftListener() {
        // Resetting the empty message before swapping data makes an empty student list show its
        // own message rather than the teacher message left by onRightListener.
        mRecyclerView.setEmptyParam(2130903106, 2131230847);
        mClassInfoAdapter.setData(getPresenter().getStudentList());
    }

    @Override
    public void onRightListener() {
        mRecyclerView.setEmptyParam(2130903106, 2131230848);
        mClassInfoAdapter.setData(getPresenter().getTeacherList());
    }

    @Override
    public void showRefreshingView(boolean show) {
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(show);
        }
    }

    @Override
    public boolean isRefreshing() {
        // Reports false when the list view is not bound.
        return mRecyclerView == null ? false : mRecyclerView.isRefreshing();
    }

    @Override
    public void refreshComplete() {
        if (mRecyclerView != null) {
            mRecyclerView.finishRefresh();
        }
    }

    @Override
    public void netChanged(boolean isConnected) {
        // Returns without touching the view once isActivityExit, set by the base class, is true.
        if (isActivityExit) return;
        if (!isConnected) {
            mNetView.setVisibility(View.VISIBLE);
        } else {
            mNetView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(List<BaseBean> results) {
        // Pull-down is switched off each time data arrives, so the list cannot be refreshed by
        // gesture afterwards.
        mRecyclerView.setCanPullDown(false);
        if (mClassInfoAdapter != null) {
            mClassInfoAdapter.setData(results);
        }
    }
}
