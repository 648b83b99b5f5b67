/*
 * Click listener attached by the binder to the btn_back view. Each click that the debouncing base
 * class lets through is passed on unchanged.
 */
package com.velderen.views.activitys.course;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TeacherQzoneActivity$$ViewBinder$6 extends DebouncingOnClickListener {
    final TeacherQzoneActivity$$ViewBinder binder;
    final TeacherQzoneActivity target;

    TeacherQzoneActivity$$ViewBinder$6(TeacherQzoneActivity$$ViewBinder binder, TeacherQzoneActivity teacherQzoneActivity) {
        this.binder = binder;
        this.target = teacherQzoneActivity;
    }

    /**
     * For this id, onClick finishes the activity.
     */
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
