/*
 * Shows the finished downloads in a list, with a storage-space bar, a row leading to unfinished
 * downloads, and an edit mode for checking and deleting items. The presenter from getPresenter
 * supplies data through setData and downCompleting. The fragment asks it for the completed list
 * again in onResume, after a delete, and when an unfinished download finishes. Which items are
 * checked is kept in the adapter. The fragment copies the checked count into the two bottom
 * labels: tv_check selects or clears all, and tv_check_num deletes. The host activity must
 * implement MyDownLoadView, because onAttach casts it and deleteComplete uses it to return to
 * normal mode.
 */
package com.velderen.views.activitys.video;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.net.okserver.download.DownloadInfo;
import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.listener.DownVideoListener;
import com.velderen.listener.ListDeleteListener;
import com.velderen.listener.ListDeleteListener.ListDeleteMode;
import com.velderen.mvp.presenter.DownCompletePresenter;
import com.velderen.mvp.presenter.impl.DownCompletePresenterImpl;
import com.velderen.mvp.views.DownCompleteView;
import com.velderen.mvp.views.MyDownLoadView;
import com.velderen.utils.FileUtils;
import com.velderen.views.adapters.DownCompleteAdapter;

import java.util.List;

@MvpLayoutId(layoutID = R.layout.fragment_down_complete)
@MvpClass(mvpClass = DownCompletePresenterImpl.class)
public class DownCompleteFragment extends BasicFragment<DownCompletePresenter> implements View.OnClickListener, CommRecyclerAdapter.OnItemClickListener, ListDeleteListener, DownCompleteView {

    /**
     * Request code used when the unfinished-downloads row opens DownCompleteingActivity.
     */
    public static final int REQUEST_DOWNLOAD_FINISH = 10;
    private EduRecyclerView mRecyclerView;
    private DownCompleteAdapter mCompleteAdapter;
    private RelativeLayout mFreeRoot;
    private View mViFreeProgress;
    private TextView mTextFreeDetail;
    private RelativeLayout mCheckRoot;
    private TextView mTextCheck;
    private TextView mTextCheckNum;
    /**
     * itemDownuncomplete and mCacheRoot both point to the item_downuncomplete view, so changeMode
     * and downCompleting set the visibility of the same row.
     */
    @Bind(R.id.down_uncomplete_num)
    TextView mDownloadNumText;
    @Bind(R.id.item_downuncomplete)
    RelativeLayout itemDownuncomplete;
    private RelativeLayout mCacheRoot;

    /**
     * Set in onAttach; a host that does not implement MyDownLoadView makes that cast throw
     * ClassCastException.
     */
    private MyDownLoadView myDownLoadView;

    public static DownCompleteFragment getInstance() {
        return new DownCompleteFragment();
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void releaseView() {

    }

    @Override
    public void netChanged(boolean isOnline) {

    }

    @Override
    protected void initData() {
        // Binding must run before anything touches mDownloadNumText or itemDownuncomplete, which
        // downCompleting uses.
        ButterKnife.bind(this, mFragmentView);
        mCacheRoot = (RelativeLayout) mFragmentView.findViewById(R.id.item_downuncomplete);
        mCacheRoot.setOnClickListener(this);
        mRecyclerView = (EduRecyclerView) mFragmentView.findViewById(R.id.recyclerview);
        // Both pull gestures are off, so the list changes only when the presenter delivers data
        // through setData.
        mRecyclerView.setCanPullDown(false);
        mRecyclerView.setCanPullUp(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(), 1));
        mRecyclerView.setEmptyParam(R.drawable.default_course, R.string.rb_please_create_course);
        mFreeRoot = (RelativeLayout) mFragmentView.findViewById(R.id.rl_free_root);
        mViFreeProgress = mFragmentView.findViewById(R.id.vi_free_progress);
        mTextFreeDetail = (TextView) mFragmentView.findViewById(R.id.tv_free_detail);
        mCheckRoot = (RelativeLayout) mFragmentView.findViewById(R.id.rl_check_root);
        mTextCheck = (TextView) mFragmentView.findViewById(R.id.tv_check);
        mTextCheckNum = (TextView) mFragmentView.findViewById(R.id.tv_check_num);
        mTextCheck.setOnClickListener(this);
        mTextCheckNum.setOnClickListener(this);
        initdata();
    }

    /**
     * The storage row is shown only when both the available and total space strings are non-empty;
     * otherwise it is hidden and the progress bar is left alone.
     */
    private void initdata() {
        //剩余空间
        String available = FileUtils.getAvailableSpace();
        String total = FileUtils.getTotalSpace();
        if (!TextUtils.isEmpty(available) && !TextUtils.isEmpty(total)) {
            mFreeRoot.setVisibility(View.VISIBLE);
            mTextFreeDetail.setText(ResUtils.getString(R.string.rb_available_free_space, available, total));

            float progress = FileUtils.getFreeProgress();
            ViewGroup.LayoutParams p = mViFreeProgress.getLayoutParams();
            // The bar width is the fraction from getFreeProgress times the screen width, truncated
            // by the cast: 0.333 on a 1080-pixel screen gives 359.
            p.width = (int) (progress * DensityUtils.getInstance().getScreenWidth());
        } else {
            mFreeRoot.setVisibility(View.GONE);
        }

        // The adapter is created only here, so the click and mode handlers below depend on
        // initData having run first.
        mCompleteAdapter = new DownCompleteAdapter(getContext());
        mCompleteAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mCompleteAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_downuncomplete:
                startActivityForResult(new Intent(getContext(), DownCompleteingActivity.class), REQUEST_DOWNLOAD_FINISH);
                break;
            case R.id.tv_check:
                // This toggles selection: if every item is checked it clears all, otherwise it
                // selects all. With an empty list 0 equals 0, so it goes to allUnchecked.
                if (mCompleteAdapter.getCheckedCount() == mCompleteAdapter.getItemCount()) {
                    allUnchecked();
                } else {
                    allChecked();
                }
                break;
            case R.id.tv_check_num:
                //删除列表选中项
                if (getPresenter() != null) {
                    // The presenter removes the checked items; deleteComplete is the callback for
                    // a finished delete.
                    getPresenter().removeDownloadInfo();
                }
                break;
        }
    }

    public void allChecked() {
        if (mCompleteAdapter != null) {
            mCompleteAdapter.selectAll();
        }

        // The delete label shows the full item count and is enabled only when the list has items;
        // for an empty list the labels keep their previous state.
        if (mCompleteAdapter.getItemCount() > 0) {
            mTextCheck.setText(R.string.rb_cancel_check);
            mTextCheckNum.setEnabled(true);
            mTextCheckNum.setTextColor(ResUtils.getColor(R.color.rb_orange));
            mTextCheckNum.setText(ResUtils.getString(R.string.rb_file_delete_num, mCompleteAdapter.getItemCount()));
        }
    }

    /**
     * Returns both labels to their idle text and disables delete, matching a checked count of
     * zero.
     */
    public void allUnchecked() {
        if (mCompleteAdapter != null) {
            mCompleteAdapter.deselectAll();
        }
        mTextCheck.setText(R.string.rb_check);
        mTextCheckNum.setTextColor(ResUtils.getColor(R.color.rb_orange_deep));
        mTextCheckNum.setText(R.string.rb_delete_now);
        mTextCheckNum.setEnabled(false);
    }

    /**
     * 改变编辑模式
     */
    public void changeMode(ListDeleteMode mode) {
        // On entering Edit mode, delete stays disabled until onItemClick or allChecked checks
        // something.
        if (mode == ListDeleteMode.Edit) {
            mTextCheckNum.setTextColor(ResUtils.getColor(R.color.rb_orange_deep));
            mTextCheckNum.setText(R.string.rb_delete_now);
            mTextCheckNum.setEnabled(false);
        }

        if (mCompleteAdapter != null) {
            mCompleteAdapter.setMode(mode);
        }

        // Normal mode hides the selection bar. The unfinished-downloads row shows only in Normal
        // mode and only while the presenter reports a running task.
        boolean isViewMode = mode == ListDeleteMode.Normal;
        mCheckRoot.setVisibility(isViewMode ? View.GONE : View.VISIBLE);
        if (isViewMode && getPresenter().isTaskruning()) {
            mCacheRoot.setVisibility(View.VISIBLE);
        } else {
            mCacheRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 删除完成回调
     */
    @Override
    public void deleteComplete() {
        // Clears the selection and resets the delete label, asks the host to switch back to normal
        // mode, and then fetches the list again so removed items disappear.
        toast(R.string.rb_delete_success);
        mCompleteAdapter.deselectAll();
        mTextCheckNum.setTextColor(ResUtils.getColor(R.color.rb_orange_deep));
        mTextCheckNum.setText(R.string.rb_delete_now);
        mTextCheckNum.setEnabled(false);
        // activity切换到view模式
        myDownLoadView.changeModeNormal();
        // 刷新列表
        if (getPresenter() != null) {
            getPresenter().getDowmCompleteList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (mCompleteAdapter != null) {
            // The adapter handles the click first, so getCheckedCount already includes the item
            // just toggled. For example, 3 of 3 checked shows the cancel-check text and a delete
            // label with 3, while 0 checked disables delete.
            mCompleteAdapter.handleItemClick(view, position);
            // The labels are updated only in Edit mode; in Normal mode the click is left entirely
            // to the adapter.
            if (mCompleteAdapter.getMode() == ListDeleteMode.Edit) {
                int checkedNum = mCompleteAdapter.getCheckedCount();
                if (checkedNum == 0) {
                    mTextCheck.setText(R.string.rb_check);
                    mTextCheckNum.setTextColor(ResUtils.getColor(R.color.rb_orange_deep));
                    mTextCheckNum.setText(R.string.rb_delete_now);
                    mTextCheckNum.setEnabled(false);
                } else {
                    if (checkedNum == mCompleteAdapter.getItemCount()) {
                        mTextCheck.setText(R.string.rb_cancel_check);
                    } else {
                        mTextCheck.setText(R.string.rb_check);
                    }

                    mTextCheckNum.setEnabled(true);
                    mTextCheckNum.setTextColor(ResUtils.getColor(R.color.rb_orange));
                    mTextCheckNum.setText(ResUtils.getString(R.string.rb_file_delete_num, checkedNum));
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Fetching the list on each resume also covers coming back from DownCompleteingActivity.
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().getDowmCompleteList();
        }
    }

    @Override
    public void setData(List<DownloadInfo> datas) {
        // A null list is ignored, so the adapter keeps showing its previous data.
        if (datas != null) {
            mCompleteAdapter.setData(datas);
        }
    }

    @Override
    public void downCompleting(List<DownloadInfo> downuncompleteinfos) {
        if (downuncompleteinfos != null) {
            if (downuncompleteinfos.size() == 0) {
                itemDownuncomplete.setVisibility(View.GONE);
            } else {
                itemDownuncomplete.setVisibility(View.VISIBLE);
            }
            mDownloadNumText.setText(String.format(getResources().getString(R.string.rb_down_uncomplete_num), downuncompleteinfos.size()));

            for (DownloadInfo info : downuncompleteinfos) {
                DownVideoListener downListener = new DownVideoListener();
                downListener.setObserver(new DownVideoListener.DownStateObserverListener() {

                    @Override
                    public void onProgress(DownloadInfo downloadInfo) {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFinish() {
                        // A finished item belongs in the completed list, so the list is fetched
                        // again from here.
                        getPresenter().getDowmCompleteList();
                    }
                });
                info.setListener(downListener);
            }
        }
    }

    /**
     * 下载完成
     */
    public void downloadFinish() {
        getPresenter().getDowmCompleteList();
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the fragment's own onDestroy runs.
        getPresenter().onDestroy();

        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myDownLoadView = (MyDownLoadView) activity;
    }
}
