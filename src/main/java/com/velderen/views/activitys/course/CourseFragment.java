/*
 * Lists one teacher's courseware in a refreshable, pageable list and passes a tapped item to the
 * host activity for playback. The resource type and teacher id arrive as arguments; initData reads
 * them, looks up the views by hand and wires the adapter and listeners. Refresh and load-more set
 * the page number and ask the presenter for data, which builds each request from eduReqParam and
 * returns results through setData. netChanged shows or hides an error view as connectivity
 * changes.
 */
package com.velderen.views.activitys.course;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter.RefreshMode;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.listener.IPlayCourseListener;
import com.velderen.mvp.presenter.CourseTeacherPresenter;
import com.velderen.mvp.presenter.impl.CourseTeacherPresenterImpl;
import com.velderen.mvp.views.CourseTeacherView;
import com.velderen.views.adapters.CourseInfoAdapter;

import java.util.List;

/**
 * 教师课程列表
 */

@MvpClass(mvpClass = CourseTeacherPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.coursefragment)
public class CourseFragment extends BasicFragment<CourseTeacherPresenter> implements
        CommRecyclerAdapter.OnItemClickListener,
        ISwipeRefresh.OnLoadMoreListener,
        ISwipeRefresh.OnRefreshListener,
        CourseTeacherView {
    private EduRecyclerView mRecyclerView;
    private CourseInfoAdapter mCourseAdapter;
    private int mResourceType;
    private String mTeacherId;
    /**
     * One-based page number; reset to 1 on refresh.
     */
    private int page = 1;
    private IPlayCourseListener mPlayCourseListener;
    private NetErrorView mNetError;

    /**
     * The arguments must be set this way, because initData reads "cour_type" and "tea_id" back
     * without a null check.
     */
    public static CourseFragment getInstance(int resourceType, String teacherId) {
        CourseFragment fragment = new CourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cour_type", resourceType);
        bundle.putString("tea_id", teacherId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam param = new EduReqParam();
        // Grade and course are always sent as "-1"; only the teacher id and page vary between
        // requests.
        param.put("grade", "-1");
        param.put("courseId", "-1");
        param.put("teaId", mTeacherId);
        param.put("page", page);
        return param;
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        mResourceType = bundle.getInt("cour_type");
        mTeacherId = bundle.getString("tea_id");
        // Views are looked up directly here rather than through field binding.
        mNetError = (NetErrorView) mFragmentView.findViewById(R.id.guide_net_error);
        mRecyclerView = (EduRecyclerView)mFragmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(), 1));
        mRecyclerView.setEmptyParam(R.mipmap.icon_empty, R.string.now_no_course);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        // The resource type is passed to the adapter along with the row layout.
        mCourseAdapter = new CourseInfoAdapter(getContext(), R.layout.course_item_layout, mResourceType);
        mCourseAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mCourseAdapter);
    }

    @Override
    public void releaseView() {

    }

    @Override
    public boolean isRefreshing() {
        return mRecyclerView != null ? mRecyclerView.isRefreshing() : false;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void netChanged(boolean isConnected) {
        // mNetError is used without a null check, so this relies on initData having run.
        if (isConnected == false){
            mNetError.setVisibility(View.VISIBLE);
        } else {
            mNetError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the host activity does not implement
        // IFragmentListener's counterpart IPlayCourseListener.
        mPlayCourseListener = (IPlayCourseListener) context;
    }

    @Override
    public void refreshComplete() {
        if (mRecyclerView != null) {
            mRecyclerView.finishRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // For example, a refresh followed by two load-mores requests pages 1, 2 and 3.
        page = 1;
        if (getPresenter() != null) {
            getPresenter().startRequest(RefreshMode.PULL);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced even when there is no presenter to send the request.
        page++;
        if (getPresenter() != null) {
            getPresenter().startRequest(RefreshMode.MORE);
        }
    }

    @Override
    public void showRefreshingView(boolean refresh){
        if (mRecyclerView != null){
            mRecyclerView.setRefreshing(refresh);
        }
    }

    @Override
    public void setData(List<BaseBean> data) {
        // Sets the inherited loaded-once flag on any delivery, even an empty list; unlike
        // CloudVideoFragment, the adapter is used without a null check.
        mHasLoadedOnce = true;
        mCourseAdapter.setData(data);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Items are cast to CoursewareBean, so the adapter must hold only that type; if no host
        // listener is attached, the tap is ignored.
        CoursewareBean mCourseBean = (CoursewareBean)mCourseAdapter.getItemWithIndex(position);
        if (mPlayCourseListener != null){
            mPlayCourseListener.onPlayCourseListener(mCourseBean);
        }
    }
}
