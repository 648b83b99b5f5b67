/*
 * A list fragment that shows courseware items of one resource type and pages through them by
 * creation time. getInstance stores the type in the arguments, and initData reads it back, binds
 * the views and wires the recycler view's refresh, load-more and item listeners to this fragment.
 * onRefresh and onLoadMore set the shared mCreateTime cursor before starting a presenter request,
 * and eduReqParam puts that cursor with dataType into the request parameters. Item clicks play the
 * course through the adapter, and the adapter's own click callback opens PushActivity. netChanged
 * swaps the list for a network warning while offline.
 */
package com.velderen.views.activitys.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.edu.viewlibrary.view.swipe.SwipeMenuAdapter;
import com.velderen.R;
import com.velderen.beans.CourseWareInfo;
import com.velderen.mvp.presenter.CourseWarePresenter;
import com.velderen.mvp.presenter.impl.CourseWarePresenterImpl;
import com.velderen.mvp.views.CourseWareView;
import com.velderen.views.activitys.chat.PushActivity;
import com.velderen.views.adapters.CourseWareAdapter;

import java.util.List;

/**
 * 个人中心－－我的课件
 */
@MvpLayoutId(layoutID = R.layout.fragment_mycourseware)
@MvpClass(mvpClass = CourseWarePresenterImpl.class)
public class MyCourseWareFragment extends BasicFragment<CourseWarePresenter> implements ISwipeRefresh.OnLoadMoreListener,
        ISwipeRefresh.OnRefreshListener, SwipeMenuAdapter.OnItemClickListener, CourseWareView,
        CourseWareAdapter.ClickListener {
    /**
     * Paging cursor: null after a refresh, otherwise the createTime of the last loaded item.
     */
    private String mCreateTime;
    /**
     * Read from the "cour_type" argument in initData and sent as resourceType.
     */
    private int dataType;
    @Bind(R.id.empty_layout_course)
    EduRecyclerView mRecyclerView;
    @Bind(R.id.course_network_waring)
    protected NetErrorView mNetworkWaring;
    private CourseWareAdapter mCourseWareAdapter;

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam eduReq = new EduReqParam();
        // mCreateTime may be null here, after a refresh or before any load-more.
        eduReq.put("createTime", mCreateTime);
        eduReq.put("resourceType", dataType);
        return eduReq;
    }

    public static MyCourseWareFragment getInstance(int type) {
        MyCourseWareFragment courseWareFragment = new MyCourseWareFragment();
        Bundle bundle = new Bundle();
        // initData reads this key back, so the fragment needs these arguments; without them
        // getArguments() returns null and initData throws.
        bundle.putInt("cour_type", type);
        courseWareFragment.setArguments(bundle);
        return courseWareFragment;
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void releaseView() {
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {
        // Fills mRecyclerView and mNetworkWaring from the inflated fragment view; it must run
        // before any of the view setup below.
        ButterKnife.bind(this, mFragmentView);
        dataType = getArguments().getInt("cour_type");

        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(
                getActivity(), 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setEmptyParam(R.mipmap.icon_empty,R.string.net_empty);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
        // Passing this as the ClickListener routes the adapter's clicks to clickListener; plain
        // item clicks go to onItemClick through the next line.
        mCourseWareAdapter = new CourseWareAdapter(getActivity(), this);
        mCourseWareAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mCourseWareAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so callbacks that can arrive later check mRecyclerView
        // for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void setData(List courseList) {
        mCourseWareAdapter.setData(courseList);
    }

    @Override
    public void onItemClick(int i) {
        mCourseWareAdapter.playCourse(i);
    }

    @Override
    public void onLoadMore() {
        // Load-more needs at least one item because the cursor comes from the last one; with 20
        // items it takes item 19's createTime, and with an empty list no request is made.
        if (getPresenter() != null && mCourseWareAdapter.getItemCount() > 0) {
            mCreateTime = mCourseWareAdapter.getItem(mCourseWareAdapter.getItemCount() - 1).getCreateTime();
            getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
        }

    }

    @Override
    public void onRefresh() {
        if (getPresenter() != null) {
            // Clearing the cursor makes the pull request start again from the newest items.
            mCreateTime = null;
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }

    @Override
    public boolean isRefreshing() {
        // Reports false once the views have been unbound.
        return mRecyclerView != null ? mRecyclerView.isRefreshing() : false;
    }

    @Override
    public void refreshComplete() {
        if (mRecyclerView != null) {
            mRecyclerView.finishRefresh();
        }
    }

    @Override
    public void showRefreshingView(boolean isRefresh) {
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(isRefresh);
        }
    }

    @Override
    public void clickListener(CourseWareInfo courseWareInfo) {
        Intent intent = new Intent(getActivity(), PushActivity.class);
        intent.putExtra("cour_id", courseWareInfo.getId());
        // The resource type is a string; parseInt throws NumberFormatException if it is not a
        // decimal integer.
        intent.putExtra("cour_type", Integer.parseInt(courseWareInfo.getResourceType()));
        startActivity(intent);
    }

    /**
     * 网络状态变化
     */
    @Override
    public void netChanged(boolean isConnect) {
        // Exactly one of the list and the warning view is visible after each call.
        if (!isConnect) {
            mRecyclerView.setVisibility(View.GONE);
            mNetworkWaring.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNetworkWaring.setVisibility(View.GONE);
        }
    }
}
