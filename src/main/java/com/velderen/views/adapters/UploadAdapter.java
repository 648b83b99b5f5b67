package com.velderen.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.net.okserver.upload.UploadManager;
import com.edu.net.okserver.upload.UploadService;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.R;
import com.velderen.listener.ListDeleteListener;
import com.velderen.listener.UploadVideoListener;
import com.velderen.views.activitys.video.PlayActivity;

/**
 * Lists upload tasks. In Edit mode a tap toggles the row's check mark; otherwise the tap opens the
 * video in PlayActivity.
 */
public class UploadAdapter extends CommRecyclerAdapter<UploadInfo> {
    /**
     * Normal hides the per-row check icon. Edit shows it and turns taps into selection toggles.
     */
    private ListDeleteListener.ListDeleteMode deleteMode = ListDeleteListener.ListDeleteMode.Normal; //删除模式
    /**
     * selectAll, deselectAll, onItemClick and setDeleteMode keep this equal to the number of
     * checked items.
     */
    private int checkedCount = 0;
    UploadManager uploadManager;

    public UploadAdapter(Context mContext, UploadAdapterListener listener) {
        super(mContext, null, R.layout.item_video_select);
        uploadManager = UploadService.getUploadManager();

        this.listener = listener;
    }

    UploadAdapterListener listener;

    /**
     * A null or empty list returns early, leaving checkedCount unchanged.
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
     * position must be a valid index into mDatas.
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

    public void removeItem(UploadInfo uploadInfo) {
        int index = mDatas.indexOf(uploadInfo);
        if (index >= 0 && mDatas.remove(index).isChecked()) {
            checkedCount--;
        }
        notifyDataSetChanged();
    }

    /**
     * Every bind sets a new listener on the UploadInfo that carries this holder. Upload callbacks
     * then reach the holder that currently shows the item.
     */
    protected void convert(CommRecyclerHolder holder, UploadInfo resourceBean, int position) {
        UploadAdapter$UploadRecyclerHolder uploadHolder = (UploadAdapter$UploadRecyclerHolder) holder;
        uploadHolder.bind(resourceBean);
        holder.setText(R.id.txt_cour_title, resourceBean.getShowFileName());
        UploadVideoListener uploadVideoListener = new UploadVideoListener(new UploadAdapter$1(this, uploadHolder));
        uploadVideoListener.setUserTag(uploadHolder);
        resourceBean.setListener(uploadVideoListener);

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
        this.deleteMode = deleteMode;
        checkedCount = 0;
        if (mDatas != null && mDatas.size() > 0) {
            for (UploadInfo resourceBean : mDatas) {
                resourceBean.setChecked(false);
            }
            notifyDataSetChanged();
        }
    }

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
        UploadAdapter$UploadRecyclerHolder holder = new UploadAdapter$UploadRecyclerHolder(this, mInflater.inflate(mItemLayoutId, parent, false));
        // The holder is its own click listener and routes clicks by view id in onClick.
        holder.setOnClickListener(holder);
        return holder;
    }


    public int getCheckedCount() {
        return checkedCount;
    }

    /**
     * onUploadAfter fires when the state icon is tapped in state 0, 3 or 5. onUploadFinish fires on
     * refresh in state 4.
     */
    public interface UploadAdapterListener {
        void onUploadAfter(UploadInfo uploadInfo);

        void onUploadFinish(UploadInfo upload);
    }

    /**
     * Implemented per bound row and passed to UploadVideoListener.
     */
    public interface UploadInterface {
        void onStateChanged(UploadInfo uploadInfo);

        void onDataChanged();

        void onReset();

    }
}
