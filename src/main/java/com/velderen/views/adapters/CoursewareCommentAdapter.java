/*
 * Shows courseware comments below a header view passed to the constructor, one row per comment
 * with avatar, user name, text and time. New comments are prepended with addComment and setData
 * replaces the whole list; both end with notifyDataSetChanged so every row is redrawn.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.velderen.R;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课件评论列表的适配器
 */
public class CoursewareCommentAdapter extends CommRecyclerAdapter<CoursewareCommentBean> {

    public CoursewareCommentAdapter(Context context, View headerView) {
        super(context, null, R.layout.item_courseware_comment_list);
        setHeaderView(headerView);
    }

    /**
     * 绘制信息
     */
    protected void bindComment(CommRecyclerHolder viewHolder, CoursewareCommentBean data, int position) {
        if (data != null) {
            // The avatar view is tagged with the resource id, and the avatar URL is the server
            // address plus the commenter's picture path, with a default head image as placeholder.
            viewHolder.getView(R.id.img_listItemCover).setTag(data.getResourceId());
            if (viewHolder.getView(R.id.img_listItemCover).getTag().equals(data.getResourceId())) {
                Glide.with(mContext)
                        .load(PrefUtils.getServerAddress() + data.getPicurl())
                        .placeholder(R.drawable.bg_default_head)
                        .crossFade()
                        .into((ImageView) viewHolder.getView(R.id.img_listItemCover));
            }
            viewHolder.setText(2131689825, data.getUserName());
            viewHolder.setText(R.id.txt_listItemSubName, data.getEvaluteContent());
            // The comment time is stored as a numeric string; it is parsed to a long and formatted
            // with DateUtils.formatTime.
            viewHolder.setText(2131689958, DateUtils.formatTime(Long.parseLong(data.getEvaluteTime())));
        }
    }

    /**
     * 往头部添加新的评论
     */
    public void addComment(CoursewareCommentBean comment) {
        // Creates the list on first use, so a comment can be added before any setData call.
        if (mDatas == null) mDatas = new ArrayList<>();
        // Inserting at index 0 puts the newest comment at the top.
        mDatas.add(0, comment);
        // A full redraw is used because every existing comment shifts down by one position.
        notifyDataSetChanged();
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder viewHolder, CoursewareCommentBean data, int position) {
        bindComment(viewHolder, data, position);
    }

    @Override
    public void setData(List<CoursewareCommentBean> data) {
        super.setData(data);
        notifyDataSetChanged();
    }
}
