/*
 * Shows cloud-drive files in a RecyclerView with a check icon on each row and two behaviours
 * picked by the constructor's mode. In mode 1 a tap on the check icon moves a single selection
 * held as a row index, and the whole list is redrawn so the old and new rows swap icons. In mode 3
 * each tap toggles the bean's own selected flag, updates a running count capped at 9, and repaints
 * only the tapped icon. Both paths report to an optional OnItemSubClickListener, and callers read
 * results back through getSelectedItem for mode 1 or getCheckedItems for mode 3.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.velderen.R;
import com.velderen.beans.CloudBean;
import com.velderen.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 云盘适配器
 */
public class CloudAdapter extends CommRecyclerAdapter<CloudBean> {
    int mode;//  1:查看模式    3:选择模式
    int selectedCount = 0;//  已选中总数
    int selectedPosition = -1;//  选中项的位置
    /**
     * Optional; every click path checks it for null before calling, so leaving it unset just drops
     * the notifications.
     */
    OnItemSubClickListener itemSubClickListener;

    public CloudAdapter(Context context, int layoutId, int mode) {
        super(context, null, layoutId);
        this.mode = mode;
    }

    /**
     * 获取在查看模式下文件被选中的位置
     */
    public int getSelectedPosition() {
        // Returns -1 before any selection and again after the selected row is tapped a second
        // time.
        return selectedPosition;
    }

    /**
     * Draws one row for the current mode; modes other than 1 and 3 only set the tag, leaving a
     * recycled row's earlier content in place.
     */
    protected void bindItem(CommRecyclerHolder viewHolder, final CloudBean data, int position) {
        if (data != null) {
            ImageView img = (ImageView) viewHolder.getView(R.id.img_cloudSelectediIemCover);
            img.setTag(data.getResId());
            if (mode == 1) {//  查看
                // The check icon comes from the adapter-wide selectedPosition rather than the
                // bean, so one redraw after the index changes is enough to move the mark.
                img.setImageResource(selectedPosition != position ? R.drawable.ico_cloud_check_off : R.drawable.ico_cloud_check_on);
                viewHolder.setText(R.id.txt_listItemName, data.getResName());
                // Without a create time the date text is not set, so a recycled row keeps the text
                // it already had; a non-numeric value makes Long.parseLong throw
                // NumberFormatException.
                if (!TextUtils.isEmpty(data.getCreateTime())) {
                    viewHolder.setText(R.id.txt_listItemDate, DateUtils.formatDate(Long.parseLong(data.getCreateTime())));
                }
                if (img.getTag().equals(data.getResId())) {
                    // The cover URL is the server address from PrefUtils with the bean's cover
                    // path appended.
                    Glide.with(mContext)
                            .load(PrefUtils.getServerAddress() + data.getCover())
                            .placeholder(2130903096)
                            .crossFade()
                            .into((ImageView) viewHolder.getView(R.id.img_listItemCover));
                }
            } else if (mode == 3) {//  选择
                // In selection mode the icon follows the bean's own selected flag, which the click
                // handler toggles, so the state survives scrolling and recycling.
                img.setImageResource(!data.isSelected() ? R.drawable.ico_cloud_check_off : R.drawable.ico_cloud_check_on);
                if (img.getTag().equals(data.getResId())) {
                    Glide.with(mContext)
                            .load(PrefUtils.getServerAddress() + data.getFolName())
                            .placeholder(2130903096)
                            .crossFade()
                            .into((ImageView) viewHolder.getView(R.id.img_listItemCover));
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns notifications off.
     */
    public void setOnItemSubClickListener(OnItemSubClickListener listener) {
        itemSubClickListener = listener;
    }

    /**
     * 获取在查看模式下被选中的条目
     */
    public List<CloudBean> getSelectedItem() {
        // Wraps the single item at selectedPosition in a new list; it indexes mDatas directly, so
        // it is meant to be called only after getSelectedPosition returns a value other than -1.
        List<CloudBean> selectedItem = new ArrayList<>();
        selectedItem.add(mDatas.get(selectedPosition));
        return selectedItem;
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder viewHolder, CloudBean data, int position) {
        bindItem(viewHolder, data, position);
    }

    /**
     * Changed only by the mode 3 click handler; mode 1 taps never touch it.
     */
    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * 获取已选条目
     */
    public List<CloudBean> getCheckedItems() {
        // Scans every bean for its selected flag instead of using selectedCount, so the result
        // always matches the flags themselves.
        List<CloudBean> checkedItem = new ArrayList<>();
        for (CloudBean bean : mDatas) {
            if (bean.isSelected()) checkedItem.add(bean);
        }
        return checkedItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The click listener is attached once per holder here, not in bindItem, and reads the
        // holder's position at click time so a recycled holder acts on whatever item it now shows.
        final CommRecyclerHolder holder = (CommRecyclerHolder) super.onCreateViewHolder(parent, viewType);
        holder.getView(R.id.img_cloudSelectediIemCover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                CloudBean bean = mDatas.get(position);
                if (mode == 1) {//  查看
                    // Tapping the selected row again clears the selection: with selectedPosition
                    // 4, a tap on row 4 gives -1, while a tap on row 7 gives 7.
                    selectedPosition = selectedPosition == position ? -1 : position;
                    // A full redraw is needed because the previously selected row must also switch
                    // back to the off icon.
                    notifyDataSetChanged();
                } else if (mode == 3) {//  选择
                    // At most 9 items can be checked: with 9 already checked, tapping an unchecked
                    // one changes nothing and reports isReachedLimit true, while tapping a checked
                    // one still unchecks it and drops the count to 8.
                    if (selectedCount == 9 && !bean.isSelected()) {
                        if (itemSubClickListener != null)
                            itemSubClickListener.onItemSubClickListener(mode, true);
                        return;
                    }
                    bean.setSelected(!bean.isSelected());
                    if (bean.isSelected()) {
                        // Only the tapped icon is repainted, without notifyDataSetChanged, since
                        // no other row changes.
                        selectedCount++;
                        ((ImageView) v).setImageResource(R.drawable.ico_cloud_check_on);
                    } else {
                        selectedCount--;
                        ((ImageView) v).setImageResource(R.drawable.ico_cloud_check_off);
                    }
                }
                // Reached for every click that is not rejected at the cap, in either mode and in
                // any other mode too, always with isReachedLimit false.
                if (itemSubClickListener != null)
                    itemSubClickListener.onItemSubClickListener(mode, false);
            }
        });
        return holder;
    }

    /**
     * 子项点击事件
     */
    public interface OnItemSubClickListener {
        /**
         * mode echoes the adapter's mode; isReachedLimit is true only when a mode 3 tap is
         * rejected at the 9-item cap.
         */
        public void onItemSubClickListener(int mode, boolean isReachedLimit);
    }
}
