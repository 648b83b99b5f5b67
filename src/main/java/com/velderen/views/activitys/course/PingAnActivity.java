/*
 * Shows a list of PingAnBean items with pull-to-refresh and load-more, and opens
 * PingAnPlayActivity for the item that is tapped. The MVP annotations name the presenter
 * implementation and the layout. initView binds the views, sets up the toolbar and registers this
 * activity as the refresh, load-more and item-click listener. Refresh gestures call the
 * presenter's startRequest in PULL or MORE mode, and results come back through setData into the
 * shared adapter. Network changes show or hide the error view.
 */
package com.velderen.views.activitys.course;

import android.content.Intent;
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
import com.velderen.beans.PingAnBean;
import com.velderen.mvp.presenter.PingAnPresenter;
import com.velderen.mvp.presenter.impl.PingAnPresenterImpl;
import com.velderen.mvp.views.PingAnView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.video.PingAnPlayActivity;
import com.velderen.views.adapters.PingAnAdapter;
import com.velderen.views.custom_view.Toolbar;

import java.util.List;

@MvpClass(mvpClass = PingAnPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_pingan_layout)
public class PingAnActivity extends ToolbarActivity<PingAnPresenter> implements CommRecyclerAdapter.OnItemClickListener,ISwipeRefresh.OnLoadMoreListener, ISwipeRefresh.OnRefreshListener, PingAnView {

    /**
     * Set to null on every pull refresh and exposed through getCreateTime; nothing else in this
     * class assigns it.
     */
    private String mCreateTime;
    @Bind(R.id.pingan_recyclerview)
    protected EduRecyclerView mRecyclerView;

    public String getCreateTime() {
        return mCreateTime;
    }

    @Bind(R.id.net_error_view)
    protected NetErrorView mNetErrorView;

    @Override
    public void setData(List<PingAnBean> list) {
        // Depends on initView having created mPingAnAdapter; before that the field is null.
        mPingAnAdapter.setData(list);
    }

    public static final String PINGAN_KEY = "pingan_key";

    @Override
    protected int getTitleID() {
        return R.string.pingan_title;
    }



    @Override
    protected void initView() {
        // Must run before the following lines, since it fills mRecyclerView and mNetErrorView,
        // which they use.
        ButterKnife.bind(this);
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack,getTitleID(),new int[]{R.drawable.icon_sign_share});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_LIGHT);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this,1));
        mRecyclerView.setEmptyParam(R.layout.local_loading_layout,R.string.local_list_null);
        // The adapter is stored in a field because setData and onItemClick read it later.
        mPingAnAdapter = new PingAnAdapter(this);
        mRecyclerView.setAdapter(mPingAnAdapter);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        mPingAnAdapter.setOnItemClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public EduReqParam eduReqParam() {
        return new EduReqParam();
    }

    @Override
    public void netChanged(boolean isOn) {
        // Once isActivityExit is set, network changes are ignored and the error view is left as it
        // is.
        if(isActivityExit)return;
        if(!isOn) mNetErrorView.show(); else mNetErrorView.hide();
    }

    @Override
    public void refreshComplete() {
        // The null check covers calls that arrive before binding has filled the field.
        if(mRecyclerView != null) mRecyclerView.finishRefresh();
    }

    @Override
    public void showRefreshingView(boolean isShow) {
        if(mRecyclerView != null) mRecyclerView.setRefreshing(isShow);
    }

    @Override
    public boolean isRefreshing() {
        // The return is a constant false whatever the list is doing.
        return false;
    }

    private PingAnAdapter mPingAnAdapter;

    //===================================================OnRefreshListener====================================================
    @Override
    public void onRefresh() {
        // Clearing the stored time before the PULL request means getCreateTime returns null while
        // that request runs.
        mCreateTime = null;
        if(getPresenter() != null) {
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }

    @Override
    public void onLoadMore() {
        // MORE mode asks the presenter for the next page; the stored time is left unchanged.
        if(getPresenter() != null) {
            getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
        }
    }


    @Override
    public void onItemClick(View v, int position) {
        // The position comes from the adapter, so it indexes the list that setData supplied. The
        // whole item is passed to the player screen under PINGAN_KEY.
        PingAnBean bean = (PingAnBean) mPingAnAdapter.getItemWithIndex(position);
        Intent intent = new Intent(this,PingAnPlayActivity.class);
        intent.putExtra(PINGAN_KEY,bean);
        startActivity(intent);
    }
}
