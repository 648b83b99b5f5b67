/*
 * Lists the classes of the logged-in user and opens ClassInfoActivity for a tapped class. initView
 * reads the current user from AccountManager, and eduReqParam turns that user into the userId and
 * userType request parameters, so initView must run before the presenter builds a request. A pull
 * gesture asks the presenter for a PULL request, and the presenter hands results back through
 * setData and the refresh and network callbacks. A toolbar icon opens the notice management
 * screen.
 */
package com.velderen.views.activitys.classes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.ClassBean;
import com.velderen.beans.UserBean;
import com.velderen.mvp.presenter.ClassListPresenter;
import com.velderen.mvp.presenter.impl.ClassListPresenterImpl;
import com.velderen.mvp.views.ClassListView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.adapters.ClassListAdapter;
import com.velderen.views.custom_view.Toolbar;

import java.util.List;

/**
 * 班级列表页面
 */
@MvpLayoutId(layoutID = 2130968687)
@MvpClass(mvpClass = ClassListPresenterImpl.class)
public class ClassListActivity extends ToolbarActivity<ClassListPresenter> implements CommRecyclerAdapter.OnItemClickListener, ISwipeRefresh.OnRefreshListener, ClassListView {

    @Bind(R.id.neterror)
    protected NetErrorView mNetError;
    @Bind(R.id.recyclerview)
    protected EduRecyclerView mRecyclerView;

    /**
     * Current account, read once in initView; the source of the request parameters.
     */
    private UserBean mUserPojo;

    private ClassListAdapter mClassAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleID() {
        return 2131231040;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        mUserPojo = AccountManager.getInstance().getUser();

        // RightIcon mode with two icon resources; toolbacCallback below reacts to the add-image
        // id.
        mToolbar.setMode(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{2130837607, 2130903151});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_DARK);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setEmptyParam(2130903106, 2131230845);
        // This activity is the refresh listener, so each pull lands in onRefresh.
        mRecyclerView.setOnRefreshListener(this);

        mClassAdapter = new ClassListAdapter(this);
        mClassAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mClassAdapter);
    }

    @Override
    public void toolbacCallback(int id) {
        // super runs first so the base class still handles every id; only toolbar_add_image gets
        // extra handling here.
        super.toolbacCallback(id);
        // the class notices of the user's classes
        if (id == R.id.toolbar_add_image) {
            startActivity(new Intent(this, InformManageActivity.class));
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
        // mUserPojo must be non-null here, so this depends on initView having run and
        // AccountManager having returned a user.
        param.put("userId", mUserPojo.getUserId());
        param.put("userType", mUserPojo.getUserType());
        return param;
    }

    @Override
    public void onItemClick(View v, int pos) {
        Intent intent = new Intent(this, ClassInfoActivity.class);
        Bundle bundle = new Bundle();
        // The key matches the extra ClassInfoActivity reads; because of the cast, an adapter item
        // that is not a ClassBean would throw ClassCastException.
        bundle.putParcelable("class_pojo", (ClassBean) mClassAdapter.getItemWithIndex(pos));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showRefreshingView(boolean show) {
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(show);
        }
    }

    @Override
    public boolean isRefreshing() {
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
        if (isActivityExit) return;
        if (!isConnected) {
            mNetError.setVisibility(View.VISIBLE);
        } else {
            mNetError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Does nothing when no presenter is attached.
        if (getPresenter() != null) {
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }

    @Override
    public void setData(List<ClassBean> results) {
        // Hands the results straight to the adapter with no null check, since initView always
        // creates the adapter.
        mClassAdapter.setData(results);
    }
}
