/*
 * Assigns ClassListActivity's network error view and refreshable list from the layout in bind,
 * failing if either id is missing or of the wrong type, and nulls both fields in unbind.
 */
package com.velderen.views.activitys.classes;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ClassListActivity$$ViewBinder<T extends ClassListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689919, "field 'mNetError'");
    target.mNetError = finder.castView(view, 2131689919, "field 'mNetError'");
    view = finder.findRequiredView(source, 2131690141, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131690141, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mNetError = null;
    target.mRecyclerView = null;
  }
}
