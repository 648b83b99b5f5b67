/*
 * Shows a paged, pull-to-refresh list of teachers with a follow button on each row, and opens a
 * teacher's page when a row is tapped. The presenter reads the page number through eduReqParam and
 * sends results back through setData, refreshComplete and concernResult. mPage is the shared
 * state: onRefresh resets it to 1 and onLoadMore increments it before asking the presenter, so the
 * request built next carries the right page. A tapped row is kept in teacherPojo so that the
 * follow value returned by the teacher page can be written back to it in onActivityResult.
 */
package com.velderen.views.activitys.course;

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
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.TopTeacherBean;
import com.velderen.mvp.presenter.TopTeacherPresenter;
import com.velderen.mvp.presenter.impl.TopTeacherPresenterImpl;
import com.velderen.mvp.views.TopTeacherView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.adapters.TopTeacherAdapter;
import com.velderen.views.custom_view.SearchSortView;
import com.velderen.views.custom_view.Toolbar;

import java.util.List;

@MvpLayoutId(layoutID = R.layout.activity_mine_top_teacher)
@MvpClass(mvpClass = TopTeacherPresenterImpl.class)
public class TopTeacherActivity extends ToolbarActivity<TopTeacherPresenter> implements TopTeacherView,
        ISwipeRefresh.OnRefreshListener,
        ISwipeRefresh.OnLoadMoreListener,
        CommRecyclerAdapter.OnItemClickListener {

    @Bind(R.id.ssv_view)
    protected SearchSortView mSsvView;

    @Bind(R.id.network_view)
    protected NetErrorView mNetErrorView;

    /**
     * Request code used both when starting the teacher page and when matching its result in
     * onActivityResult.
     */
    private static final int REQUESTKET = 10;

    @Bind(R.id.rv_list)
    protected EduRecyclerView mRecyclerView;
    private TopTeacherAdapter mTopTeacherAdapter;
    /**
     * Next page to request, starting at 1; reset by onRefresh, raised by onLoadMore and read by
     * eduReqParam.
     */
    private int mPage = 1;

    /**
     * Row last tapped; null until the first tap, so a result arriving before any tap is ignored.
     */
    private TopTeacherBean teacherPojo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Binding has to come first because every later line uses the bound views.
        ButterKnife.bind(this);
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(), R.drawable.more_seller_details_add);
        mToolbar.setToolbarThemeMode(Toolbar.THEME_DARK);
        mSsvView.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyParam(R.drawable.empty_image, R.string.empty_content);
        mTopTeacherAdapter = new TopTeacherAdapter(this);
        // The follow button passes the row's current follow value, its position and the teacher id
        // to the presenter; the outcome returns through concernResult.
        mTopTeacherAdapter.setOnConcernListener(new TopTeacherAdapter.OnConcernListener() {
            @Override
            public void onConcernClick(TopTeacherBean data, int position) {
                if (getPresenter() != null) {
                    getPresenter().concernTopTeacher(data.getConcern(), position, data.getTeaId());
                }
            }
        });
        mRecyclerView.setAdapter(mTopTeacherAdapter);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        mTopTeacherAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, and for REQUESTKET the follow value is read from the
        // "topTeacherKey" extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTKET:
                    Bundle bun = data.getExtras();
                    int i = bun.getInt("topTeacherKey");
                    // Applies the returned follow value to the row last tapped and redraws the
                    // list.
                    if (teacherPojo != null) {
                        teacherPojo.setConcern(i);
                        mTopTeacherAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean isRefreshing() {
        // Reports not refreshing while the list view is not bound.
        return mRecyclerView != null ? mRecyclerView.isRefreshing() : false;
    }

    @Override
    public void showRefreshingView(boolean isAnim) {
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(isAnim);
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam eduReqParam = new EduReqParam();
        // Example: a refresh followed by two load-more calls sends page 3.
        eduReqParam.put("page", mPage);
        return eduReqParam;
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so eduReqParam already supplies the next page, e.g. 1
        // becomes 2.
        mPage++;
        if (getPresenter() != null) {
            getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
        }
    }

    @Override
    public void onRefresh() {
        // A pull refresh always starts again from the first page.
        mPage = 1;
        if (getPresenter() != null) {
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }

    @Override
    public void refreshComplete() {
        if (mRecyclerView != null) {
            mRecyclerView.finishRefresh();
        }
    }

    @Override
    public void netChanged(boolean isNetAvailable) {
        // Network changes are ignored once the activity is exiting.
        if (!isActivityExit) {
            if (!isNetAvailable) {
                mNetErrorView.show();
            } else {
                mNetErrorView.hide();
            }
        }
    }

    @Override
    public void setData(List<TopTeacherBean> mMicroLessonBeen) {
        if (mTopTeacherAdapter != null) {
            mTopTeacherAdapter.setData(mMicroLessonBeen);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Clears the row's blog value to 0 and redraws before leaving the list.
        teacherPojo = mTopTeacherAdapter.getItemWithIndex(position);
        teacherPojo.setBlog(0);
        mTopTeacherAdapter.notifyDataSetChanged();

        Intent intent = new Intent(this, TeacherQzoneActivity.class);
        intent.putExtra("tea_name", teacherPojo.getTeaName());
        intent.putExtra("tea_id", teacherPojo.getTeaId());
        intent.putExtra("tea_concern", teacherPojo.getConcern());

        // Started for result so the follow state changed on the teacher page comes back through
        // onActivityResult.
        startActivityForResult(intent, REQUESTKET);
    }

    @Override
    public void concernResult(int failed, int isConcern, int position) {
        // A nonzero failed value means the request did not succeed; the toast depends on the state
        // that was attempted, with isConcern 1 showing the follow-failed message and any other
        // value the other string. On success the adapter row at position gets the new value.
        if (failed != 0) {
            if (isConcern == 1) {
                toast(R.string.follow_failed);
            } else {
                toast(R.string.has_toast_free);
            }
        } else {
            mTopTeacherAdapter.updateConcern(position, isConcern);
        }
    }

    @Override
    protected int getTitleID() {
        return R.string.title_top_teacher;
    }

    @Override
    public void toolbacCallback(int resourceId) {
        super.toolbacCallback(resourceId);
        // Only the add-image icon is handled here; other ids are left to the superclass call
        // above.
        switch (resourceId) {
            case R.id.toolbar_add_image:  //发表博客
                startActivity(new Intent(this,TeacherBlogPublishActivity.class));
                break;
        }
    }
}
