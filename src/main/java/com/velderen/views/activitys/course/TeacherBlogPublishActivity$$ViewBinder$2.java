/*
 * Second debounced click listener; like the first, it forwards each accepted click to the
 * activity's shared onClick.
 */
package com.velderen.views.activitys.course;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TeacherBlogPublishActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final TeacherBlogPublishActivity$$ViewBinder binder;
  final TeacherBlogPublishActivity target;

  TeacherBlogPublishActivity$$ViewBinder$2(TeacherBlogPublishActivity$$ViewBinder binder, TeacherBlogPublishActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // The activity's onClick tells the two bound views apart by their ids.
    target.onClick(view);
  }
}
