/*
 * Lists either course albums or courseware items, chosen once by the type passed to the
 * constructor: type 8 makes every row an album and any other value makes every row courseware.
 * bindItem casts each BaseBean to the matching class, so the list given to setData must hold only
 * that class. Album rows show a name and a formatted set of counts, while courseware rows show
 * name, teacher, a Glide-loaded cover, score and like counts, and a label for the resource type.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.CourseAlbumBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.utils.AnimUtils;
import com.velderen.utils.PrefUtils;

import java.util.List;

/**
 * 专辑备课条目
 */
public class CourseInfoAdapter extends CommRecyclerAdapter<BaseBean> {
    private int type;// 8专辑    其他为课件
    public CourseInfoAdapter(Context context, int layoutId,int type) {
        super(context, null, layoutId);
        this.type = type;
    }

    /**
     * 绑定专辑
     *
     * @param viewHolder 控件管理者
     * @param data       数据实体
     * @param position   位置
     */
    private void bindAlbum(CommRecyclerHolder viewHolder, CourseAlbumBean data, int position) {
        viewHolder.setText(2131689825, data.getAlbumName());
        // One formatted string is filled with the total, video, mini, document and picture counts
        // in that order, which must line up with the placeholders of course_info_course_amount.
        viewHolder.setText(R.id.txt_itemDescription, com.edu.viewlibrary.utils.ResUtils.getFormattedString(R.string.course_info_course_amount, data.getAllCount(), data.getVideoCount(), data.getMiniCount(), data.getDocCount(), data.getPicCount()));
    }

    /**
     * 绑定课件
     *
     * @param viewHolder 控件管理单元
     * @param data       数据单元
     * @param position   数据位置
     */
    private void bindCourseware(CommRecyclerHolder viewHolder, CoursewareBean data, int position) {
        // The cover view is tagged with the resource id before the Glide load below.
        viewHolder.getView(R.id.img_listItemCover).setTag(data.getResourceId());
        viewHolder.setText(R.id.txt_listItemName, data.getResourceName());
        viewHolder.setText(R.id.txt_listitemSubName, data.getTeaName());
        // The operation label is always hidden in this list.
        viewHolder.getView(R.id.img_listItemOpLabel).setVisibility(View.GONE);
        if (viewHolder.getView(R.id.img_listItemCover).getTag().equals(data.getResourceId())) {
            // The cover URL is the server address plus the bean's cover path, with a default cover
            // shown while it loads.
            Glide.with(mContext)
                    .load(PrefUtils.getServerAddress() + data.getCover())
                    .placeholder(R.drawable.bg_default_image_cover)
                    .crossFade()
                    .into((ImageView) viewHolder.getView(R.id.img_listItemCover));
        }

        // The score is made into text, placed in the praise format string and handed with the
        // lighter text colour to AnimUtils to fill the praise view; the next line does the same
        // for the kick count in the like view.
        AnimUtils.setScoreText(String.format(mContext.getResources().getString(R.string.course_info_praise_count), String.valueOf(data.getScore())), mContext.getResources().getColor(R.color.colorTextLighter), (TextView) viewHolder.getView(R.id.txt_itemPraiseCount));
        AnimUtils.setLikeCountText(String.format(mContext.getResources().getString(R.string.course_info_like_count), String.valueOf(data.getKickCount())), mContext.getResources().getColor(R.color.colorTextLighter), (TextView) viewHolder.getView(R.id.txt_listItemLikecount));
        // Any type other than 0, 1 or 2 falls through to the mini-lesson label, so a new type
        // value would be labelled as a mini lesson.
        if (data.getResourceType() == 1) {//    1 = 完整课程
            viewHolder.setText(R.id.txt_listItemVideoLabel, mContext.getResources().getString(R.string.label_name_video));
        } else if (data.getResourceType() == 0) {//    0 = Word
            viewHolder.setText(R.id.txt_listItemVideoLabel, mContext.getResources().getString(R.string.label_name_word));
        } else if (data.getResourceType() == 2) {//    2 = ppt
            viewHolder.setText(R.id.txt_listItemVideoLabel, mContext.getResources().getString(R.string.label_name_ppt));
        } else {
            viewHolder.setText(R.id.txt_listItemVideoLabel, mContext.getResources().getString(R.string.label_name_mini));
        }

    }

    protected void bindItem(CommRecyclerHolder viewHolder, BaseBean data, int position) {
        if (data != null) {
            // The type is fixed per adapter, so one list never mixes albums and courseware.
            if (type == 8) {//    专辑
                bindAlbum(viewHolder, (CourseAlbumBean) data, position);
            } else {//    课件
                bindCourseware(viewHolder, (CoursewareBean) data, position);
            }
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder viewHolder, BaseBean data, int position) {
        bindItem(viewHolder, data, position);
    }

    @Override
    public void setData(List<BaseBean> data) {
        // The redraw comes after the new list is stored so every row is bound from the new data.
        super.setData(data);
        notifyDataSetChanged();
    }
}
