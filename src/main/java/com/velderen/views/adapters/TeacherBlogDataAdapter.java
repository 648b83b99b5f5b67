/*
 * Binds a mixed list of BaseBean rows into the layout passed to the constructor. bindBase sends
 * UserBean items to bindUser and ConcernBean items to bindConcern. Null items and other types
 * leave the row as it was. Both binders fill a name, a date and an avatar loaded from the server
 * address plus the picture path.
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
import com.velderen.beans.BaseBean;
import com.velderen.beans.ConcernBean;
import com.velderen.beans.UserBean;
import com.velderen.utils.PrefUtils;

public class TeacherBlogDataAdapter extends CommRecyclerAdapter<BaseBean> {

    public TeacherBlogDataAdapter(Context context, int layoutId) {
        super(context, null, layoutId);

    }

    private void bindConcern(CommRecyclerHolder viewHolder, ConcernBean bean, int position) {
        viewHolder.setText(R.id.id_tv_blog_name, bean.getUserName());
        // Here the creation time is formatted with formatDate. It must be numeric text; empty or
        // null text makes parseLong throw.
        viewHolder.setText(R.id.id_tv_date, DateUtils.formatDate(Long.parseLong(bean.getCreateTime())));
        //头像
        viewHolder.getView(2131689823).setTag(bean.getCreateTime());
        if (viewHolder.getView(2131689823).getTag().equals(bean.getCreateTime())) {
            Glide.with(mContext).load(PrefUtils.getServerAddress() + bean.getPicurl()).placeholder(R.mipmap.image_load_fail).crossFade().into((CircleImageView) viewHolder.getView(2131689823));
        }
    }


    private void bindUser(CommRecyclerHolder viewHolder, UserBean bean, int position) {
        //头像
        viewHolder.getView(2131689823).setTag(bean.getCreateTime());
        // TextUtils.equals compares the tag and the time as character sequences, so two nulls also
        // match.
        if (TextUtils.equals((CharSequence) viewHolder.getView(2131689823).getTag(), bean.getCreateTime())) {
            Glide.with(mContext).load(PrefUtils.getServerAddress() + bean.getPicurl()).placeholder(R.mipmap.image_load_fail).crossFade().into((CircleImageView) viewHolder.getView(2131689823));
        }

        viewHolder.setText(R.id.id_tv_blog_name, bean.getUserName());
        if (!TextUtils.isEmpty(bean.getCreateTime())) {
            viewHolder.setText(R.id.id_tv_date, DateUtils.formatTime(Long.parseLong(bean.getCreateTime())));
        } else {
            // With no creation time, the date is computed from the row position as now minus
            // position squared hours. Position 0 shows the current time, and position 3 shows a
            // time nine hours earlier.
            viewHolder.setText(R.id.id_tv_date, DateUtils.formatTime((long) (System.currentTimeMillis() - 3600 * 1000 * Math.pow(position, 2))));
        }
    }

    protected void bindBase(CommRecyclerHolder bindViewHolder, BaseBean item, int position) {
        if (item != null) {
            if (item instanceof UserBean) {
                bindUser(bindViewHolder, (UserBean) item, position);
            } else if (item instanceof ConcernBean) {
                bindConcern(bindViewHolder, (ConcernBean) item, position);
            }
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder bindViewHolder, BaseBean item, int position) {
        bindBase(bindViewHolder, (BaseBean) item, position);
    }
}
