/*
 * Lists downloads in progress, binding each DownloadInfo to a DownloadRecyclerHolder that draws
 * size, progress, speed text and a control icon from the item's state. Each bind attaches a new
 * DownVideoListener whose progress callback redraws that holder. As a result, progress events for
 * an item reach the row that bound it last. Clicks are handled by the holder. In edit mode a click
 * toggles the item's checked flag and the adapter's checkedCount. Otherwise the control button
 * adds, pauses or plays the download through the shared DownloadManager. A refresh that finds
 * state 4 passes the item to the DownLoadFinishListener, which therefore has to be set before any
 * such row is drawn.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.edu.net.okserver.download.DownloadInfo;
import com.edu.net.okserver.download.DownloadManager;
import com.edu.net.okserver.download.DownloadService;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.R;
import com.velderen.listener.DownVideoListener;
import com.velderen.listener.ListDeleteListener.ListDeleteMode;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.video.PlayActivity;

public class DownCompletingAdapter extends CommRecyclerAdapter<DownloadInfo> {


    ListDeleteMode mode = ListDeleteMode.Normal;
    int checkedCount = 0;
    /**
     * The manager the control button calls addTask and pauseTask on. Each holder constructor
     * reassigns it from the same DownloadService call.
     */
    DownloadManager downloadManager = DownloadService.getDownloadManager();
    /**
     * Holders read this to format sizes and to start the player.
     */
    Context context;
    /**
     * Called from refreshView on every bind or refresh of a row in state 4, so the same item can
     * be reported more than once.
     */
    DownLoadFinishListener finishListener;


    public DownCompletingAdapter(Context context) {
        super(context, null, R.layout.downloading_item);
        this.context = context;
    }


    public ListDeleteMode getMode() {
        return mode;
    }

    /**
     * Removes by equality and redraws every row. A removed checked item is taken off checkedCount.
     */
    public void removeItem(DownloadInfo info){
        int index = mDatas.indexOf(info);
        // remove(int) returns the removed element, so its checked flag is read in the same step.
        // An absent item gives index -1, which leaves the list and count unchanged but still
        // redraws.
        if (index >= 0 && mDatas.remove(index).isChecked()) {
            checkedCount--;
        }
        notifyDataSetChanged();
    }

    protected void fillItem(CommRecyclerHolder holder, DownloadInfo dataBean, int position) {

        // The cast holds because onCreateViewHolder below creates every holder as a
        // DownloadRecyclerHolder.
        final DownloadRecyclerHolder recyclerHolder = (DownloadRecyclerHolder) holder;
        // bind stores the item and runs refreshView, which already writes the size, progress,
        // speed and control icon. The lines after it fill in the name and cover image.
        recyclerHolder.bind(dataBean);
        String downloadLength = Formatter.formatFileSize(context, dataBean.getDownloadLength());
        String totalLength = Formatter.formatFileSize(context, dataBean.getTotalLength());
        ((TextView) holder.getView(R.id.file_size)).setText(downloadLength + "/" + totalLength);
        holder.getView(R.id.cropImage).setTag(dataBean.getUser_id());
        if (holder.getView(R.id.cropImage).getTag().equals(dataBean.getUser_id())) {
            Glide.with(context).load(PrefUtils.getServerAddress() + dataBean.getPicUrl())
                    .placeholder(R.mipmap.default_bg).crossFade()
                    .into((ImageView) holder.getView(R.id.cropImage));
        }
        recyclerHolder.setText(R.id.video, dataBean.getShowFileName());


        // A new listener per bind replaces the one the item held, so only the most recently bound
        // holder redraws on progress. Finish and error do nothing here; the finished state is
        // handled in refreshView.
        DownVideoListener listener = new DownVideoListener();
        listener.setObserver(new DownVideoListener.DownStateObserverListener() {

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                recyclerHolder.refreshView();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }

        });
        dataBean.setListener(listener);
        // In Edit mode the selection button is shown with an icon matching the item's checked
        // flag; in Normal mode it is hidden.
        if (mode == ListDeleteMode.Normal) {
            holder.getView(R.id.mode_button).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.mode_button).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.mode_button, dataBean.isChecked() ? R.mipmap.file_ench_cc : R.mipmap.file_ench_c);

        }

    }


    public void setMode(ListDeleteMode mode) {
        this.mode = mode;
        // Any mode change clears all selections and the count together, keeping them consistent.
        checkedCount = 0;
        for (DownloadInfo info : mDatas)
            info.setChecked(false);
        notifyDataSetChanged();
    }

    public void setFinishListener(DownLoadFinishListener listener) {
        this.finishListener = listener;
    }

    public void selectAll() {
        for (DownloadInfo info : mDatas) {
            info.setChecked(true);
        }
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creates each row from the adapter's item layout and passes in the adapter and context.
        // The holder is its own click listener, both for the row and, once refreshView runs, for
        // the control button.
        DownloadRecyclerHolder holder = new DownloadRecyclerHolder(this,
                context,
                mInflater.inflate(mItemLayoutId, parent, false));
        holder.setOnClickListener(holder);
        return holder;
    }

    static class DownloadRecyclerHolder extends CommRecyclerHolder implements View.OnClickListener {

        final DownCompletingAdapter adapter;
        private DownloadInfo downloadInfo;


        private Context context;

        protected DownloadRecyclerHolder(DownCompletingAdapter adapter, Context context, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.context = context;
            adapter.downloadManager = DownloadService.getDownloadManager();
        }

        /**
         * Redraws every view from the stored downloadInfo, so it needs bind to have run first. It
         * runs on bind, after control clicks, and on each progress callback.
         */
        final void refreshView() {
            ImageView control = (ImageView) getView(R.id.controlBtn);
            TextView fileSize = (TextView) getView(R.id.file_size);
            ProgressBar progressBar = (ProgressBar) getView(R.id.progressBar);
            TextView networkSpeed = (TextView) getView(R.id.networkSpeed);
            fileSize.setText(Formatter.formatFileSize(context, downloadInfo.getDownloadLength()) + "/"
                    + Formatter.formatFileSize(context, downloadInfo.getTotalLength()));
            // The progress value is multiplied by 100 and truncated, so 0.427 shows as 42.
            progressBar.setProgress((int) (downloadInfo.getProgress() * 100));
            // Registered again on every refresh so the control button always routes to this
            // holder's onClick.
            control.setOnClickListener(this);

            switch (downloadInfo.getState()) {
                case 1:
                    control.setImageResource(R.mipmap.download_control);
                    networkSpeed.setText(R.string.d_down_state_waiting);
                    break;
                case 2:
                    control.setImageResource(R.mipmap.download_control);
                    // Only this state shows the live speed, as a formatted size followed by "/s".
                    networkSpeed.setText(Formatter.formatFileSize(context, downloadInfo.getNetworkSpeed()) + "/s");
                    break;
                case 3:
                    control.setImageResource(R.mipmap.download_pause_control);
                    networkSpeed.setText(R.string.d_down_state_pause);
                    break;
                case 4:
                    control.setImageResource(R.mipmap.download_control);
                    networkSpeed.setText(R.string.d_down_state_finish);

                    // Fires on every refresh that sees this state, including redraws after
                    // notifyDataSetChanged.
                    adapter.finishListener.onDownloadFinished(downloadInfo);

                    break;
                case 5:
                    control.setImageResource(R.mipmap.download_pause_control);
                    networkSpeed.setText(R.string.d_down_state_pause);
                    break;
                default:
                    control.setImageResource(R.mipmap.download_control);
                    networkSpeed.setText(R.string.d_down_state_none);
                    break;
            }
        }

        public void bind(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
            refreshView();
        }

        @Override
        public void onClick(View v) {

            // In edit mode a click on either the row or the control button toggles selection. It
            // then forwards the layout position to the item-click listener so the screen can read
            // the new count.
            if (adapter.mode == ListDeleteMode.Edit) {
                final ImageView status = (ImageView) getView(R.id.mode_button);
                downloadInfo.setChecked(!downloadInfo.isChecked());
                if (downloadInfo.isChecked()) {
                    adapter.checkedCount++;
                } else {
                    adapter.checkedCount--;
                }
                status.setImageResource(downloadInfo.isChecked() ? R.mipmap.file_ench_cc : R.mipmap.file_ench_c);
                if (adapter.mOnItemClickListener != null) {
                    adapter.mOnItemClickListener.onItemClick(v, getLayoutPosition());
                }

            } else {
                // Outside edit mode only the control button acts; a click elsewhere on the row
                // does nothing.
                if (v.getId() == R.id.controlBtn) {
                    // States 0, 3 and 5 add the task again with the item's own listener, 1 and 2
                    // pause it by task key, and 4 opens the player. Any other state skips to
                    // refreshView.
                    switch (downloadInfo.getState()) {
                        case 0:
                        case 3:
                        case 5:
                            // here, start downloading
                            // also set a listener
                            // the event that download progress has changed will be notiftied to the listener

                            adapter.downloadManager.addTask(
                                    downloadInfo.getUser_id(),
                                    downloadInfo.getPicUrl(),
                                    downloadInfo.getShowFileName(),
                                    downloadInfo.getTaskKey(),
                                    downloadInfo.getRequest(), downloadInfo.getListener());
                            break;
                        case 1:
                        case 2:

                            adapter.downloadManager.pauseTask(downloadInfo.getTaskKey());
                            break;
                        case 4:
                            // here, show the downloaded file
                            Intent intent = new Intent(adapter.context, PlayActivity.class);
                            // The title passed here is the display file name, as in the completed
                            // list.
                            intent.putExtra("cour_title", downloadInfo.getShowFileName());
                            intent.putExtra("cour_url", downloadInfo.getTargetPath());
                            adapter.context.startActivity(intent);

                            // Returns before refreshView because opening the player does not
                            // change the download.
                            return;

                    }
                    // Redraws straight away from the item's state after the manager call, without
                    // waiting for a progress callback.
                    refreshView();
                }

            }
        }


    }

    /**
     * Implemented by the screen that owns this adapter and handed in through setFinishListener.
     */
    public interface DownLoadFinishListener {
        void onDownloadFinished(DownloadInfo info);
    }
}
