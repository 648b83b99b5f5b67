/*
 * Binds the two views PingAnActivity needs from its layout into its fields, and clears them again
 * on unbind.
 */
package com.velderen.views.activitys.course;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;

public class PingAnActivity$$ViewBinder<T extends PingAnActivity> implements ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout lacking either ID fails here instead of
   * leaving a null field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.net_error_view, "field 'mNetErrorView'");
    target.mNetErrorView = finder.castView(view, R.id.net_error_view, "field 'mNetErrorView'");
    view = finder.findRequiredView(source, R.id.pingan_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.pingan_recyclerview, "field 'mRecyclerView'");
  }

  /**
   * Nulling both fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.mNetErrorView = null;
    target.mRecyclerView = null;
  }
}
