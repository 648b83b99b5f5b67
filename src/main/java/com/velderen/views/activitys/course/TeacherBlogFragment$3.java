package com.velderen.views.activitys.course;

import android.text.TextUtils;

import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.beans.TeacherBlogBean;
import com.velderen.views.custom_view.EduSendMsgView;

/**
 * Editor-action counterpart of TeacherBlogFragment$2. It makes the same commentBlog call, so both
 * ways of sending give the same request.
 */
class TeacherBlogFragment$3 implements EduSendMsgView.OnSendEditActionListener {

    @Override
    public void onSendEditAction(String msg) {
        if(!TextUtils.isEmpty(msg) && fragment.getPresenter() != null){
            fragment.getPresenter().commentBlog(holder, bean.getUbdId(), msg, 1, position);
        }
    }
    final TeacherBlogFragment fragment;
    final CommRecyclerHolder holder;
    final TeacherBlogBean bean;
    final int position;


    TeacherBlogFragment$3(final TeacherBlogFragment fragment, final CommRecyclerHolder holder, final TeacherBlogBean bean, final int position){
        this.fragment = fragment;
        this.holder = holder;
        this.bean = bean;
        this.position = position;
    }
}
