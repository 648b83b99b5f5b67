/*
 * Binds published class notices to a recycler list: the poster's avatar, the title, the formatted
 * creation time and the poster's name. bindViewHolder forwards each typed item to bindMessage, and
 * setData replaces the items and refreshes the whole list.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.view.CircleImageView;
import com.velderen.R;
import com.velderen.beans.PublishMessageBean;
import com.velderen.utils.PrefUtils;

import java.util.List;

public class ClassInformAdapter extends CommRecyclerAdapter<PublishMessageBean> {
    public ClassInformAdapter(Context context) {
        super(context, null, 2130968693);
    }

    protected void bindMessage(CommRecyclerHolder holder, PublishMessageBean message, int position) {
        if (message != null) {
            holder.getView(2131689933).setTag(message.getUsmId());
            if (holder.getView(2131689933).getTag().equals(message.getUsmId())) {
                Glide.with(mContext).load(PrefUtils.getServerAddress() + message.getInPicUrl()).placeholder(2130903101).crossFade().into((CircleImageView) holder.getView(2131689933));
            }
            holder.setText(R.id.harvest_content_tv, message.getTitle());
            // For a null or empty creation time this method does not touch the time view; a
            // non-numeric value throws NumberFormatException from Long.parseLong.
            if (!TextUtils.isEmpty(message.getCreateTime())) {
                holder.setText(R.id.read_num_tv, DateUtils.formatTime(Long.parseLong(message.getCreateTime())));
            }
            holder.setText(R.id.inform_user_tv, message.getUserName());
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, PublishMessageBean item, int position) {
        bindMessage(holder, (PublishMessageBean) item, position);
    }


    @Override
    public void setData(List items) {
        super.setData(items);
        notifyDataSetChanged();
    }

}
