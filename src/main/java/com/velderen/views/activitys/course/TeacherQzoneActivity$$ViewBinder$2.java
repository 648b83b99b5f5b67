/*
 * Click listener attached by the binder to the down_one tab. Each click that the debouncing base
 * class lets through is passed on unchanged.
 */
package com.velderen.views.activitys.course;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TeacherQzoneActivity$$ViewBinder$2 extends DebouncingOnClickListener {
    final TeacherQzoneActivity$$ViewBinder binder;
    final TeacherQzoneActivity target;

    TeacherQzoneActivity$$ViewBinder$2(TeacherQzoneActivity$$ViewBinder binder, TeacherQzoneActivity teacherQzoneActivity) {
        this.binder = binder;
        this.target = teacherQzoneActivity;
    }

    /**
     * For this id, onClick moves the pager to page 0.
     */
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
