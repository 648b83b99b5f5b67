/*
 * Copies two required child views out of the fragment's inflated layout into its mNetworkWaring
 * and mRecyclerView fields, and clears both fields on unbind. bind must run before either field is
 * read, because nothing else assigns them.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;

public class DataListFragment$$ViewBinder<T extends com.velderen.views.activitys.mine.DataListFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689919, "field 'mNetworkWaring'");
    target.mNetworkWaring = finder.castView(view, 2131689919, "field 'mNetworkWaring'");
    view = finder.findRequiredView(source, 2131690141, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131690141, "field 'mRecyclerView'");
  }

  /**
   * Dropping both references lets the destroyed views be collected; the fragment reaches this
   * through ButterKnife.unbind in onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.mNetworkWaring = null;
    target.mRecyclerView = null;
  }
}
