/*
 * Lists local video files for upload, showing each one's thumbnail, duration and upload state
 * along with the matching action buttons. convert draws a row from a LocalVideoBean and rebuilds
 * three click handlers at each bind. One asks the LoadMoreListener to start the upload, one asks
 * it to cancel, and one forwards row taps to the item click listener. Upload progress reaches the
 * list through updateState and updateStateAt, which match the UploadInfo to a bean by file name,
 * copy its state and redraw. Edit mode lets rows be checked, and checkedCount follows the checked
 * flags.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.net.okserver.upload.UploadManager;
import com.edu.net.okserver.upload.UploadService;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.utils.EduLog;
import com.edu.viewlibrary.utils.SDUtils;
import com.velderen.R;
import com.velderen.beans.LocalVideoBean;
import com.velderen.listener.ListDeleteListener;
import com.velderen.listener.OnMultiClickListener;
import com.velderen.views.activitys.video.PlayActivity;

public class UploadResoureAdapter extends CommRecyclerAdapter<LocalVideoBean> {

    private ListDeleteListener.ListDeleteMode deleteMode = ListDeleteListener.ListDeleteMode.Normal; //删除模式
    /**
     * Count of checked rows, kept in step by selectAll, deselectAll, onItemClick and
     * setDeleteMode.
     */
    private int checkedCount = 0;
    private UploadManager uploadManager;
    /**
     * Receives the toast, upload and cancel requests that come from rows.
     */
    LoadMoreListener loadMoreListener;

    public UploadResoureAdapter(Context mContext, LoadMoreListener loadMoreListener) {
        super(mContext, null, 2130968732);
        uploadManager = UploadService.getUploadManager();
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Checks every row and sets the count to the list size, so 6 rows give 6. Does nothing on a
     * null or empty list.
     */
    public void selectAll() {
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        for (LocalVideoBean resourceBean : mDatas) {
            resourceBean.setChecked(true);
        }
        checkedCount = mDatas.size();
        notifyDataSetChanged();
    }

    /**
     * In edit mode this toggles the check and moves the count by one. Otherwise it plays the file
     * only if it still exists on storage, and if not it asks the listener to show its toast. The
     * position must be a valid index.
     */
    public void onItemClick(Context cxt, int position) {
        LocalVideoBean resourceBean = mDatas.get(position);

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
            if (SDUtils.isFileExists(resourceBean.getTargetPath())) {

                Intent it = new Intent(cxt, PlayActivity.class);
                it.putExtra("cour_title", resourceBean.getShowFileName());
                it.putExtra("cour_url", resourceBean.getTargetPath());
                cxt.startActivity(it);
            } else {
                loadMoreListener.toast();//文件已被删除
            }
        }
    }

    /**
     * Scans every row and copies the upload state onto each bean whose file name equals the
     * upload's. The list is redrawn only when a state actually differs. Several beans with the
     * same name are all updated. Names are compared with equals, so each bean needs a non-null
     * file name.
     */
    public void updateState(UploadInfo uploadInfo) {
        if (mDatas == null) return;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getFileName().equals(uploadInfo.getFileName())) {
                EduLog.log("notifyUploadState", "mData   state + " + mDatas.get(0).getState() + "mUploadInfo   state + " + uploadInfo.getState());
                if (mDatas.get(i).getState() != uploadInfo.getState()) {
                    mDatas.get(i).setState(uploadInfo.getState());
                    EduLog.log("uploadResource", "更新后上传状态   " + i + " state  " + mDatas.get(i).getState());
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Like updateState, but it checks only the row at index, which must be in range. On a name
     * match the state is copied and the list redrawn even if the state has not changed. On a
     * mismatch nothing happens.
     */
    public void updateStateAt(UploadInfo uploadInfo, int index) {
        if (mDatas == null) return;
        LocalVideoBean newVideoBean = mDatas.get(index);
        if (newVideoBean.getFileName().equals(uploadInfo.getFileName())) {
            EduLog.log("notifyUploadState", "mData   state + " + mDatas.get(0).getState() + "mUploadInfo   state + " + uploadInfo.getState());

            newVideoBean.setState(uploadInfo.getState());
            notifyDataSetChanged();

        }

    }


    protected void convert(CommRecyclerHolder holder, LocalVideoBean resourceBean, int position) {
        // The check icon is hidden in normal mode and reflects the bean's checked flag in any
        // other mode.
        if (deleteMode == ListDeleteListener.ListDeleteMode.Normal) {  //正常模式
            holder.getView(R.id.iv_delete).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.iv_delete, resourceBean.isChecked() ? R.mipmap.basic_select_p : R.mipmap.basic_select_n);
        }
        TextView teLoad = (TextView) holder.getView(R.id.txt_load);
        TextView cancelUpload = (TextView) holder.getView(R.id.txt_cancel);
        TextView tVTitle = (TextView) holder.getView(R.id.txt_cour_title);
        TextView txtState = (TextView) holder.getView(R.id.txt_cour_state);
        TextView mTime = (TextView) holder.getView(R.id.txt_test);
        ImageView imgLogo = (ImageView) holder.getView(R.id.img_logo);
        RelativeLayout mRela = (RelativeLayout) holder.getView(R.id.ll_course);
        if (!TextUtils.isEmpty(resourceBean.getShowFileName())) {
            tVTitle.setText(resourceBean.getShowFileName());
        }
        // The view's tag remembers which path its thumbnail came from. A recycled view already
        // showing this file skips making the thumbnail again. The target path must be non-null for
        // equals.
        if (!resourceBean.getTargetPath().equals(imgLogo.getTag())) {
            holder.setBitmap(R.id.img_logo, ThumbnailUtils.createVideoThumbnail(resourceBean.getTargetPath(), MediaStore.Video.Thumbnails.MINI_KIND));
            imgLogo.setTag(resourceBean.getTargetPath());
        }

        // Cleared first so a row whose file is gone, or has no duration, does not keep a value
        // from the recycled view.
        mTime.setText("");
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        // Metadata is read only from a file that exists. The duration in milliseconds is turned
        // into whole seconds, so 90500 gives 90.
        if (!TextUtils.isEmpty(resourceBean.getTargetPath())&&SDUtils.isFileExists(resourceBean.getTargetPath())) {
            mmr.setDataSource(resourceBean.getTargetPath());
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                mTime.setText(DateUtils.formatDuration(Integer.parseInt(duration) / 1000));
            }
        }
        // A failed release is logged rather than thrown, so drawing goes on.
        try {
            mmr.release();
        } catch (Exception e) {
            EduLog.log("uploadResource", "release failed " + e.getMessage());
        }
        // Each state sets the label, its color and which of the upload and cancel buttons is
        // visible. The upload button shows only in state 0. The cancel button shows in states 2, 3
        // and 5, and neither shows in states 1 and 4. Any other state leaves whatever the recycled
        // view last showed.
        switch (resourceBean.getState()) {
            case 0:
                txtState.setText(mContext.getResources().getString(R.string.cour_upload_not));
                txtState.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                // The compound drawable is cleared in every state except 4, because the view may
                // be recycled from a state-4 row that had one.
                txtState.setCompoundDrawables(null, null, null, null);
                teLoad.setVisibility(View.VISIBLE);
                cancelUpload.setVisibility(View.GONE);
                break;
            case 1:
                txtState.setText(mContext.getResources().getString(R.string.upload_wait));
                txtState.setTextColor(mContext.getResources().getColor(R.color.red));
                txtState.setCompoundDrawables(null, null, null, null);
                teLoad.setVisibility(View.GONE);
                cancelUpload.setVisibility(View.GONE);
                break;
            case 2:
                txtState.setText(mContext.getResources().getString(R.string.cour_upload_loning));
                txtState.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                txtState.setCompoundDrawables(null, null, null, null);
                teLoad.setVisibility(View.GONE);
                cancelUpload.setVisibility(View.VISIBLE);
                break;
            case 3:
                txtState.setText(mContext.getResources().getString(R.string.edu_pause));
                txtState.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                txtState.setCompoundDrawables(null, null, null, null);
                teLoad.setVisibility(View.GONE);
                cancelUpload.setVisibility(View.VISIBLE);
                break;
            case 4:
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.listview_select_n);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txtState.setCompoundDrawables(drawable, null, null, null);

                txtState.setText(mContext.getResources().getString(R.string.file_upload_finish));
                txtState.setTextColor(mContext.getResources().getColor(R.color.red));
                teLoad.setVisibility(View.GONE);
                cancelUpload.setVisibility(View.GONE);
                break;
            case 5:
                txtState.setText(mContext.getResources().getString(R.string.upload_error_retry));
                txtState.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                txtState.setCompoundDrawables(null, null, null, null);
                teLoad.setVisibility(View.GONE);
                cancelUpload.setVisibility(View.VISIBLE);
                break;
        }
        // These listeners are rebuilt at every bind so they carry this bean and position instead
        // of those of the row the view last showed.
        teLoad.setOnClickListener(new UploadClickListener(this, resourceBean, position));
        cancelUpload.setOnClickListener(new CancelUploadClickListener(this, resourceBean, position));
        // 设置item 点击事件
        mRela.setOnClickListener(new RowClickListener(this, position));
    }

    /**
     * 设置删除模式
     *
     * @param deleteMode
     */
    public void setDeleteMode(ListDeleteListener.ListDeleteMode deleteMode) {
        // On a null or empty list the mode is left unchanged. Otherwise the mode is stored, every
        // check is cleared and the count is reset.
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        this.deleteMode = deleteMode;
        checkedCount = 0;
        for (LocalVideoBean resourceBean : mDatas) {
            resourceBean.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * The reverse of selectAll: clears every flag and sets the count to zero. Does nothing on a
     * null or empty list.
     */
    public void deselectAll() {
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        for (LocalVideoBean resourceBean : mDatas) {
            resourceBean.setChecked(false);
        }
        checkedCount = 0;

        notifyDataSetChanged();
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, LocalVideoBean object, int position) {
        convert(holder, (LocalVideoBean) object, position);
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    /**
     * Implemented by the owning screen. toast runs when a tapped file no longer exists, loadVideo
     * runs from the upload button and cancelLoad runs from the cancel button.
     */
    public interface LoadMoreListener {

        void toast();

        void loadVideo(LocalVideoBean bean, int position);

        void cancelLoad(LocalVideoBean bean, int position);
    }

    /**
     * Passes the bean and the position captured at bind time to loadVideo.
     */
    static class UploadClickListener extends OnMultiClickListener {
        final UploadResoureAdapter adapter;
        final LocalVideoBean resourceBean;
        final int position;

        UploadClickListener(UploadResoureAdapter adapter, LocalVideoBean localVideoBean, int i) {
            this.adapter = adapter;
            this.resourceBean = localVideoBean;
            this.position = i;
        }

        @Override
        public void onMultiClick(View v) {
            this.adapter.loadMoreListener.loadVideo(this.resourceBean, this.position);
        }
    }

    /**
     * Passes the bean and the position captured at bind time to cancelLoad.
     */
    static class CancelUploadClickListener extends OnMultiClickListener {
        final UploadResoureAdapter adapter;
        final LocalVideoBean resourceBean;
        final int position;

        CancelUploadClickListener(UploadResoureAdapter adapter, LocalVideoBean localVideoBean, int i) {
            this.adapter = adapter;
            this.resourceBean = localVideoBean;
            this.position = i;
        }

        @Override
        public void onMultiClick(View v) {
            this.adapter.loadMoreListener.cancelLoad(this.resourceBean, this.position);
        }
    }

    /**
     * Forwards row taps with the position captured at bind time. The tap is ignored when no item
     * click listener is set.
     */
    static class RowClickListener implements View.OnClickListener {
        final UploadResoureAdapter adapter;
        final int position;

        RowClickListener(UploadResoureAdapter adapter, int i) {
            this.adapter = adapter;
            this.position = i;
        }

        @Override
        public void onClick(View v) {
            if (this.adapter.mOnItemClickListener != null) {
                this.adapter.mOnItemClickListener.onItemClick(v, this.position);
            }
        }
    }
}
