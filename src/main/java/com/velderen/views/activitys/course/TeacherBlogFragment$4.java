package com.velderen.views.activitys.course;

import android.content.DialogInterface;

class TeacherBlogFragment$4 implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs on every cancel. The next delete click builds a new dialog.
        fragment.confirmDialog = null;
    }
    final TeacherBlogFragment fragment;


    TeacherBlogFragment$4(final TeacherBlogFragment fragment){
        this.fragment = fragment;
    }
}
