/*
 * Drives a swipeable RecyclerView list of remote resources that switches between a normal mode and
 * an edit mode chosen through setDeleteMode. In normal mode each row shows a status label, and
 * taps on that label go to the ClickListener only for status-0 rows; row taps go to a
 * CheckCourseHelper that is built on first use. In edit mode rows show a checkbox, and row taps
 * toggle selection. Selection lives in three places that the methods change together: each bean's
 * selected flag, selectedBeans and selectedCount. getSelectedIds and deleteSelected read that
 * selection, and each change ends with notifyDataSetChanged so the rows are rebound.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.view.swipe.SwipeMenuAdapter;
import com.velderen.R;
import com.velderen.beans.CloudBean;
import com.velderen.listener.ListDeleteListener.ListDeleteMode;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.launch.CheckCourseHelper;

import java.util.ArrayList;
import java.util.List;

public class ResRemoteAdapter extends SwipeMenuAdapter<CloudBean> {
    private Context                          context;
    /**
     * Receives taps on a row's status label, but only for rows whose status is 0 when the tap
     * happens.
     */
    ClickListener listener;
    /**
     * Starts as Normal; bindItem and onItemClicked both branch on whether it is Edit.
     */
    private ListDeleteMode deleteMode    = ListDeleteMode.Normal;
    /**
     * Tracks selections alongside selectedBeans; onItemClicked moves it by one per toggle, and the
     * reset methods set it back to 0.
     */
    private int            selectedCount = 0;
    private List<CloudBean> selectedBeans = new ArrayList<>();
    /**
     * Built on the first normal-mode tap and reused for every later one.
     */
    private CheckCourseHelper checkHelper;


    /**
     * The context is used for Glide loads and resources, and onItemClicked casts it to
     * BasicActivity, so playback needs it to be one or the cast throws ClassCastException.
     */
    public ResRemoteAdapter(Context context, ClickListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public CommRecyclerHolder onCreateHolder(View container, int viewType) {
        // The three menu buttons share one click listener that dispatches on the view id, so it is
        // attached once per holder here rather than on every bind.
        CommRecyclerHolder holder = CommRecyclerHolder.get(container);
        holder.getView(R.id.btn_menu1).setOnClickListener(itemClickListener);
        holder.getView(R.id.btn_menu2).setOnClickListener(itemClickListener);
        holder.getView(R.id.btn_delete).setOnClickListener(itemClickListener);
        return holder;
    }




    /**
     * Edit mode shows the checkbox and hides the three menu buttons; any other mode does the
     * reverse.
     */
    private void updateButtonVisibility(CommRecyclerHolder holder, boolean editMode) {
        holder.getView(R.id.checkbox_selected).setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.getView(R.id.btn_menu1).setVisibility(editMode ? View.GONE : View.VISIBLE);
        holder.getView(R.id.btn_menu2).setVisibility(editMode ? View.GONE : View.VISIBLE);
        holder.getView(R.id.btn_delete).setVisibility(editMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns null for a position at or past the end instead of letting the list throw; a negative
     * position still reaches dataList.get.
     */
    public CloudBean getItem(int position) {
        return position < getItemCount() ? dataList.get(position) : null;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }
    };

    /**
     * Marks each status-0 item selected and adds it to selectedBeans once, skipping items already
     * there; items with other statuses are left as they are. selectedCount becomes the number of
     * status-0 items, e.g. 3 of 5 rows at status 0 gives 3. A null or empty list does nothing and
     * triggers no refresh.
     */
    public void selectAllAvailable() {
        if (dataList != null && dataList.size() > 0) {
            int count = 0;
            for (CloudBean item : dataList) {
                if (item.getStatus() == 0) {
                    item.setSelected(true);
                    count++;
                    if (!selectedBeans.contains(item)) {
                        selectedBeans.add(item);
                    }
                }
            }
            selectedCount = count;
            notifyDataSetChanged();
        }
    }

    /**
     * In edit mode, rows with status 3 or 4 ignore taps; other rows flip their flag, are added to
     * or removed from selectedBeans, and selectedCount moves by one in the same direction.
     */
    public void onItemClicked(Context context, int position) {
        CloudBean item = dataList.get(position);
        if (deleteMode == ListDeleteMode.Edit) {
            if (item.getStatus() != 4 && item.getStatus() != 3) {
                boolean selected = item.isSelected();
                if (selected) {
                    selectedCount--;
                    selectedBeans.remove(item);
                } else {
                    selectedCount++;
                    selectedBeans.add(item);
                }
                item.setSelected(!selected);
                notifyDataSetChanged();
            }
        } else {
//            播放资源
            if (checkHelper ==null){
                // Created from the adapter's context on the first normal-mode tap and kept for
                // later taps.
                checkHelper = new CheckCourseHelper((BasicActivity) this.context);
            }
            checkHelper.onPlayCourseListener(item);
        }
    }



    /**
     * Fills one row from the bean at position: title, creation time, thumbnail and type name, then
     * either the edit-mode checkbox or the normal-mode status label. The label's listener is
     * replaced on every bind, so a recycled view acts on the item it currently shows.
     */
    public void bindItem(final CommRecyclerHolder holder, final int position) {
        final CloudBean   item = dataList.get(position);
        if (item != null) {
            // The icon is tagged with the resource id, and the image load below runs only when the
            // tag equals that id.
            holder.getView(R.id.item_icon).setTag(item.getResourceId());
            holder.setText(R.id.item_title, item.getResName());
            // createTime is parsed as a long before formatting; Long.parseLong throws
            // NumberFormatException for text that is not a whole number, including null.
            holder.setText(R.id.item_time, DateUtils.formatDate(Long.parseLong(item.getCreateTime())));
            if (holder.getView(R.id.item_icon).getTag().equals(item.getResourceId())) {
                // Type 0 builds the image URL from the server URL plus the folder name; any other
                // type uses the server URL plus the cover path. Both show default_img_auto while
                // loading.
                if (item.getResType() == 0) {
                    Glide.with(context).load(PrefUtils.getServerUrl() + item.getFolName()).placeholder(R.drawable.default_img_auto).crossFade().into((ImageView) holder.getView(R.id.item_icon));
                } else {
                    Glide.with(context).load(PrefUtils.getServerUrl() + item.getCover()).placeholder(R.drawable.default_img_auto).crossFade().into((ImageView) holder.getView(R.id.item_icon));
                }

            }

            holder.setText(R.id.item_quality, item.getResTypeName());


            if (deleteMode == ListDeleteMode.Edit) {
                updateButtonVisibility(holder, true);
                // Status 3 or 4 shows the disabled checkbox, matching onItemClicked, which refuses
                // to select those rows; for other rows the drawable follows the selected flag.
                int drawableId =
                    item.getStatus() == 4 || item.getStatus() == 3 ? R.drawable.btn_checkbox_disable : (item.isSelected() ? R.drawable.uncheck
                        : R.drawable.normal);
                holder.setImageResource(R.id.checkbox_selected, drawableId);
                // The status label is hidden in edit mode so only the checkbox shows.
                holder.getView(R.id.item_downloading).setVisibility(View.GONE);
            } else {
                updateButtonVisibility(holder, false);
                holder.getView(R.id.item_downloading).setVisibility(View.VISIBLE);

                // The label follows the status: 0 shows the collect text on a round button, or the
                // downloading text when the saved version_platform_name preference equals 2.0.0; 3
                // shows the deleting text in black; 4 shows the downloading text; any other status
                // shows the downloaded text in grey.
                if ((item.getStatus() == 0)) {
                    if (!PrefUtils.getString("version_platform_name").equals("2.0.0")) {
                        ((TextView) holder.getView(R.id.item_downloading)).setText(context.getResources().getString(R.string.res_collect));
                        ((TextView) holder.getView(R.id.item_downloading)).setTextColor(context.getResources().getColor(R.color.title));

                        ((TextView) holder.getView(R.id.item_downloading)).setBackgroundResource(R.drawable.btn_round_bg);
                    } else {
                        ((TextView) holder.getView(R.id.item_downloading)).setText(context.getResources().getString(R.string.downloading));
                        ((TextView) holder.getView(R.id.item_downloading)).setTextColor(context.getResources().getColor(R.color.title));
                        ((TextView) holder.getView(R.id.item_downloading)).setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    }
                } else if ((item.getStatus() == 3)) {
                    ((TextView) holder.getView(R.id.item_downloading)).setText(context.getResources().getString(R.string.status_deleting));
                    ((TextView) holder.getView(R.id.item_downloading)).setTextColor(context.getResources().getColor(R.color.black));
                    ((TextView) holder.getView(R.id.item_downloading)).setBackgroundColor(context.getResources().getColor(R.color.transparent));
                } else if ((item.getStatus() == 4)) {
                    ((TextView) holder.getView(R.id.item_downloading)).setText(context.getResources().getString(R.string.downloading));
                    ((TextView) holder.getView(R.id.item_downloading)).setTextColor(context.getResources().getColor(R.color.title));
                    ((TextView) holder.getView(R.id.item_downloading)).setBackgroundColor(context.getResources().getColor(R.color.transparent));
                } else {
                    ((TextView) holder.getView(R.id.item_downloading)).setText(context.getResources().getString(R.string.downloaded));
                    ((TextView) holder.getView(R.id.item_downloading)).setTextColor(context.getResources().getColor(R.color.text_grey));
                    ((TextView) holder.getView(R.id.item_downloading)).setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }
            }

            // The status is read when the tap happens rather than at bind time, so only a row
            // still at status 0 reaches the listener, which gets the item and position captured by
            // this bind.
            holder.getView(R.id.item_downloading).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((item.getStatus() == 0)) {

                        listener.clickListener(item,position);
                    }
                }
            });
        }
    }

    /**
     * Switches mode and clears every selection in one pass. With a null or empty list nothing
     * happens, and the mode stays as it was.
     */
    public void setDeleteMode(ListDeleteMode mode) {
        if (dataList != null && dataList.size() > 0) {
            deleteMode = mode;
            selectedCount = 0;
            selectedBeans.clear();
            for (CloudBean file : dataList) {
                file.setSelected(false);
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public View onCreateItemView(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself while the
        // parent still supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_virtual_file_list_swipe, parent, false);
    }

    /**
     * Unselects all rows but keeps the current mode. selectedBeans is cleared even when the list
     * is null or empty, while the flags, count and refresh are touched only when there are rows.
     */
    public void clearSelection() {
        if (dataList != null && dataList.size() > 0) {
            for (CloudBean file : dataList) {
                file.setSelected(false);
            }
            selectedCount = 0;
            notifyDataSetChanged();
        }
        selectedBeans.clear();
    }


    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Joins the resource ids of selected beans with commas and drops the trailing comma, e.g. ids
     * 7 and 9 give 7,9. Beans in selectedBeans whose flag is off are skipped, and the result is
     * null rather than empty when none qualify.
     */
    public String getSelectedIds() {
        if (selectedBeans == null) {
            return null;
        }

        StringBuilder ids = new StringBuilder();
        for (CloudBean bean : selectedBeans) {
            if (bean.isSelected()) {
                ids.append(bean.getResId()).append(",");
            }
        }
        String result = null;
        if (ids.length() > 0) {
            result = ids.substring(0, ids.length() - 1);
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Uses the status as the view type, so RecyclerView keeps rows of different statuses in
     * separate recycle pools; onCreateItemView ignores the type, so every row uses the same
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        CloudBean item = getItem(position);
        return item.getStatus();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast expects every holder to be a CommRecyclerHolder.
        bindItem((CommRecyclerHolder) holder, position);
    }

    /**
     * Removes each selected bean from the list by equality, then resets selectedBeans and
     * selectedCount; the mode is left unchanged.
     */
    public void deleteSelected() {
        for (CloudBean file : selectedBeans) {
            dataList.remove(file);
        }
        selectedBeans.clear();
        selectedCount = 0;
        notifyDataSetChanged();
    }

    /**
     * Callback for taps on a status-0 row's status label.
     */
    public interface ClickListener {

        void clickListener(CloudBean item,int position);
    }
}
