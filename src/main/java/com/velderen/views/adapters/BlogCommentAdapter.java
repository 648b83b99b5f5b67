/*
 * Binds blog comments into a recycler list: user name, content, a formatted creation time and the
 * avatar image. The base adapter calls bindViewHolder, which casts each item and hands it to
 * bindComment; setData replaces the items and then refreshes the whole list.
 */
package com.velderen.views.adapters;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.view.CircleImageView;
import com.velderen.R;
import com.velderen.beans.BlogCommentBean;
import com.velderen.utils.PrefUtils;

import java.util.List;

public class BlogCommentAdapter extends CommRecyclerAdapter {
    protected void bindComment(CommRecyclerHolder holder, BlogCommentBean comment, int position) {
        if (comment != null) {
            holder.setText(R.id.tv_user_name, comment.getUserName());
            holder.setText(R.id.comment_title_tv2, comment.getContent());
            // The creation time is a numeric string parsed with Long.parseLong before formatting;
            // an empty or null value clears the time text instead, while a non-numeric value
            // throws NumberFormatException.
            if (!TextUtils.isEmpty(comment.getCreateTime())) {
                holder.setText(R.id.comment_time_tv, DateUtils.formatTime(Long.parseLong(comment.getCreateTime())));
            } else {
                holder.setText(R.id.comment_time_tv, "");
            }
            holder.getView(2131689927).setTag(comment.getUserName());
            if (comment.getUserName() == null || holder.getView(2131689927).getTag().equals(comment.getUserName())) {
                Glide.with(mContext).load(PrefUtils.getServerAddress() + comment.getPicurl()).placeholder(2130903101).crossFade().into((CircleImageView) holder.getView(2131689927));
            }
        }
    }

    protected BlogCommentAdapter() {
        super(null, null, 0);

    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object item, int position) {
        bindComment(holder, (BlogCommentBean) item, position);
    }

    @Override
    public void setData(List items) {
        super.setData(items);
        notifyDataSetChanged();
    }
}
