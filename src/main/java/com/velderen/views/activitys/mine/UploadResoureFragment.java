/*
 * Shows a list of local videos waiting to be uploaded, with selection, edit mode and per-item
 * upload or cancel. onAttach stores the host as IFragmentListener, and initData then binds the
 * views and builds the adapter with this fragment as its listener. onActivityCreated asks the
 * presenter for data, which comes back through setUploadResourceData into mList and the adapter.
 * Upload progress flows from the presenter through NotifyUploadListener or UploadVideoListener
 * back to the adapter. Each selection change reports a "checked/total" string to the host.
 */
package com.velderen.views.activitys.mine;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter.OnItemClickListener;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.beans.LocalVideoBean;
import com.velderen.listener.IFragmentListener;
import com.velderen.listener.ListDeleteListener;
import com.velderen.listener.ListDeleteListener.ListDeleteMode;
import com.velderen.listener.UploadVideoListener;
import com.velderen.mvp.model.impl.UploadModelImpl.NotifyUploadListener;
import com.velderen.mvp.presenter.UploadPresenter;
import com.velderen.mvp.presenter.impl.UploadPresenterImpl;
import com.velderen.mvp.views.UploadView;
import com.velderen.views.adapters.UploadAdapter.UploadInterface;
import com.velderen.views.adapters.UploadResoureAdapter;
import com.velderen.views.adapters.UploadResoureAdapter.LoadMoreListener;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

import java.util.List;

@MvpClass(mvpClass = UploadPresenterImpl.class)
@MvpLayoutId(layoutID = 2130968684)
public class UploadResoureFragment extends BasicFragment<UploadPresenter> implements OnItemClickListener, ListDeleteListener, UploadView<UploadInfo>, LoadMoreListener {

    @Bind(R.id.swipe_target)
    EduRecyclerView mRecyclerView;

    @Bind(R.id.btn_reload)
    protected NetErrorView mNetworkWaring;

    /**
     * Set by casting the host in onAttach, so a host that does not implement IFragmentListener
     * fails there with ClassCastException. It also serves as the Context for the layout manager.
     */
    private IFragmentListener mFragmentListener;

    UploadResoureAdapter mUploadResoureAdapter;

    /**
     * Assigned only by setUploadResourceData with a non-null list; until then it is null, so
     * cancleLoadResult depends on data having arrived first.
     */
    private List<LocalVideoBean> mList;

    public UploadResoureFragment() {
    }

    public static UploadResoureFragment getInstance() {
        UploadResoureFragment uploadResoureFragment = new UploadResoureFragment();
        return uploadResoureFragment;
    }


    @Override
    public int getSelCount() {
        // Needs initData to have created the adapter; before that the field is null.
        return mUploadResoureAdapter.getCheckedCount();
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {
        // Views must be bound before any of the setup below touches mRecyclerView; mFragmentView
        // is the root view held by the base fragment.
        ButterKnife.bind(this, mFragmentView);
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // The host activity is used as the Context here, which is why onAttach has to run before
        // initData.
        mRecyclerView.setLayoutManager(new LinearLayoutManager((Context) mFragmentListener));
        mRecyclerView.setEmptyParam(2130903106, 2131231253);
        // Both pull gestures are off, so the list changes only through presenter callbacks and
        // adapter updates.
        mRecyclerView.setCanPullUp(false);
        mRecyclerView.setCanPullDown(false);
        // The adapter receives this fragment as its LoadMoreListener, so its upload and cancel
        // requests come back to loadVideo and cancelLoad.
        mUploadResoureAdapter = new UploadResoureAdapter(getActivity(), this);
        mUploadResoureAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mUploadResoureAdapter);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void checkAllSource(boolean isAllSelect) {
        if (mUploadResoureAdapter != null) {
            if (isAllSelect) {
                mUploadResoureAdapter.selectAll();
            } else {
                mUploadResoureAdapter.deselectAll();
            }
            // For example, 2 of 5 items checked gives "2/5", which the host receives together with
            // code 257.
            String values = mUploadResoureAdapter.getCheckedCount() + "/" + mUploadResoureAdapter.getItemCount();
            mFragmentListener.onFragmentCallback(257, values);
        }
    }

    public void allChecked() {

    }

    public void allUnchecked() {

    }

    public void changeMode(ListDeleteMode mode) {

    }

    @Override
    public void isEnterEditMode(ListDeleteMode deleteModel) {
        // The null check covers calls that arrive before initData has built the adapter.
        if (mUploadResoureAdapter != null) {
            mUploadResoureAdapter.setDeleteMode(deleteModel);
        }
    }

    @Override
    public void changeState(boolean state, int position) {

    }

    @Override
    public void deleteComplete() {
        // Redraws the list after items were removed, then asks the host to hide its footer.
        mUploadResoureAdapter.notifyDataSetChanged();
        mFragmentListener.onHideFooter();
    }

    @Override
    public boolean selectResource() {
        boolean result = getPresenter().selectResourceList();
        return result;
    }

    @Override
    public void cancelLoad(LocalVideoBean video, int position) {
        // The presenter answers through cancleLoadResult with the bean's new state.
        getPresenter().cancleUploadVideo(video, position);
    }

    @Override
    public void loadVideo(final LocalVideoBean video, final int position) {
        // Three outcomes: with no network, show a toast; on Wi-Fi, upload at once; on another
        // network with a non-Application context, show a confirmation dialog whose positive button
        // starts the same upload. If mContext is an Application and the network is not Wi-Fi,
        // nothing happens.
        if (NetUtils.isNetworkAvailable(mContext)) {
            if (NetUtils.isWifi(mContext)) {
                // Each progress callback carries a row position that the adapter uses to update
                // that row's state.
                getPresenter().uploadVideo(video, position, new NotifyUploadListener() {
                    @Override
                    public void onUploadUpdate(UploadInfo uploadInfo, int position) {
                        mUploadResoureAdapter.updateStateAt(uploadInfo, position);
                    }
                });
                return;
            } else if (!(mContext instanceof Application)) {
                // Not on Wi-Fi: ask for confirmation before uploading over mobile data
                final ConfirmDialog dialog = new ConfirmDialog(mContext, 2131361993);
                dialog.setTitle(2131231218);
                dialog.setMessage(2131231220);
                dialog.setPositiveButton(2131230867, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().uploadVideo(video, position, new NotifyUploadListener() {
                            @Override
                            public void onUploadUpdate(UploadInfo uploadInfo, int position) {
                                mUploadResoureAdapter.updateStateAt(uploadInfo, position);
                            }
                        });
                        // The dialog closes only after the upload has been started.
                        dialog.cancel();
                    }
                });
                dialog.show();
                return;
            }
        } else {
            Toast.makeText(mContext, 2131231102, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFragmentListener = (IFragmentListener) context;
    }

    @Override
    public void uploadError() {
        Toast.makeText(mContext, 2131231102, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cancleLoadResult(LocalVideoBean video, int position) {
        // Only the state is copied from the returned bean into the list entry, so position must be
        // a valid index into mList.
        mList.get(position).setState(video.getState());
        mUploadResoureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data is requested once the activity exists. If the presenter is still null, getList
        // requests nothing.
        getList();
    }

    public void getList(){

        if (getPresenter() != null) {
            getPresenter().getUploadList();
            // Both lists are requested one after the other. In this fragment only
            // setUploadResourceData fills the list; setData ignores its input.
            getPresenter().getUploadingList();
        }

    }
    @Override
    public void netChanged(boolean isNetWork) {

    }

    @Override
    public void setData(List<UploadInfo> uploadInfoList) {

    }

    @Override
    public void taskEndCallback() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter toggles the row's check state before the new count is reported, so the
        // string reflects this click.
        mUploadResoureAdapter.onItemClick(getContext(), position);
        String values = mUploadResoureAdapter.getCheckedCount() + "/" + mUploadResoureAdapter.getItemCount();
        mFragmentListener.onFragmentCallback(257, values);
    }

    @Override
    public void removeCourseware() {
        getPresenter().removeUploadResInfo();
    }

    @Override
    public void setUploadResourceData(List<LocalVideoBean> list) {
        // A null list is ignored, and the previously shown data stays in place.
        if (list != null) {
            this.mList = list;
            mUploadResoureAdapter.setData(mList);
        }
    }


    @Override
    public void toast() {
        this.toast(2131231437);
    }

    @Override
    public void uploadListener(UploadInfo uploadInfo) {
        // Each task gets its own listener. Only state changes reach the adapter, which finds the
        // matching row itself; data-changed and reset events are dropped.
        uploadInfo.setListener(new UploadVideoListener(new UploadInterface() {
            @Override
            public void onDataChanged() {

            }

            @Override
            public void onStateChanged(UploadInfo uploadInfo) {
                mUploadResoureAdapter.updateState(uploadInfo);
            }

            @Override
            public void onReset() {

            }
        }));
    }


}
