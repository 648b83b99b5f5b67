/*
 * Shows a paged list of course items whose kind comes from the "app_type" intent extra, which
 * defaults to 2. Type 8 lists albums, and types -1 to 3 list courseware. That type picks the
 * title, the empty-list text, the row layout, the request type and what a click does. Search,
 * sort, pull-to-refresh and load-more all write into the shared fields mRequestParams, pageIndex,
 * order and mCreateTime and then ask the presenter to start a request. eduReqParam adds the
 * paging, sort and type to those parameters, and setData, timeResult and refreshComplete carry
 * results back to the views. initView must run its steps in order: bind the views, read the type,
 * then build the list before wiring the listeners.
 */
package com.velderen.views.activitys.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter.OnItemClickListener;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ConditionBean;
import com.velderen.beans.CourseAlbumBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.mvp.presenter.CoursePresenter;
import com.velderen.mvp.presenter.impl.CoursePresenterImpl;
import com.velderen.mvp.views.CourseView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.launch.CheckCourseHelper;
import com.velderen.views.activitys.video.CloudVideoActivity;
import com.velderen.views.adapters.CourseInfoAdapter;
import com.velderen.views.custom_view.LoadingView.LoadingViewDismiss;
import com.velderen.views.custom_view.SearchSortView;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;
import com.velderen.views.custom_view.popup.CoursePopupWindow.OnSearchListener;

import java.util.List;

@MvpClass(mvpClass = CoursePresenterImpl.class)
@MvpLayoutId(layoutID = 2130968611)
public class CourseInfoActivity extends ToolbarActivity<CoursePresenter> implements OnItemClickListener,
        ISwipeRefresh.OnLoadMoreListener, ISwipeRefresh.OnRefreshListener, CourseView, OnSearchListener, com.velderen.views.custom_view.popup.SearchPopupWindow.OnSearchListener {
    /**
     * These fields are filled by ButterKnife.bind in initView and stay null before it runs; unbind
     * sets them back to null.
     */
    @Bind(R.id.ssv_course_info)
    protected SearchSortView mSsvView;
    @Bind(R.id.no_date_view)
    protected NetErrorView mNetErrorView;
    @Bind(R.id.recycler_view)
    protected EduRecyclerView mRecyclerView;
    /**
     * Stays 0 unless initView matches the type in its switch, and the adapter receives whatever
     * value it holds.
     */
    private int itemLayout = 0;
    CourseInfoAdapter mCourseAdapter;
    /**
     * Pages start at 1. onRefresh and onSearchListener reset this to 1, and onLoadMore adds one
     * before each request.
     */
    private int pageIndex = 1;//分页页码
    private int order = 0;//排序类型
    /**
     * Set from the "app_type" extra in initView. Most other methods branch on it, so it has to be
     * read before any of them run.
     */
    private int exhibitType;// 页面类型
    /**
     * Holds the position of the last clicked row, and onActivityResult uses it to find which list
     * entry to update.
     */
    private int itemIndex;//列表item的index
    private ConditionBean mConditionPojo;//条件集合
    private LoadingDialog mLoadingDialog;//视频查询等待框
    /**
     * Filled by timeResult and sent as "createTime" by onRefresh and onLoadMore.
     */
    private String mCreateTime;//服务器时间
    private List<BaseBean> mList;//列表集合
    /**
     * One parameter object is shared by every request path. Search replaces it, and eduReqParam,
     * onRefresh and onLoadMore add keys to it in place.
     */
    private EduReqParam mRequestParams;//请求参数
    /**
     * Created the first time a courseware row is clicked, then reused for later clicks.
     */
    private CheckCourseHelper mCourseHelper;

    /**
     * 初始化课件列表界面
     */
    private void initCoursewareRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1));
        // Each of types 2, 3 and 8 gets its own empty-list text. Every other type, including -1, 0
        // and 1, shares the last one.
        if (exhibitType == 2) {
            mRecyclerView.setEmptyParam(2130903106, 2131231099);
        } else if (exhibitType == 3) {
            mRecyclerView.setEmptyParam(2130903106, 2131231094);
        } else if (exhibitType == 8) {
            mRecyclerView.setEmptyParam(2130903106, 2131231093);
        } else {
            mRecyclerView.setEmptyParam(2130903106, 2131230933);
        }
        // The adapter takes itemLayout and exhibitType, so both must be set before this method
        // runs, as initView does.
        mCourseAdapter = new CourseInfoAdapter(this, itemLayout, exhibitType);
        mRecyclerView.setAdapter(mCourseAdapter);
    }

    @Override
    public void courseSearchOrder(int order) {
        this.order = order;
        onSearchListener(mRequestParams);
    }

    @Override
    public void courseSearchResult(int studyPhaseId, int subjectId, int gradeId, int lessonId, int sectionId, int knowledgeId, int coursewareType) {
        mRequestParams = new EduReqParam();
        if (studyPhaseId != -1)
            mRequestParams.put("studyId", studyPhaseId);
        if (subjectId != -1)
            mRequestParams.put("courseId", subjectId);
        if (gradeId != -1)
            mRequestParams.put("matId", gradeId);
        if (lessonId != -1)
            mRequestParams.put("grade", lessonId);
        if (sectionId != -1)
            mRequestParams.put("chapterId", sectionId);
        if (knowledgeId != -1)
            mRequestParams.put("knowledgeId", knowledgeId);
        if (coursewareType != -1)
            mRequestParams.put("resourceType", coursewareType);
        onSearchListener(mRequestParams);
    }

    @Override
    public EduReqParam eduReqParam() {
        if (mRequestParams == null)
            mRequestParams = new EduReqParam();
        mRequestParams.put("page", pageIndex);
        mRequestParams.put("order", order);
        if (exhibitType == 2 || exhibitType == 3 || exhibitType == 1 || exhibitType == 0)
            mRequestParams.put("resourceType", exhibitType);
        switch (exhibitType) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
                mRequestParams.setReqType(1);
                break;
            case 8:
                mRequestParams.setReqType(8);
                break;
        }
        return mRequestParams;
    }

    public int getExhibitType() {
        return exhibitType;
    }

    @Override
    protected int getTitleID() {
        switch (exhibitType) {
            case -1:
            case 0:
            case 1:
                return 2131231030;
            case 2:
                return 2131231031;
            case 3:
                return 2131231028;
            case 8:
                return 2131231029;
        }
        return 0;
    }

    public void hideLoading() {
        if (mLoadingDialog != null)
            mLoadingDialog.hide();

    }

    @Override
    protected void initView() {
        // Views are bound first because every later step in this method touches them.
        ButterKnife.bind(this);
        // The type is read before getTitleID, the item-layout switch and
        // initCoursewareRecyclerView, because all three depend on it.
        exhibitType = getIntent().getIntExtra("app_type", 2);
        mToolbar.setMode(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{2130837607, 2130903124});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_LIGHT);


        mSsvView.setOnSearchListener(this);
        mSsvView.setOnCourseListener(this);

        switch (exhibitType) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
                itemLayout = 2130968701;
                break;
            case 8:
                itemLayout = 2130968700;
                break;
        }

        initCoursewareRecyclerView();
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        // This has to come after initCoursewareRecyclerView, because that method is what creates
        // mCourseAdapter.
        mCourseAdapter.setOnItemClickListener(this);
    }

    @Override
    public boolean isRefreshing() {
        return mRecyclerView != null ? mRecyclerView.isRefreshing() : false;
    }

    @Override
    public void netChanged(boolean isConnected) {
        // Shows or hides the error view only while the activity is not exiting.
        if (!isActivityExit) {
            if (!isConnected) {
                mNetErrorView.show();
            } else {
                mNetErrorView.hide();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data must carry a CoursewareBean under "intent_cour". Its kick count plus one is written
        // into the entry of mList at itemIndex, and the list is then redrawn.
        if (requestCode == 0xa && resultCode == 0x64) {
            CoursewareBean bean = data.getExtras().getParcelable("intent_cour");
            ((CoursewareBean) mList.get(itemIndex)).setKickCount(bean.getKickCount() + 1);
            mCourseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the stored platform name equals "2.0.0", the presenter is asked for the search
        // conditions, which arrive later through searchWay. Otherwise the search view gets
        // mConditionPojo directly.
        if (PrefUtils.getString("version_platform_name").equals("2.0.0")) {
            getPresenter().getCBOK();
        } else {
            mSsvView.setCondition(mConditionPojo, exhibitType);
        }
    }

    @Override
    public void onItemClick(View view, final int position) {
        itemIndex = position;
        if (exhibitType == 8) {
            CourseAlbumBean bean = (CourseAlbumBean) mCourseAdapter.getItemWithIndex(position);

            if (bean.getAllCount() <= 0) {
                toast(2131230873);
            } else {

                Intent intent = new Intent(this, AlbumDetailActivity.class);
                intent.putExtra("album_name", bean.getAlbumName());
                intent.putExtra("album_id", bean.getId());
                startActivity(intent);
            }
        } else {

            final CoursewareBean itemWithIndex = (CoursewareBean) mCourseAdapter.getItemWithIndex(position);
            if (mCourseHelper == null) {
                mCourseHelper = new CheckCourseHelper(this);
            }

            mCourseHelper.checkCourse(itemWithIndex, new CheckCourseHelper.CourseDetaliListener() {
                @Override
                public void onCourseDetail(CoursewareBean bean) {
                    int kickCount = bean.getKickCount();
                    if (bean.getResourceType() == 0 || bean.getResourceType() == 1) {
                        kickCount += 1;
                    }
                    itemWithIndex.setKickCount(kickCount);
                    mCourseAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        // The page number goes up even for a type outside both cases, where no request is sent.
        pageIndex += 1;
        if (mRequestParams == null) {
            mRequestParams = new EduReqParam();
        }
        mRequestParams.put("createTime", mCreateTime);
        // Types -1 to 3 first ask the presenter for the server time, while type 8 skips that. Both
        // append results with RefreshMode.MORE.
        switch (getExhibitType()) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
                if (getPresenter() != null) {
                    getPresenter().reqServerTime();
                    getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
                }
                break;
            case 8:
                if (getPresenter() != null) {
                    getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh goes back to page 1 with RefreshMode.PULL, and it keeps the current filters.
        pageIndex = 1;
        if (mRequestParams == null) {
            mRequestParams = new EduReqParam();
        }

        mRequestParams.put("createTime", mCreateTime);

        switch (getExhibitType()) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
                if (getPresenter() != null) {
                    getPresenter().reqServerTime();
                    getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
                }
                break;
            case 8:
                if (getPresenter() != null) {
                    getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
                }
                break;
        }
    }

    @Override
    public void onSearchListener(EduReqParam param) {
        // The given parameters become the shared set, even when they are null, and paging restarts
        // at 1.
        mRequestParams = param;
        pageIndex = 1;
        switch (getExhibitType()) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
                if (getPresenter() != null) {
                    getPresenter().reqServerTime();
                    getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
                }
                break;
            case 8:
                if (getPresenter() != null) {
                    getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
                }
                break;
        }
    }

    @Override
    public void onSearchOrder(int order) {
        this.order = order;
    }

    public void playVideo(int itemindex) {
        // Checks the network before asking the presenter to play the item, and shows a toast when
        // there is none.
        if (!NetUtils.isNetworkAvailable(this)) {
            toast(2131231102);
        } else {
            if (getPresenter() != null) {
                getPresenter().playVideo(itemindex);
            }
        }
    }

    @Override
    public void refreshComplete() {
        if (mRecyclerView != null)
            mRecyclerView.finishRefresh();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    public void reqVideoListFailed() {
        toast(2131230961);
    }

    public void reqVideoListSuccess(Intent intent) {
        intent.setClass(this, CloudVideoActivity.class);
        startActivity(intent);
    }

    @Override
    public void searchWay(ConditionBean bean) {
        mSsvView.setCondition(bean, exhibitType);
    }

    @Override
    public void setData(List<BaseBean> list) {
        // The list reference is kept so that onActivityResult can update an entry by itemIndex.
        mList = list;
        if (mCourseAdapter != null) {
            mCourseAdapter.setData(list);
        }

    }

    @Override
    public void showLoading() {
        // The dialog is built once and reused. Dismissing it asks the presenter to cancel the
        // pending video request.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, 2131362168);
            mLoadingDialog.setMessage(2131230960);
            mLoadingDialog.setDismissListener(new LoadingViewDismiss() {
                @Override
                public void onDismiss() {
                    if (getPresenter() != null) {
                        getPresenter().cancelPalyVideo();
                    }
                }
            });
        }

        mLoadingDialog.startLoading();
    }

    @Override
    public void showRefreshingView(boolean showRefresh) {
        if (mRecyclerView != null)
            mRecyclerView.setRefreshing(showRefresh);
    }

    @Override
    public void timeResult(String time) {
        mCreateTime = time;
    }

    @Override
    public void toolbacCallback(int rid) {
        super.toolbacCallback(rid);
        // The toolbar's add icon opens SearchActivity and passes it the current list type.
        if (rid == R.id.toolbar_add_image) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra(SearchActivity.SEARCH_INTENT_TYPE, exhibitType);
            startActivity(intent);
        }
    }

}
