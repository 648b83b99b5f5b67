/*
 * Shows a refreshable, pageable list of cloud resources of one type and hands the user's selection
 * back to the hosting activity. Type 1 is a single-column list with one selected position; type 3
 * is a four-column grid of checked items. The presenter builds each request from eduReqParam:
 * pull-to-refresh resets the paging cursors, load-more advances them, and results come back
 * through setData. Adapter selection callbacks set the preview flag, which enables or disables
 * both the preview and confirm buttons. A hint banner per type stays visible until dismissed, and
 * the dismissal is remembered in preferences.
 */
package com.velderen.views.activitys.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter.RefreshMode;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.CloudBean;
import com.velderen.listener.IFragmentListener;
import com.velderen.mvp.presenter.CloudPresenter;
import com.velderen.mvp.presenter.impl.CloudPresenterImpl;
import com.velderen.mvp.views.CloudView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.launch.CheckCourseHelper;
import com.velderen.views.adapters.CloudAdapter;
import com.velderen.views.adapters.CloudAdapter.OnItemSubClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 云端视频和图片列表
 */

@MvpClass(mvpClass = CloudPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.cloudvideo_fragment)
public class CloudVideoFragment extends BasicFragment<CloudPresenter> implements CommRecyclerAdapter.OnItemClickListener,
        ISwipeRefresh.OnLoadMoreListener, ISwipeRefresh.OnRefreshListener, CloudView, OnItemSubClickListener{

    @Bind(R.id.rl_cloud_hint)
    RelativeLayout mRlCloudHint;

    @Bind(R.id.tv_cloud_hint)
    TextView mTvCloudHint;

    @Bind(R.id.recyclerView)
    EduRecyclerView mRecyclerView;

    @Bind(R.id.cloud_preview)
    TextView mTvPreview;

    @Bind(R.id.cloud_confirm)
    TextView mBtConfirm;

    /**
     * Created lazily on the first item click, then reused.
     */
    private CheckCourseHelper mCourseHelper;
    private CloudAdapter mCloudAdapter;
    /**
     * Resource type read from the arguments: 1 selects the video list, 3 the picture grid; any
     * other value gets no layout manager and no hint setup.
     */
    private int dataType;
    private IFragmentListener mFragmentListener;
    /**
     * True while the adapter reports a selection; it gates both the preview and confirm actions.
     */
    private boolean preview = false;
    private List<CloudBean> mlist = null;
    /**
     * Page number, sent only for type 3 requests.
     */
    private int mPage = 1;
    @LayoutRes int itemLayout;
    /**
     * Paging cursor for non-picture types: the createTime of the last loaded item, or null to
     * start from the top.
     */
    private String mCreateTime;
    public final static String PHOTO_PRIVIEW_KEY = "photo_priview_key";

    /**
     * The type travels in the arguments bundle under "cour_type", which initData reads back, so it
     * survives the fragment being recreated by the system.
     */
    public static CloudVideoFragment getInstance(int resourceType){
        CloudVideoFragment fragment = new CloudVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cour_type", resourceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam param = new EduReqParam();
        // Pictures page by number and everything else by time cursor. After a refresh, type 3
        // sends page=1 and type 1 sends createTime=null; on load more with a last item created at
        // T, type 1 sends createTime=T.
        if (dataType == 3) {
            param.put("page", mPage);
        } else {
            param.put("createTime", mCreateTime);
        }
        param.put("resourceType", dataType);
        param.put("status", 4);
        return param;
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {
        // Binding must come first because every step below touches the bound fields.
        ButterKnife.bind(this, mFragmentView);
        dataType = getArguments().getInt("cour_type");
        if (dataType == 1) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(), 1));
            itemLayout = R.layout.cloudvideo_item;
            // The hint stays hidden once the user has dismissed it through the rl_preview case in
            // onClick.
            if (PrefUtils.getBoolean("cloud_video")){
                mTvCloudHint.setText(null);
                mRlCloudHint.setVisibility(View.GONE);
            }else {
                mTvCloudHint.setText(R.string.cloud_tips_vedio_picture);
                mRlCloudHint.setVisibility(View.VISIBLE);
            }
        } else if (dataType == 3) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            itemLayout = R.layout.cloudpro_item;
            if (PrefUtils.getBoolean("cloud_picture")){
                mTvCloudHint.setText(null);
                mRlCloudHint.setVisibility(View.GONE);
            }else {
                mTvCloudHint.setText(R.string.cloud_tips_group_picture);
                mRlCloudHint.setVisibility(View.VISIBLE);
            }
        }
        mRecyclerView.setEmptyParam(R.mipmap.icon_empty, R.string.no_cloud_tips);
        mCloudAdapter = new CloudAdapter(getContext(), itemLayout, dataType);
        // Grid cells are square and a quarter of the screen wide to fit the four columns, e.g. a
        // 1080 px screen gives 270 x 270 cells.
        if (dataType == 3){
            int width = DensityUtils.getInstance().getScreenWidth() / 4;
            mCloudAdapter.setItemViewDimens(width, width);
        }
        // The fragment listens for both plain item clicks and the adapter's selection changes.
        mCloudAdapter.setOnItemClickListener(this);
        mCloudAdapter.setOnItemSubClickListener(this);
        mRecyclerView.setAdapter(mCloudAdapter);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
    }

    @Override
    public void releaseView() {

    }

    @Override
    public boolean isRefreshing() {
        // Reports false when no view is bound yet.
        return mRecyclerView != null ? mRecyclerView.isRefreshing() : false;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void netChanged(boolean isConnected) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // IFragmentListener.
        mFragmentListener = (IFragmentListener) context;
    }

    @OnClick({R.id.rl_preview, R.id.cloud_preview, R.id.cloud_confirm})
    protected void onClick(View view){
        switch (view.getId()){
            // Hides the hint now and stores a per-type flag so initData keeps it hidden next time.
            case R.id.rl_preview://屏蔽提示
                mRlCloudHint.setVisibility(View.GONE);
                if (dataType == 1) {
                    PrefUtils.put("cloud_video", true);
                } else if (dataType == 3) {
                    PrefUtils.put("cloud_picture", true);
                }
                break;
            case R.id.cloud_preview://预览
                if (preview) {
                    if (dataType == 1) { //视频观看
                        // Video preview reuses the item-click path with the selected position;
                        // onItemClick ignores the view argument, so passing null is fine.
                        onItemClick(null, mCloudAdapter.getSelectedPosition());
                    } else if (dataType == 3) { //图片预览
                        Intent intent = new Intent(getActivity(), PhotoPreviewActivity.class);
                        Bundle bundle = new Bundle();
                        // The checked pictures are handed to PhotoPreviewActivity under
                        // PHOTO_PRIVIEW_KEY.
                        bundle.putParcelableArrayList(PHOTO_PRIVIEW_KEY, (ArrayList<? extends Parcelable>) mCloudAdapter.getCheckedItems()); // 选中的图片
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.cloud_confirm://确定
                // Nothing is sent until something is selected; the host receives callback code 0
                // with the selection list.
                if (preview){
                    if (dataType == 1){
                        mlist = mCloudAdapter.getSelectedItem();
                    } else if (dataType == 3) {
                        mlist = mCloudAdapter.getCheckedItems();
                    }
                    mFragmentListener.onFragmentCallback(0, mlist);
                }
                break;
        }
    }

    @Override
    public void refreshComplete() {
        if (mRecyclerView != null) {
            mRecyclerView.finishRefresh();
        }
    }

    @Override
    public void onRefresh() {
        if (getPresenter() != null) {
            // Both cursors are reset, so a refresh starts from the first page whichever type is
            // shown.
            mCreateTime = null;
            mPage = 1;
            getPresenter().startRequest(RefreshMode.PULL);
        }
    }

    @Override
    public void onLoadMore() {
        mPage++;
        // With an empty adapter there is no last item to take a cursor from, so no request is
        // made.
        if (getPresenter() != null && mCloudAdapter.getItemCount() > 0) {
            // Both cursors are updated whatever the type; eduReqParam then sends only the one that
            // type uses.
            mCreateTime = ((CloudBean)mCloudAdapter.getItemWithIndex(mCloudAdapter.getItemCount() -1)).getCreateTime();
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
    public void setData(List<CloudBean> data) {
        // Guarded for the case where initData has not yet created the adapter.
        if (mCloudAdapter != null){
            mCloudAdapter.setData(data);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
         CloudBean mCourseBean = (CloudBean)mCloudAdapter.getItemWithIndex(position);
        if (mCourseHelper == null){
            // Requires the hosting context to be a BasicActivity, otherwise the cast throws.
            mCourseHelper = new CheckCourseHelper((BasicActivity) getContext());
        }
        mCourseHelper.onPlayCourseListener(mCourseBean);
    }
    @Override
    public void onItemSubClickListener(int type, boolean enable) {
        if (type == 1) {
            // A negative selected position counts as nothing selected.
            preview = mCloudAdapter.getSelectedPosition() < 0 ? false : true;
            mBtConfirm.setText(getResources().getString(R.string.cloud_confirm));
        } else if (type == 3) {
            // When enable is true, only the maximum-count toast is shown and the return leaves
            // both buttons as they were.
            if (enable) {
                toast(R.string.max_5cloudview_pk);
                return;
            }
            preview = mCloudAdapter.getSelectedCount() <= 0 ? false : true;
            // The confirm label is filled with the current count, e.g. three checked pictures
            // format the string with 3.
            mBtConfirm.setText(String.format(getResources().getString(R.string.cloud_confirm_count),mCloudAdapter.getSelectedCount()));
        }
        // For types other than 1 and 3, preview is left unchanged and simply reapplied.
        mTvPreview.setEnabled(preview);
        mBtConfirm.setEnabled(preview);
    }
}
