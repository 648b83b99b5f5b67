/*
 * Binds DownloadInfo items in one of two layouts chosen by viewType. When viewType is 4, a row
 * shows a thumbnail taken from the local video file, the name and the total size. Any other value
 * shows the name, downloaded/total size, and a fixed progress of 50 with the text "50%". setData
 * stores the new list and redraws.
 */
package com.velderen.views.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.edu.net.okserver.download.DownloadInfo;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.BitmapUtil;
import com.velderen.R;
import com.velderen.utils.FileUtils;

import java.util.List;

public class DownloadAdapter extends CommRecyclerAdapter {

    private int viewType;

    protected DownloadAdapter() {
        super(null, null, 0);
    }

    protected void fillItem(CommRecyclerHolder holder, DownloadInfo dataBean, int position) {

        if (dataBean != null) {
            if (viewType == 4) {
                // The thumbnail comes from the file at the target path, not from a network image.
                BitmapUtil.loadVideoThumbnail(dataBean.getTargetPath(), (ImageView) holder.getView(R.id.cropImage));

                holder.setText(R.id.video, dataBean.getShowFileName());
                holder.setText(R.id.download_total_size, FileUtils.formatSize(dataBean.getTotalLength()));
            } else {
                holder.setText(R.id.video, dataBean.getShowFileName());
                holder.setText(R.id.file_size, FileUtils.formatSize(dataBean.getDownloadLength())
                        + "/" + FileUtils.formatSize(dataBean.getTotalLength()));
                ((ProgressBar) holder.getView(R.id.progressBar))
                        .setProgress(50);
                // "%02d%%" pads to two digits and adds a percent sign, so 50 prints "50%" and 5
                // would print "05%".
                holder.setText(R.id.networkSpeed, String.format("%02d%%", 50));

            }
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object item, int position) {
        fillItem(holder, (DownloadInfo) item, position);
    }

    @Override
    public void setData(List data) {
        super.setData(data);
        // Redraws after the base class has stored the new list.
        notifyDataSetChanged();
    }
}
