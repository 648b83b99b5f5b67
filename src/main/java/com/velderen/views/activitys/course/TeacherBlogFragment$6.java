package com.velderen.views.activitys.course;

import android.view.View;

import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.beans.TeacherBlogBean;

class TeacherBlogFragment$6 implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // With a null bean no request is sent and the dialog stays open.
        if(bean != null){
            fragment.getPresenter().delBlog(holder, bean.getUbdId(), position);
            // Cancel runs after the request is sent, and it clears confirmDialog through
            // TeacherBlogFragment$4.
            fragment.confirmDialog.cancel();
        }
    }
    final TeacherBlogFragment fragment;
    final TeacherBlogBean bean;
    final CommRecyclerHolder holder;
    final int position;


    TeacherBlogFragment$6(final TeacherBlogFragment fragment, final TeacherBlogBean bean, final CommRecyclerHolder holder, final int position){
        this.fragment = fragment;
        this.bean = bean;
        this.holder = holder;
        this.position = position;
    }
}
