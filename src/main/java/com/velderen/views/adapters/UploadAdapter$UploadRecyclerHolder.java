package com.velderen.views.adapters;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.net.okserver.upload.UploadService;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.BitmapUtil;
import com.edu.viewlibrary.utils.DateUtils;
import com.velderen.R;

/**
 * Row holder that redraws progress, thumbnail, duration and state icon from the bound UploadInfo.
 */
class UploadAdapter$UploadRecyclerHolder extends CommRecyclerHolder implements View.OnClickListener {
    private UploadInfo info;
    final UploadAdapter adapter;

    protected UploadAdapter$UploadRecyclerHolder(UploadAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Each new holder stores the manager in the adapter's shared field.
        this.adapter.uploadManager = UploadService.getUploadManager();
    }

    final void refresh() {
        ImageView st = (ImageView) getView(R.id.pic_cour_state);
        ProgressBar progressBar = (ProgressBar) getView(R.id.progress_pic);
        TextView pro = (TextView) getView(R.id.txt_progress_num);
        TextView mTime = (TextView) getView(R.id.txt_test);
        RelativeLayout mRela = (RelativeLayout) getView(R.id.ll_course);
        if (this.info != null) {
            // The progress fraction is scaled to percent and truncated by the cast, e.g. 0.375
            // gives 37.
            int progress = (int) (this.info.getProgress() * 100.0f);
            progressBar.setProgress(progress);
            String strp = this.adapter.mContext.getResources().getString(R.string.perecnt);
            pro.setText(String.format(strp, new Object[]{progress + "%"}));
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        if (!(this.info == null || TextUtils.isEmpty(this.info.getTargetPath()))) {
            // An IllegalArgumentException from the path is swallowed, so the thumbnail below is
            // still loaded.
            try {
                mmr.setDataSource(this.info.getTargetPath());
            } catch (IllegalArgumentException e) {
            }
            BitmapUtil.loadVideoThumbnail(this.info.getTargetPath(), (ImageView) getView(R.id.img_logo));
        }
        String duration;
        try {
            duration = mmr.extractMetadata(9);
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(duration)) {
            // Integer division by 1000 before formatting, e.g. "125400" gives 125.
            mTime.setText(DateUtils.formatDuration(Integer.parseInt(duration) / 1000));
        } else {
            mTime.setText("");
        }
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
            case 4:
                st.setImageResource(R.mipmap.cour_upload);
                // This runs on every refresh of a state-4 row, including rebinds while scrolling,
                // so the listener sees repeated calls.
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
                // States 0, 3 and 5 hand the item to onUploadAfter. States 1 and 2 pause the task
                // by its key. Any other state only redraws.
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
                if (this.adapter.mOnItemClickListener != null) {
                    // getLayoutPosition is the row's current position in the laid-out list.
                    this.adapter.mOnItemClickListener.onItemClick(v, getLayoutPosition());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
