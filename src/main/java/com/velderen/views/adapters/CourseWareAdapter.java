/*
 * Backs a swipe-menu RecyclerView of courseware, with rows inflated from a fixed layout and bound
 * straight from the inherited dataList. Each row shows the name, a type label, creation date,
 * evaluation and like counts and a Glide-loaded cover, and a tap on the row's menu area hands that
 * row's bean to the ClickListener given at construction. playCourse starts playback of an item
 * through a CheckCourseHelper that is created on first use and then reused.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.view.swipe.SwipeMenuAdapter;
import com.velderen.R;
import com.velderen.beans.CourseWareInfo;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.launch.CheckCourseHelper;

/**
 * 课件适配器
 */
public class CourseWareAdapter extends SwipeMenuAdapter<CourseWareInfo> {
    /**
     * Created lazily by playCourse and kept for later calls.
     */
    private CheckCourseHelper courseHelper;
    ClickListener clickListener;
    private Context context;
    /**
     * The context is used for Glide and for building the play helper, which casts it to
     * BasicActivity, so it has to be one when playCourse is used.
     */
    public CourseWareAdapter(Context context,ClickListener clickListener) {
        this.context=context;
        this.clickListener=clickListener;
    }



    @Override
    public CommRecyclerHolder onCreateItemHolder(View view, int viewType) {
        return CommRecyclerHolder.get(view);
    }

    /**
     * 从集合中获取bean，越界时返回null
     */
    public CourseWareInfo getItem(int position) {
        // With a null list the count is 0, so any non-negative position gives null instead of
        // throwing.
        return position < getItemCount() ? dataList.get(position) : null;
    }

    public void bindItem(CommRecyclerHolder viewHolder, final int position) {
        // onBindViewHolder only runs for positions below getItemCount, which is 0 for a null list,
        // so dataList is non-null here.
        final CourseWareInfo data = dataList.get(position);
        if (data != null) {
            viewHolder.getView(R.id.img_listItemCover).setTag(data.getId());
            viewHolder.setText(R.id.txt_listItemName, data.getResourceName());
            // resourceType is held as a numeric string and parsed again for each comparison;
            // values outside 0 to 3 leave the label with whatever text the recycled row already
            // had.
            if (Integer.parseInt(data.getResourceType()) == 0) { // Word
                viewHolder.setText(2131689957, R.string.label_name_word);
            } else if (Integer.parseInt(data.getResourceType()) == 1) { // 完整课程
                viewHolder.setText(2131689957, R.string.label_name_video);
            } else if (Integer.parseInt(data.getResourceType()) == 2) { //  PPT
                viewHolder.setText(2131689957, R.string.label_name_ppt);
            } else if (Integer.parseInt(data.getResourceType()) == 3) { // 微课
                viewHolder.setText(2131689957, R.string.label_name_mini);
            }

            // createTime must be a numeric string, or Long.parseLong throws NumberFormatException
            // during binding.
            viewHolder.setText(2131689958, DateUtils.formatDate(Long.parseLong(data.getCreateTime())));

            viewHolder.setText(R.id.txt_listItemPraiseCount, String.valueOf(data.getEvaluateCount()));
            viewHolder.setText(2131689960, String.valueOf(data.getKickCount()));
            if (viewHolder.getView(R.id.img_listItemCover).getTag().equals(data.getId())) {
                Glide.with(context)
                        .load(PrefUtils.getServerAddress() + data.getCover())
                        .placeholder(R.drawable.bg_default_image_cover)
                        .crossFade()
                        .into((ImageView) viewHolder.getView(R.id.img_listItemCover));
            }
            // A new listener is set on every bind so the click passes the bean captured for this
            // position; clickListener is called without a null check, so the constructor needs a
            // non-null one.
            viewHolder.getView(R.id.rel_listItemMenu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.clickListener(data);
                }
            });
        }
    }


    @Override
    public View onCreateItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_courseware_list, parent, false);
    }

    /**
     * 播放课件
     */
    public void playCourse(int position) {
        CourseWareInfo courseware = dataList.get(position);
        if (courseHelper == null) {
            // Built only on the first call and reused afterwards, with the adapter's context cast
            // to BasicActivity.
            courseHelper = new CheckCourseHelper((BasicActivity) context);
        }
        // The helper gets the bean at the given position; an index out of range throws from the
        // list.
        courseHelper.onPlayCourseListener(courseware);
    }

    @Override
    public int getItemCount() {
        // Zero for a null list, so RecyclerView binds no rows until data is set.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommRecyclerHolder) holder, position);
    }

    /**
     * 点击课件
     */
    public interface ClickListener {
        /**
         * 点击课件事件
         */
        public void clickListener(CourseWareInfo bean);
    }
}
