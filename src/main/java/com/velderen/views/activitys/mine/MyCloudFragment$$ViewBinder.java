/*
 * Binds the list view and the network error view of a MyCloudFragment from source by id, with
 * casts. Unbind nulls both fields. The quoted names label the error raised when a view is missing
 * or has the wrong type.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MyCloudFragment$$ViewBinder<T extends com.velderen.views.activitys.mine.MyCloudFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690141, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131690141, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131689919, "field 'mNetworkWaring'");
    target.mNetworkWaring = finder.castView(view, 2131689919, "field 'mNetworkWaring'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mNetworkWaring = null;
  }
}
