/*
 * Lists upload tasks in a RecyclerView, drawing each row's progress, thumbnail, duration and state
 * icon from an UploadInfo. Binding runs through bindViewHolder and convert into the holder's bind,
 * which stores the info and calls refresh. convert also attaches a fresh UploadVideoListener that
 * wraps a HolderUploadListener, so later progress and state callbacks redraw that same holder. In
 * edit mode a row tap toggles a checked flag and keeps checkedCount in step; in normal mode it
 * opens the player. A tap on the state icon either hands the task back to the
 * UploadAdapterListener or pauses it through the shared UploadManager.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.net.okserver.upload.UploadManager;
import com.edu.net.okserver.upload.UploadService;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.BitmapUtil;
import com.edu.viewlibrary.utils.DateUtils;
import com.velderen.R;
import com.velderen.listener.ListDeleteListener;
import com.velderen.listener.UploadVideoListener;
import com.velderen.views.activitys.video.PlayActivity;

public class UploadAdapter extends CommRecyclerAdapter<UploadInfo> {
    private ListDeleteListener.ListDeleteMode deleteMode = ListDeleteListener.ListDeleteMode.Normal; //删除模式
    /**
     * Number of checked rows. It matches the checked items only while selection changes go through
     * selectAll, deselectAll, onItemClick, removeItem and setDeleteMode.
     */
    private int checkedCount = 0;
    /**
     * Manager from UploadService that the holder uses to pause the task behind a row.
     */
    UploadManager uploadManager;

    public UploadAdapter(Context mContext, UploadAdapterListener listener) {
        super(mContext, null, R.layout.item_video_select);
        uploadManager = UploadService.getUploadManager();

        this.listener = listener;
    }

    UploadAdapterListener listener;

    /**
     * Checks every row and sets the count to the list size, so 4 rows give a count of 4. Does
     * nothing on a null or empty list.
     */
    public void selectAll() {
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        for (UploadInfo resourceBean : mDatas) {
            resourceBean.setChecked(true);
        }
        checkedCount = mDatas.size();
        notifyDataSetChanged();
    }

    /**
     * In edit mode this flips the row's checked flag and moves the count one step against the old
     * flag: a checked row lowers it by one. Otherwise it opens PlayActivity with the file's
     * display name and target path as extras. The position must be a valid index into mDatas.
     */
    public void onItemClick(Context cxt, int position) {
        UploadInfo resourceBean = mDatas.get(position);

        if (deleteMode == ListDeleteListener.ListDeleteMode.Edit) {

            boolean isChecked = resourceBean.isChecked();
            if (isChecked) {
                checkedCount--;
            } else {
                checkedCount++;
            }
            resourceBean.setChecked(!isChecked);
            notifyDataSetChanged();
        } else {
            Intent it = new Intent(cxt, PlayActivity.class);
            it.putExtra("cour_title", resourceBean.getShowFileName());
            it.putExtra("cour_url", resourceBean.getTargetPath());
            cxt.startActivity(it);
        }
    }

    /**
     * Removes the item if it is present and lowers the count only when the removed item was
     * checked. The list is redrawn even when the item was not found.
     */
    public void removeItem(UploadInfo uploadInfo) {
        int index = mDatas.indexOf(uploadInfo);
        if (index >= 0 && mDatas.remove(index).isChecked()) {
            checkedCount--;
        }
        notifyDataSetChanged();
    }

    /**
     * The cast works because onCreateViewHolder always builds an UploadRecyclerHolder. A new
     * listener is set on the info at every bind, so the info reports to whichever holder bound it
     * last.
     */
    protected void convert(CommRecyclerHolder holder, UploadInfo resourceBean, int position) {
        UploadRecyclerHolder uploadHolder = (UploadRecyclerHolder) holder;
        uploadHolder.bind(resourceBean);
        holder.setText(R.id.txt_cour_title, resourceBean.getShowFileName());
        UploadVideoListener uploadVideoListener = new UploadVideoListener(new HolderUploadListener(this, uploadHolder));
        uploadVideoListener.setUserTag(uploadHolder);
        resourceBean.setListener(uploadVideoListener);

        // The check icon is hidden in normal mode and shows the item's checked state in any other
        // mode.
        if (deleteMode == ListDeleteListener.ListDeleteMode.Normal) {  //正常模式
            holder.getView(R.id.iv_delete).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.iv_delete, resourceBean.isChecked() ? R.mipmap.basic_select_p : R.mipmap.basic_select_n);
        }

    }


    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, UploadInfo object, int position) {
        convert(holder, (UploadInfo) object, position);
    }

    /**
     * 设置删除模式
     *
     * @param deleteMode
     */
    public void setDeleteMode(ListDeleteListener.ListDeleteMode deleteMode) {
        // Any mode change, even to the same mode, clears all checks and resets the count. The
        // redraw is skipped when the list is null or empty.
        this.deleteMode = deleteMode;
        checkedCount = 0;
        if (mDatas != null && mDatas.size() > 0) {
            for (UploadInfo resourceBean : mDatas) {
                resourceBean.setChecked(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The reverse of selectAll: clears every flag and sets the count to zero. Does nothing on a
     * null or empty list.
     */
    public void deselectAll() {
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        for (UploadInfo uploadInfo : mDatas) {
            uploadInfo.setChecked(false);
        }
        checkedCount = 0;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds the holder type that convert casts to and makes the holder its own click
        // listener, so onClick receives both icon and row taps.
        UploadRecyclerHolder holder = new UploadRecyclerHolder(this, mInflater.inflate(mItemLayoutId, parent, false));
        holder.setOnClickListener(holder);
        return holder;
    }


    public int getCheckedCount() {
        return checkedCount;
    }

    /**
     * Callbacks to the screen that owns the list. onUploadAfter runs when the state icon is tapped
     * in state 0, 3 or 5. onUploadFinish runs from refresh each time a row in state 4 is drawn.
     */
    public interface UploadAdapterListener {
        void onUploadAfter(UploadInfo uploadInfo);

        void onUploadFinish(UploadInfo upload);
    }

    public interface UploadInterface {
        void onStateChanged(UploadInfo uploadInfo);

        void onDataChanged();

        void onReset();

    }

    static class UploadRecyclerHolder extends CommRecyclerHolder implements View.OnClickListener {
        private UploadInfo info;
        final UploadAdapter adapter;

        protected UploadRecyclerHolder(UploadAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            // Reassigns the adapter's upload manager from UploadService each time a holder is
            // created.
            this.adapter.uploadManager = UploadService.getUploadManager();
        }

        /**
         * Redraws the row from the stored info: progress, thumbnail, duration text, click
         * listeners and the state icon.
         */
        final void refresh() {
            ImageView st = (ImageView) getView(R.id.pic_cour_state);
            ProgressBar progressBar = (ProgressBar) getView(R.id.progress_pic);
            TextView pro = (TextView) getView(R.id.txt_progress_num);
            TextView mTime = (TextView) getView(R.id.txt_test);
            RelativeLayout mRela = (RelativeLayout) getView(R.id.ll_course);
            if (this.info != null) {
                // Progress is treated as a fraction and truncated, so 0.375 becomes 37 and is
                // shown as "37%" through the perecnt format string.
                int progress = (int) (this.info.getProgress() * 100.0f);
                progressBar.setProgress(progress);
                String strp = this.adapter.mContext.getResources().getString(R.string.perecnt);
                pro.setText(String.format(strp, new Object[]{progress + "%"}));
            }
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            // The data source is set only for a non-empty path. An IllegalArgumentException from
            // setDataSource is swallowed so the row still draws.
            if (!(this.info == null || TextUtils.isEmpty(this.info.getTargetPath()))) {
                try {
                    mmr.setDataSource(this.info.getTargetPath());
                } catch (IllegalArgumentException e) {
                }
                BitmapUtil.loadVideoThumbnail(this.info.getTargetPath(), (ImageView) getView(R.id.img_logo));
            }
            String duration;
            // The retriever is released in finally, so it is freed even if extraction throws.
            // Errors from release itself are ignored.
            try {
                duration = mmr.extractMetadata(9);
            } finally {
                try {
                    mmr.release();
                } catch (Exception e) {
                }
            }
            // A non-empty value is parsed as an integer and divided by 1000 before formatting, so
            // 125000 becomes 125. An empty result clears the text so a recycled row shows no stale
            // duration.
            if (!TextUtils.isEmpty(duration)) {
                mTime.setText(DateUtils.formatDuration(Integer.parseInt(duration) / 1000));
            } else {
                mTime.setText("");
            }
            // The row and the state icon both send their taps to this holder's onClick.
            mRela.setOnClickListener(this);
            st.setOnClickListener(this);
            switch (this.info.getState()) {
                case 0:
                    st.setImageResource(R.mipmap.cour_upload);
                    return;
                case 1:
                    st.setImageResource(R.mipmap.cour_upload);
                    return;
                case 2:
                    st.setImageResource(R.mipmap.cour_upload);
                    return;
                case 3:
                    st.setImageResource(R.mipmap.cour_download);
                    return;
                // This state also notifies the listener, so every refresh in state 4, including
                // each rebind, calls onUploadFinish again.
                case 4:
                    st.setImageResource(R.mipmap.cour_upload);
                    this.adapter.listener.onUploadFinish(this.info);
                    return;
                case 5:
                    st.setImageResource(R.mipmap.cour_download);
                    return;
                default:
                    return;
            }
        }

        public void bind(UploadInfo info) {
            this.info = info;
            refresh();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pic_cour_state:
                    // States 0, 3 and 5 hand the task to the listener, and states 1 and 2 pause it
                    // by its task key. Every state, any other one included, ends with the row
                    // being refreshed.
                    switch (this.info.getState()) {
                        case 0:
                        case 3:
                        case 5:
                            this.adapter.listener.onUploadAfter(this.info);
                            break;
                        case 1:
                        case 2:
                            this.adapter.uploadManager.pauseTask(this.info.getTaskKey());
                            break;
                    }
                    refresh();
                    return;
                case R.id.ll_course:
                    // A row tap goes to the adapter's item click listener with the holder's
                    // current layout position. Without a listener the tap is ignored.
                    if (this.adapter.mOnItemClickListener != null) {
                        this.adapter.mOnItemClickListener.onItemClick(v, getLayoutPosition());
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Callback target for one bound holder. A state change redraws only that row, a data change
     * redraws the whole list, and reset does nothing.
     */
    static class HolderUploadListener implements UploadAdapter.UploadInterface {
        final UploadAdapter adapter;
        final UploadRecyclerHolder uploadHolder;

        HolderUploadListener(UploadAdapter adapter, UploadRecyclerHolder uploadRecyclerHolder) {
            this.adapter = adapter;
            this.uploadHolder = uploadRecyclerHolder;
        }

        @Override
        public void onStateChanged(UploadInfo uploadInfo) {
            this.uploadHolder.refresh();
        }

        @Override
        public void onDataChanged() {
            this.adapter.notifyDataSetChanged();
        }

        @Override
        public void onReset() {

        }
    }
}
