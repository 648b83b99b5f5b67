/*
 * Binds search results, each a CoursewareBean, into rows of the course list layout;
 * CommRecyclerAdapter calls bindViewHolder for each row, and bindCourseware fills it.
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
import com.velderen.beans.CoursewareBean;
import com.velderen.utils.AnimUtils;
import com.velderen.utils.PrefUtils;

import java.util.List;

public class SearchAdapter extends CommRecyclerAdapter {

    public SearchAdapter(Context context){
        // Starts with no data; rows appear once setData supplies a list.
        super(context,null, R.layout.item_course_list);
    }


    /**
     * Sets the thumbnail from the server URL plus the cover path, then the title, teacher, score
     * and kick count, and hides the new badge; a null bean leaves the row untouched.
     */
    protected void bindCourseware(CommRecyclerHolder holder, CoursewareBean bean, int position){
        if(bean!=null) {

                holder.getView(R.id.item_icon).setTag(bean.getResourceId());
            if (holder.getView(R.id.item_icon).getTag().equals(bean.getResourceId()))
                Glide.with(mContext).load(PrefUtils.getServerUrl() + bean.getCover()).placeholder(R.drawable.default_img_auto).crossFade().into((ImageView) holder.getView(R.id.item_icon));

            holder.setText(R.id.item_title,bean.getResourceName());
            holder.setText(R.id.item_teacher,bean.getTeaName());

            holder.getView(R.id.item_isnew).setVisibility(View.GONE);

            // The score and kick count are formatted into the score and integral string templates
            // and drawn in the light yellow colour.
            AnimUtils.setColorText(String.format(mContext.getResources().getString(R.string.score), String.valueOf(bean.getScore())), mContext.getResources().getColor(R.color.yellowcolorlight), (TextView) holder.getView(R.id.item_gradcount));
            AnimUtils.setHighlightText(String.format(mContext.getResources().getString(R.string.integral), String.valueOf(bean.getKickCount())), mContext.getResources().getColor(R.color.yellowcolorlight), (TextView) holder.getView(R.id.item_scroes));
            // Resource types 1, 0 and 2 each get their own label; any other value falls back to
            // the interactive label.
            if (bean.getResourceType() == 1)
                holder.setText(R.id.item_type, mContext.getResources().getString(R.string.course_real_type));
            else if (bean.getResourceType() == 0)
                holder.setText(R.id.item_type, mContext.getResources().getString(R.string.course_type));
            else if (bean.getResourceType() == 2)
                holder.setText(R.id.item_type, mContext.getResources().getString(R.string.course_pbl_type));
            else
                holder.setText(R.id.item_type, mContext.getResources().getString(R.string.course_interactive_type));
        }
    }

    @Override
    protected void bindViewHolder(final CommRecyclerHolder holder, Object item, int position) {
        // The cast expects every item in the data list to be a CoursewareBean.
        bindCourseware(holder,(CoursewareBean) item,position);
    }

    @Override
    public void setData(List data){
        // Refreshes the whole list after handing the new data to the base class.
        super.setData(data);
        notifyDataSetChanged();
    }

}
