/*
 * Shows a list of teachers. Each row has an avatar, a name, a title, bracketed course names, a
 * follow button and a blog marker. Taps on the follow button go to an OnConcernListener with the
 * bean and the position read at tap time. updateConcern then stores a new concern value and
 * rebinds every row, which switches the button's label, color and background.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.CircleImageView;
import com.velderen.R;
import com.velderen.beans.CourseBean;
import com.velderen.beans.TopTeacherBean;
import com.velderen.utils.PrefUtils;

import java.util.List;

public class TopTeacherAdapter extends CommRecyclerAdapter<TopTeacherBean> {
    public TopTeacherAdapter(Context context) {
        super(context, null, R.layout.item_top_teacher);
    }

    /**
     * Sets the concern value of one bean and rebinds every row. A position outside the list makes
     * get throw.
     */
    public void updateConcern(int position, int concern) {
        this.mDatas.get(position).setConcern(concern);
        notifyDataSetChanged();
    }

    /**
     * 设置教师数据
     */
    protected void bindTeacher(CommRecyclerHolder viewHolder, TopTeacherBean bean, int position) {
        if (bean != null) {
            viewHolder.getView(R.id.id_civ_avatar).setTag(bean.getTeaId());
            if (viewHolder.getView(R.id.id_civ_avatar).getTag().equals(bean.getTeaId())) {
                Glide.with(mContext).load(PrefUtils.getServerAddress() + bean.getPicurl()).placeholder(R.mipmap.image_load_fail).crossFade().into((CircleImageView) viewHolder.getView(R.id.id_civ_avatar));
            }
            viewHolder.setText(R.id.id_tv_content, bean.getTeaName());
            //职称
            if (TextUtils.isEmpty((bean.getRoleName()))){
                viewHolder.setText(2131689995, bean.getSex());
            }else {
                viewHolder.setText(2131689995, bean.getRoleName());
            }
            //课程列表
            if (bean.getCourseList() != null) {
                List<CourseBean> courseList = bean.getCourseList();
                if (courseList.size()==0){
                    viewHolder.setText(R.id.id_tv_course_names, R.string.course_tea_wu);
                }else {
                    // Joins the course names as "[A、B]". Each name is followed by 、, then the last
                    // 、 is deleted before the closing bracket. For one course "A", the buffer goes
                    // from "[A、" to "[A" to "[A]". A null course name is appended as the text
                    // "null".
                    StringBuffer buffer = new StringBuffer();
                    buffer.append('[');
                    for (CourseBean course : courseList) {
                        buffer.append(course.getCourseName()).append('、');
                    }
                    buffer.deleteCharAt(buffer.length() - 1);
                    buffer.append(']');
                    viewHolder.setText(R.id.id_tv_course_names, buffer.toString());
                }
            } else {
                // When the course list is null, the course text shows the no-course label.
                viewHolder.setText(R.id.id_tv_course_names, R.string.course_tea_wu);
            }
            //关注文案切换
            TextView textView = (TextView) viewHolder.getView(R.id.id_tv_concern);
            // A concern value of 1 shows the delete label in the delete color on text_solid. Any
            // other value shows the follow label in white on text_bg.
            if (bean.getConcern() == 1) {
                textView.setText(R.string.delete);
                textView.setTextColor(ResUtils.getColor(R.color.delete_text_color));
                viewHolder.getView(R.id.id_tv_concern).setBackgroundResource(R.drawable.text_solid);
            } else {
                textView.setText(R.string.concern);
                textView.setTextColor(ResUtils.getColor(R.color.white));
                viewHolder.getView(R.id.id_tv_concern).setBackgroundResource(R.drawable.text_bg);
            }

            // The blog marker shows only when the blog count is non-null and greater than zero.
            if (bean.getBlog() != null && bean.getBlog() > 0) {
                viewHolder.getView(R.id.iv_top_teacher_blog).setVisibility(View.VISIBLE);
            } else {
                viewHolder.getView(R.id.iv_top_teacher_blog).setVisibility(View.GONE);
            }
        }
    }

    public void setOnConcernListener(TopTeacherAdapter.OnConcernListener listener) {
        this.listener = listener;
    }

    public TopTeacherAdapter.OnConcernListener listener;

    public interface OnConcernListener {
        void onConcernClick(TopTeacherBean teacherBean, int position);
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder bindViewHolder, TopTeacherBean item, int position) {
        bindTeacher(bindViewHolder, (TopTeacherBean) item, position);
    }

    @Override
    public void setData(List<TopTeacherBean> data) {
        // After the list is passed to the base class, all rows are rebound.
        super.setData(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final CommRecyclerHolder holder = (CommRecyclerHolder) super.onCreateViewHolder(parent, viewType);
        holder.getView(R.id.id_tv_concern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked before the position is read, so with no listener a tap
                // does nothing. The bean passed is the one in mDatas at the holder's layout
                // position when the tap happens.
                if (listener != null) {
                    int position = holder.getLayoutPosition();
                    listener.onConcernClick(mDatas.get(position), position);
                }
            }
        });
        return holder;
    }
}
