/*
 * Binds class members to a recycler list, handling two item kinds: students, shown with sex and
 * parent name and phone, and top teachers, shown with their courses and mobile number. emptyText
 * is loaded once in the constructor and fills in any missing parent or phone value. Each branch
 * tags the avatar view with the person's id, then loads the picture with Glide from the server
 * address joined with the picture path. setData replaces the items and refreshes the whole list.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.CircleImageView;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.CourseBean;
import com.velderen.beans.ParentClassBean;
import com.velderen.beans.StudentClassBean;
import com.velderen.beans.TopTeacherBean;
import com.velderen.utils.PrefUtils;

import java.util.List;

public class ClassInfoAdapter extends CommRecyclerAdapter {
    private String emptyText;

    public ClassInfoAdapter(Context context) {
        super(context, null, 2130968694);
        emptyText = mContext.getString(2131231108);
    }

    protected void bindInfo(CommRecyclerHolder holder, BaseBean item, int position) {
        if (item != null) {
            if (item instanceof StudentClassBean) {
                StudentClassBean studentClassBean = (StudentClassBean) item;
                holder.getView(2131689823).setTag(studentClassBean.getStuId());
                holder.setText(R.id.tv_user_name, studentClassBean.getStuName());
                holder.setText(R.id.student_sex_tv, mContext.getString(2131230842, studentClassBean.getSex()));
                ParentClassBean parentClassBean = studentClassBean.getParentInfo();
                // With no parent info, both the name and the phone slot of the description get
                // emptyText.
                if (parentClassBean == null) {
                    holder.setText(R.id.item_class_info_desc, mContext.getString(2131230841, emptyText, emptyText));
                } else {
                    // Null or empty fields fall back to emptyText one by one, so a parent with a
                    // name but no phone still shows the name.
                    String parentName = TextUtils.isEmpty(parentClassBean.getParName()) ? emptyText : parentClassBean.getParName();
                    String telPhone = TextUtils.isEmpty(parentClassBean.getTelephone()) ? emptyText : parentClassBean.getTelephone();
                    holder.setText(R.id.item_class_info_desc, mContext.getString(2131230841, parentName,
                            telPhone));
                }
                if (holder.getView(2131689823).getTag().equals(studentClassBean.getStuId())) {
                    Glide.with(mContext).load(PrefUtils.getServerAddress() + studentClassBean.getPicurl()).placeholder(2130903101).crossFade().into((CircleImageView) holder.getView(2131689823));
                }
            } else if (item instanceof TopTeacherBean) {
                TopTeacherBean topTeacherBean = (TopTeacherBean) item;
                holder.getView(2131689823).setTag(topTeacherBean.getTeaId());
                holder.setText(R.id.tv_user_name, topTeacherBean.getTeaName());
                List<CourseBean> courseBeans = topTeacherBean.getCourseList();
                // A null or empty course list shows a fixed resource string in place of the
                // bracketed list.
                if (courseBeans == null || courseBeans.size() == 0) {
                    holder.setText(R.id.student_sex_tv, ResUtils.getString(2131231369));
                } else {
                    // Builds "[ " followed by each course name and the separator "、", then
                    // substring drops the last separator before " ]" is added; courses Math and
                    // Art give "[ Math、Art ]".
                    final StringBuffer courses = new StringBuffer("[ ");
                    for (CourseBean course : courseBeans) {
                        String courseName = course.getCourseName();
                        courses.append(courseName).append("、");
                    }
                    holder.setText(R.id.student_sex_tv, courses.substring(0, courses.length() - 1) + " ]");
                }
                // A null or empty mobile number is shown as emptyText through the same format
                // string.
                if (!TextUtils.isEmpty(topTeacherBean.getMobile())) {
                    holder.setText(R.id.item_class_info_desc, mContext.getString(2131230840, topTeacherBean.getMobile()));
                } else {
                    holder.setText(R.id.item_class_info_desc, mContext.getString(2131230840, emptyText));
                }
                if (holder.getView(2131689823).getTag().equals(topTeacherBean.getTeaId())) {
                    Glide.with(mContext).load(PrefUtils.getServerAddress() + topTeacherBean.getPicurl()).placeholder(2130903101).crossFade().into((CircleImageView) holder.getView(2131689823));
                }
            }
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object item, int position) {
        bindInfo(holder, (BaseBean) item, position);
    }

    @Override
    public void setData(List items) {
        super.setData(items);
        notifyDataSetChanged();
    }


}
