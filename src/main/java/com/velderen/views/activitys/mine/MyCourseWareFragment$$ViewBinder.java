/*
 * Binds the fragment's recycler view and network-warning view from the source by numeric id,
 * throwing if either view is missing, and clears both fields on unbind.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.ButterKnife;

public class MyCourseWareFragment$$ViewBinder<T extends MyCourseWareFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690141, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131690141, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131689919, "field 'mNetworkWaring'");
    target.mNetworkWaring = finder.castView(view, 2131689919, "field 'mNetworkWaring'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields here is why the fragment's refresh callbacks check mRecyclerView for
    // null.
    target.mRecyclerView = null;
    target.mNetworkWaring = null;
  }
}
