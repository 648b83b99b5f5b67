/*
 * Shows a user's items in a recycler that loads more on pull-up, for one of two data types given
 * to getInstance. eduReqParam builds the request parameters from that type: type 5 pages by the
 * createTime of the last loaded item, and type 6 pages by a page counter. onLoadMore moves the
 * relevant cursor and then asks the presenter for more, so the next request carries the new value.
 * Results arrive through setData, and network changes toggle the error view.
 */
package com.velderen.views.activitys.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.UserBean;
import com.velderen.mvp.presenter.TeacherBlogDataPresenter;
import com.velderen.mvp.presenter.impl.TeacherBlogDataPresenterImpl;
import com.velderen.mvp.views.TeacherBlogDataView;
import com.velderen.views.adapters.TeacherBlogDataAdapter;

import java.util.List;

@MvpClass(mvpClass = TeacherBlogDataPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_course)
public class TeacherBlogDataFragment extends BasicFragment<TeacherBlogDataPresenter>
        implements ISwipeRefresh.OnLoadMoreListener, TeacherBlogDataView{
    private int dataType;
    private EduRecyclerView mRecyclerView;
    private TeacherBlogDataAdapter mTeacherBlogDataAdapter;
    private int page = 1;
    private String mCreateTime;
    int itemLayout = 0; //item布局
    private String userId;
    private NetErrorView mErrorView;

    /**
     * The keys written here, "data_type" and "userId", are the ones initData reads back.
     */
    public static TeacherBlogDataFragment getInstance(int type, String userId){
        TeacherBlogDataFragment fragment = new TeacherBlogDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data_type", type);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public EduReqParam eduReqParam() {
        // userId is always sent. Type 5 adds createTime with request type 5, type 6 adds page with
        // request type 6, and any other type sends only userId with no request type set.
        EduReqParam param = new EduReqParam();
        param.put("userId", userId);
        if(dataType == 5){
            param.put("createTime", mCreateTime);
        } else if(dataType == 6){
            param.put("page", this.page);
        }
        if(dataType == 5){
            param.setReqType(5);
        } else if(dataType == 6){
            param.setReqType(6);
        }
        return param;
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {
        // The arguments are read without a null check, so the fragment must be created through
        // getInstance.
        Bundle args = getArguments();
        dataType = args.getInt("data_type");
        userId = args.getString("userId");


        // Both views are looked up in mFragmentView, which must already be inflated when initData
        // runs.
        mRecyclerView = (EduRecyclerView)mFragmentView.findViewById(R.id.recycler_view);
        mErrorView = (NetErrorView) mFragmentView.findViewById(R.id.error_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        itemLayout = R.layout.viewholder_item_teacher_blog_data;
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(), 1));
        mRecyclerView.setEmptyParam(R.drawable.empty_image, R.string.basic_empty);
        mRecyclerView.setOnLoadMoreListener(this);
        // Pull-down refresh is off and pull-up is on, so onLoadMore is the only way to trigger a
        // request from this list.
        mRecyclerView.setCanPullDown(false);
        mRecyclerView.setCanPullUp(true);

        mTeacherBlogDataAdapter = new TeacherBlogDataAdapter(getContext(), itemLayout);
        mRecyclerView.setAdapter(mTeacherBlogDataAdapter);
    }


    @Override
    public boolean isRefreshing() {
        // Reports false while no recycler view is bound.
        return mRecyclerView != null?mRecyclerView.isRefreshing():false;
    }

    @Override
    public void netChanged(boolean isConnected) {
        if (!isConnected) {
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        // With no items yet, the createTime cursor is empty. Otherwise it is the createTime of the
        // last item, which is cast to UserBean.
        if(dataType == 5){
            if(mTeacherBlogDataAdapter.getItemCount() == 0){
                mCreateTime = "";
            }else{
                UserBean todoTeacherBean = (UserBean) mTeacherBlogDataAdapter.getItemWithIndex(mTeacherBlogDataAdapter.getItemCount() -1);
                mCreateTime = todoTeacherBean.getCreateTime();
            }
        }else if(dataType == 6){
            // The page starts at 1, so the first load-more asks for page 2, the next for page 3.
            this.page += 1;
        }
        if(getPresenter() != null){
            getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
        }
    }

    @Override
    public void refreshComplete() {
        if (mRecyclerView != null) {
            mRecyclerView.finishRefresh();
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void setData(List<BaseBean> data) {
        // Results arriving before initData has created the adapter are dropped.
        if(mTeacherBlogDataAdapter != null){
            mTeacherBlogDataAdapter.setData(data);
        }
    }

    @Override
    public void showRefreshingView(boolean isAnim) {
        // Ignored while no recycler view is bound.
        if(mRecyclerView != null){
            mRecyclerView.setRefreshing(isAnim);
        }
    }
}
