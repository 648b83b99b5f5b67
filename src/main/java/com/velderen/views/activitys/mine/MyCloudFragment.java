/*
 * Shows one type of cloud resource, taken from the "cour_type" argument, in a swipe list whose
 * data comes from RemoteResPresenterImpl. The presenter builds each request through eduReqParam,
 * which pages by the create time of the last item shown. The host activity, as IFragmentListener,
 * drives edit mode, select-all and delete through the RemoteResView methods. After each selection
 * change the fragment sends back a "selected/total" text with flag 257. Tapping an item opens
 * CloudReviewActivity, and a result code of 100 marks that item with status 3.
 */
package com.velderen.views.activitys.mine;

import android.content.Context;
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
import com.edu.viewlibrary.view.swipe.SwipeMenuAdapter.OnItemClickListener;
import com.velderen.R;
import com.velderen.beans.CloudBean;
import com.velderen.listener.IFragmentListener;
import com.velderen.listener.ListDeleteListener.ListDeleteMode;
import com.velderen.mvp.presenter.RemoteResPresenter;
import com.velderen.mvp.presenter.impl.RemoteResPresenterImpl;
import com.velderen.mvp.views.RemoteResView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.adapters.ResRemoteAdapter;

import java.util.List;

@MvpClass(mvpClass = RemoteResPresenterImpl.class)
@MvpLayoutId(layoutID = 2130968682)
public class MyCloudFragment extends BasicFragment<RemoteResPresenter> implements ISwipeRefresh.OnLoadMoreListener,
        ISwipeRefresh.OnRefreshListener, OnItemClickListener, RemoteResView, ResRemoteAdapter.ClickListener {

    /**
     * Request code for CloudReviewActivity, checked in onActivityResult.
     */
    private static final int REQUEST_REVIEW = 10;
    @Bind(R.id.mRecyclerView)
    EduRecyclerView mRecyclerView;
    private ResRemoteAdapter mRemoteResAdapter;
    /**
     * Resource type from the arguments; the hosts pass 0 to 3.
     */
    private int dataType;
    /**
     * Set in onAttach, so the host context must implement IFragmentListener or the cast there
     * throws ClassCastException.
     */
    private IFragmentListener mFragmentListener;
    /**
     * Paging cursor sent as "createTime". It is null for a fresh load and the last item's create
     * time when loading more.
     */
    private String mCreateTime;
    /**
     * Position of the item last opened for review, used to update that item when the result comes
     * back.
     */
    private int mCloudIndex;
    /**
     * The list most recently passed to setData; onActivityResult changes an item's status in it.
     */
    private List mList;

    @Bind(R.id.netErrorView)
    protected NetErrorView mNetworkWaring;


    /**
     * Keeps the type in the arguments, which Android restores when it recreates the fragment,
     * instead of in a constructor parameter.
     */
    public static MyCloudFragment getInstance(int courType) {
        MyCloudFragment fragment = new MyCloudFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cour_type", courType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {

        // Binds the views from the inflated mFragmentView; this has to happen before the list is
        // configured below.
        ButterKnife.bind(this, mFragmentView);

        dataType = getArguments().getInt("cour_type");

        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // Uses the attached host, through mFragmentListener, as the Context for the layout
        // manager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager((Context) mFragmentListener));

        mRecyclerView.setEmptyParam(2130903106, 2131231246);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRemoteResAdapter = new ResRemoteAdapter(getActivity(), this);
        mRemoteResAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mRemoteResAdapter);
    }

    @Override
    public void onItemClick(int position) {
        // The adapter applies the click first, so the counts below already include it. For
        // example, 3 selected out of 10 sends "3/10".
        mRemoteResAdapter.onItemClicked(getContext(), position);
        String text = mRemoteResAdapter.getSelectedCount() + "/" + mRemoteResAdapter.getItemCount();
        mFragmentListener.onFragmentCallback(257, text);
    }

    @Override
    public void onLoadMore() {
        // Loading more needs at least one item to take a cursor from. The last item's create time
        // asks for the page that follows it.
        if (getPresenter() != null && mRemoteResAdapter.getItemCount() > 0) {
            mCreateTime = mRemoteResAdapter.getItem(mRemoteResAdapter.getItemCount() - 1).getCreateTime();
            getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
        }
    }

    @Override
    public void onRefresh() {
        if (getPresenter() != null) {
            // Clearing the cursor makes eduReqParam send a null createTime, so the request starts
            // from the first page.
            mCreateTime = null;
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }

    @Override
    public boolean isRefreshing() {
        return false;
    }

    @Override
    public void setData(List list) {
        this.mList = list;
        mRemoteResAdapter.setItems(list);
    }


    @Override
    public void removeCourseware() {
        // Sends the adapter's selected ids to the presenter; the outcome arrives in
        // removeCoursewareResult.
        getPresenter().removeResByPosition(mRemoteResAdapter.getSelectedIds());
    }

    @Override
    public void removeCoursewareResult(int resouceId, int status) {
        // Only a resouceId of 0 removes the selected rows locally and tells the host to leave edit
        // mode; other values leave the list and mode as they are.
        if (resouceId == 0) {
            mRemoteResAdapter.deleteSelected();
            mFragmentListener.onHideFooter();
        }
    }

    @Override
    public void clickListener(CloudBean bean, int index) {
        // Remembered so that onActivityResult knows which item the review was for.
        mCloudIndex = index;
        // For version "2.0.0", tapping only shows a toast and no review screen is opened.
        if (PrefUtils.getStringPref("version_platform_name").equals("2.0.0")) {
            toast(2131231434);
        } else {
            Intent intent = new Intent(getActivity(), CloudReviewActivity.class);
            intent.putExtra("resourceTitle", bean.getResName());//标题
            intent.putExtra("resourceType", String.valueOf(bean.getResType()));//文件类型
            intent.putExtra("resourceId", bean.getResId());//资源ID

            // Type 0 passes the folder name as "resourcePic"; every other type passes the cover.
            if (bean.getResType() == 0) {
                intent.putExtra("resourcePic", bean.getFolName());
            } else {
                intent.putExtra("resourcePic", bean.getCover());
            }
            startActivityForResult(intent, REQUEST_REVIEW);
        }

    }

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam param = new EduReqParam();
        // createTime is always put, and it is null on a refresh.
        param.put("createTime", mCreateTime);
        // Outside "2.0.0", requests are filtered by this page's type. For "2.0.0" the single page
        // is sent without a type.
        if (!PrefUtils.getStringPref("version_platform_name").equals("2.0.0")) {
            param.put("resourceType", dataType);
        }
        return param;
    }

    public int getDataType() {
        return dataType;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getPresenter() != null) {
            getPresenter().onResume();
        }
    }

    @Override
    public void onPause() {

        // The presenter is paused before the base class pauses the fragment, which mirrors
        // onResume, where the presenter resumes after it.
        if (getPresenter() != null) {
            getPresenter().onPause();
        }

        super.onPause();
    }

    @Override
    public void isEnterEditMode(ListDeleteMode mode) {
        mRemoteResAdapter.setDeleteMode(mode);
        // Edit mode turns off pull-to-refresh and load-more, so the list cannot be replaced while
        // rows are being selected.
        if (mode == ListDeleteMode.Edit) {
            mRecyclerView.setCanPullUp(false);
            mRecyclerView.setCanPullDown(false);
        } else {
            mRecyclerView.setCanPullUp(true);
            mRecyclerView.setCanPullDown(true);
        }
        // Reports the count after the mode change so the host's delete label is correct as soon as
        // the footer appears.
        String text = mRemoteResAdapter.getSelectedCount() + "/" + mRemoteResAdapter.getItemCount();
        mFragmentListener.onFragmentCallback(257, text);
    }

    @Override
    public void checkAllSource(boolean isSelectAll) {

        if (isSelectAll) {
            // True selects through the adapter's selectAllAvailable; false clears the selection.
            // Either way the new count is then reported.
            mRemoteResAdapter.selectAllAvailable();
        } else {
            mRemoteResAdapter.clearSelection();
        }
        String text = mRemoteResAdapter.getSelectedCount() + "/" + mRemoteResAdapter.getItemCount();
        mFragmentListener.onFragmentCallback(257, text);
    }

    @Override
    public int getSelCount() {
        return mRemoteResAdapter.getSelectedCount();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFragmentListener = (IFragmentListener) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a review result with code 100 counts. It sets status 3 on the remembered item and
        // redraws the list; the redraw happens even if no list has arrived yet.
        if (requestCode == REQUEST_REVIEW && resultCode == 100) {
            if (mList != null) {
                ((CloudBean) mList.get(mCloudIndex)).setStatus(3);
            }
            mRemoteResAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getPresenter() != null) {
            getPresenter().onStart();
        }
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void showRefreshingView(boolean flag) {

    }

    @Override
    public void netChanged(boolean flag) {
        // False puts the network error view in the list's place; true brings the list back.
        if (!flag) {
            mRecyclerView.setVisibility(View.GONE);
            mNetworkWaring.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNetworkWaring.setVisibility(View.GONE);
        }
    }
}
