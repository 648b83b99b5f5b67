/*
 * Shows uploads in progress as UploadInfo tasks, with selection and edit mode. onAttach stores the
 * host as IFragmentListener, and initData binds the views and builds an UploadAdapter with this
 * fragment as its listener. Data arrives through setData, which keeps the list and passes it to
 * the adapter. The adapter reports finished tasks, which are removed from the list, and
 * post-upload events, which are forwarded to the presenter. Nothing in this class requests the
 * list on its own; getUploadList does that when called.
 */
package com.velderen.views.activitys.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter.OnItemClickListener;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.beans.LocalVideoBean;
import com.velderen.listener.IFragmentListener;
import com.velderen.listener.ListDeleteListener.ListDeleteMode;
import com.velderen.mvp.presenter.UploadPresenter;
import com.velderen.mvp.presenter.impl.UploadPresenterImpl;
import com.velderen.mvp.views.UploadView;
import com.velderen.views.adapters.UploadAdapter;

import java.util.List;

@MvpClass(mvpClass = UploadPresenterImpl.class)
@MvpLayoutId(layoutID = 2130968684)
public class UploadingFragment extends BasicFragment<UploadPresenter<UploadInfo>> implements OnItemClickListener, UploadView<UploadInfo>, UploadAdapter.UploadAdapterListener {

    @Bind(R.id.swipe_target)
    EduRecyclerView mRecyclerView;

    @Bind(R.id.btn_reload)
    protected NetErrorView mNetworkWaring;

    private IFragmentListener mFragmentListener;

    /**
     * Holds the last list passed to setData; it is null until then, and onUploadFinish checks for
     * that.
     */
    private List<UploadInfo> mUploadInfoList;

    private UploadAdapter mUploadAdapter;

    public UploadingFragment() {
    }

    public static UploadingFragment getInstance() {
        UploadingFragment uploadingFragment = new UploadingFragment();
        return uploadingFragment;
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    public int getSelCount() {
        return mUploadAdapter.getCheckedCount();
    }

    @Override
    protected void initData() {

        ButterKnife.bind(this, mFragmentView);
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // The host activity serves as the Context, so onAttach must have run before initData.
        mRecyclerView.setLayoutManager(new LinearLayoutManager((Context) mFragmentListener));
        mRecyclerView.setEmptyParam(2130903106, 2131231257);
        mRecyclerView.setCanPullUp(false);
        mRecyclerView.setCanPullDown(false);
        mUploadAdapter = new UploadAdapter(getActivity(), this);
        mUploadAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mUploadAdapter);
    }

    public void getUploadList() {
        if (getPresenter() != null) {
            // Results come back through setData, and a null presenter means no request is made.
            getPresenter().getUploadingList();
        }
    }

    @Override
    public void uploadListener(UploadInfo uploadInfo) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void checkAllSource(boolean isAllSelect) {
        // Unlike the resource list, select-all here does not report a new count to the host.
        if (mUploadAdapter != null) {
            if (isAllSelect) {
                mUploadAdapter.selectAll();
            } else {
                mUploadAdapter.deselectAll();
            }
        }
    }

    @Override
    public void isEnterEditMode(ListDeleteMode mode) {
        if (mUploadAdapter != null) {
            mUploadAdapter.setDeleteMode(mode);
        }
    }

    @Override
    public void changeState(boolean state, int position) {

    }

    @Override
    public void deleteComplete() {
        mUploadAdapter.notifyDataSetChanged();
        mFragmentListener.onHideFooter();
    }

    @Override
    public boolean selectResource() {
        return false;
    }

    @Override
    public void cancleLoadResult(LocalVideoBean video, int position) {

    }

    @Override
    public void uploadError() {

    }

    @Override
    public void onItemClick(View view, int position) {
        mUploadAdapter.onItemClick(getContext(), position);
        String values = mUploadAdapter.getCheckedCount() + "/" + mUploadAdapter.getItemCount();
        // For example, 1 of 3 tasks checked sends "1/3" to the host with code 257.
        mFragmentListener.onFragmentCallback(257, values);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFragmentListener = (IFragmentListener) context;
    }


    @Override
    public void netChanged(boolean isNetWork) {

    }

    @Override
    public void setData(List<UploadInfo> uploadInfoList) {
        this.mUploadInfoList = uploadInfoList;
        // The adapter gets the same list reference that the fragment keeps.
        mUploadAdapter.setData(mUploadInfoList);
    }

    @Override
    public void setUploadResourceData(List<LocalVideoBean> list) {

    }

    @Override
    public void taskEndCallback() {
    }

    @Override
    public void removeCourseware() {
        getPresenter().removeUploadingInfo();
    }

    public void onUploadNetError() {
        toast(2131230749);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onUploadFinish(UploadInfo uploadInfo) {
        // Removal is skipped until a list has been delivered; after that, the adapter drops the
        // finished task's row.
        if (mUploadInfoList != null) {
            mUploadAdapter.removeItem(uploadInfo);
        }
    }

    @Override
    public void onUploadAfter(UploadInfo uploadInfo) {
        // The presenter's uploadVideoAfter handles the task once the adapter reports this event.
        getPresenter().uploadVideoAfter(uploadInfo);
    }
}
