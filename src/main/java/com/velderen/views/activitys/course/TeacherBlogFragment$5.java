package com.velderen.views.activitys.course;

import android.view.View;

class TeacherBlogFragment$5 implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Cancelling triggers TeacherBlogFragment$4, which clears confirmDialog.
        fragment.confirmDialog.cancel();
    }
    final TeacherBlogFragment fragment;


    TeacherBlogFragment$5(final TeacherBlogFragment fragment){
        this.fragment = fragment;
    }
}
