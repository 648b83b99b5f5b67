package com.velderen.views.activitys.course;

import android.text.TextUtils;

import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.beans.TeacherBlogBean;
import com.velderen.views.custom_view.EduSendMsgView;

/**
 * Send-button handler bound to one post. Holder and position are fixed at the comment click, so
 * the result updates that row.
 */
class TeacherBlogFragment$2 implements EduSendMsgView.OnSendMsgListener {

    @Override
    public void onSendMsgListener(String msg) {
        if(!TextUtils.isEmpty(msg) && fragment.getPresenter() != null){
            // The 1 is passed as is to commentBlog.
            fragment.getPresenter().commentBlog(holder, bean.getUbdId(), msg, 1, position);
        }
    }
    final TeacherBlogFragment fragment;
    final CommRecyclerHolder holder;
    final TeacherBlogBean bean;
    final int position;


    TeacherBlogFragment$2(final TeacherBlogFragment fragment, final CommRecyclerHolder holder, final TeacherBlogBean bean, final int position){
        this.fragment = fragment;
        this.holder = holder;
        this.bean = bean;
        this.position = position;
    }
}
