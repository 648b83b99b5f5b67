/*
 * Binds the three views that CourseInfoActivity needs, by resource id, into its search-sort,
 * network-error and list fields, and unbind clears those fields to null. findRequiredView fails at
 * bind time when the layout lacks an id, and the quoted field name is used in that error message.
 */
package com.velderen.views.activitys.course;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class CourseInfoActivity$$ViewBinder<T extends com.velderen.views.activitys.course.CourseInfoActivity> implements ViewBinder<T> {
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689657, "field 'mSsvView'");
    target.mSsvView = finder.castView(view, 2131689657, "field 'mSsvView'");
    view = finder.findRequiredView(source, 2131689919, "field 'mNetErrorView'");
    target.mNetErrorView = finder.castView(view, 2131689919, "field 'mNetErrorView'");
    view = finder.findRequiredView(source, 2131690141, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131690141, "field 'mRecyclerView'");
  }

  public void unbind(T target) {
    target.mSsvView = null;
    target.mNetErrorView = null;
    target.mRecyclerView = null;
  }
}
