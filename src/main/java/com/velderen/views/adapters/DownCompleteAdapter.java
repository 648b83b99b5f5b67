/*
 * Shows finished downloads as rows with the display name, formatted total size and a cover image
 * loaded from the server address plus the item's picture path. The list has two modes: Normal and
 * Edit. In Normal mode a click opens PlayActivity on the downloaded file. In Edit mode a click
 * toggles the item's checked flag and keeps checkedCount in step. The flags live on the
 * DownloadInfo objects, so setMode, selectAll and deselectAll rewrite every flag and redraw, and
 * checkedCount matches the flags only while every change goes through these methods.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.edu.net.okserver.download.DownloadInfo;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.R;
import com.velderen.listener.ListDeleteListener.ListDeleteMode;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.video.PlayActivity;

public class DownCompleteAdapter extends CommRecyclerAdapter<DownloadInfo> {

    /**
     * Starts in Normal, so each row's selection button stays hidden until setMode switches to
     * Edit.
     */
    private ListDeleteMode mode = ListDeleteMode.Normal;
    private int checkedCount = 0;

    public DownCompleteAdapter(Context context) {
        super(context, null, R.layout.item_download_history);
    }


    public ListDeleteMode getMode() {
        return mode;
    }

    /**
     * Called with the clicked row view and its position in the adapter's data. The row's selection
     * icon is updated directly on that view, so no full redraw is needed.
     */
    public void handleItemClick(View view, int position) {
        DownloadInfo downloadInfo = (DownloadInfo) getItemWithIndex(position);

        if (mode == ListDeleteMode.Edit) {
            final ImageView status = (ImageView) view.findViewById(R.id.mode_button);
            // Toggles first, then counts from the new value. With two rows already checked,
            // ticking a third gives 3 and unticking one gives 1.
            downloadInfo.setChecked(!downloadInfo.isChecked());
            if (downloadInfo.isChecked()) {
                checkedCount++;
            } else {
                checkedCount--;
            }
            status.setImageResource(downloadInfo.isChecked() ? R.mipmap.file_ench_cc : R.mipmap.file_ench_c);
        }else {
            //观看视频
            Intent intent = new Intent(mContext, PlayActivity.class);
            intent.putExtra("cour_title",downloadInfo.getShowFileName());
            // The local target path goes in the URL extra, so the player opens the file already on
            // disk.
            intent.putExtra("cour_url", downloadInfo.getTargetPath());
            mContext.startActivity(intent);

        }


    }

    protected void fillItem(CommRecyclerHolder holder, DownloadInfo dataBean, int position) {
        if (dataBean != null) {
            holder.setText(R.id.download_info_progress,dataBean.getShowFileName());
            holder.setText(R.id.download_info_size, FileUtils.formatSize(dataBean.getTotalLength()));
            holder.getView(R.id.download_info_pic).setTag(dataBean.getUser_id());
            if (holder.getView(R.id.download_info_pic).getTag().equals(dataBean.getUser_id())) {
                Glide.with(mContext).load(PrefUtils.getServerAddress() + dataBean.getPicUrl())
                        .placeholder(R.mipmap.default_bg).crossFade()
                        .into((ImageView) holder.getView(R.id.download_info_pic));
            }


            if (mode == ListDeleteMode.Normal) {
                holder.getView(R.id.mode_button).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.mode_button).setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.mode_button, dataBean.isChecked() ? R.mipmap.file_ench_cc : R.mipmap.file_ench_c);

            }

        }

    }


    public void setMode(ListDeleteMode mode) {
        this.mode = mode;
        // Switching mode either way clears every selection, so each edit session starts with zero
        // checked.
        checkedCount = 0;
        for (DownloadInfo info : mDatas)
            info.setChecked(false);
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (DownloadInfo info : mDatas) {
            info.setChecked(true);
        }
        // Every item is now checked, so the count is set to the list size instead of being
        // incremented.
        checkedCount = mDatas.size();
        notifyDataSetChanged();
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, DownloadInfo item, int position) {
        fillItem(holder, (DownloadInfo) item, position);
    }

    public void deselectAll() {
        for (DownloadInfo info : mDatas) {
            info.setChecked(false);
        }
        checkedCount = 0;
        notifyDataSetChanged();
    }

    public int getCheckedCount() {
        return checkedCount;
    }
}
