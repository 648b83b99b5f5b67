/*
 * Binds classes to a recycler list: a class picture loaded with Glide from the server address
 * joined with the picture path, plus four formatted lines for class name, class leader, teacher
 * count and student count. bindViewHolder forwards each item to bindClass; setData replaces the
 * items and refreshes the list.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.R;
import com.velderen.beans.ClassBean;
import com.velderen.utils.PrefUtils;

import java.util.List;

public class ClassListAdapter extends CommRecyclerAdapter<ClassBean> {
    public ClassListAdapter(Context context) {
        super(context, null, 2130968692);
    }

    protected void bindClass(CommRecyclerHolder holder, ClassBean classBean, int position) {

        // A null item skips all binding for the row.
        if (classBean != null) {

            holder.getView(2131689928).setTag(classBean.getClassId());
            if (holder.getView(2131689928).getTag().equals(classBean.getClassId())) {
                Glide.with(mContext).load(PrefUtils.getServerAddress() + classBean.getPicurl()).placeholder(2130903096).crossFade().into((ImageView) holder.getView(2131689928));
            }
            // Each value is inserted into its own format string resource, so the wording of these
            // four lines comes from resources, not from this code.
            holder.setText(R.id.tv_class_name, mContext.getString(2131231078, classBean.getClassName()));
            holder.setText(R.id.class_leader_tv, mContext.getString(2131230839, classBean.getClassLeaderName()));
            holder.setText(R.id.teas_tv, mContext.getString(2131230844, classBean.getTeaCount()));
            holder.setText(R.id.stus_tv, mContext.getString(2131230843, classBean.getStuCount()));
        }
    }


    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, ClassBean item, int position) {
        bindClass(holder, (ClassBean) item, position);
    }

    @Override
    public void setData(List items) {
        super.setData(items);
        notifyDataSetChanged();
    }

}
