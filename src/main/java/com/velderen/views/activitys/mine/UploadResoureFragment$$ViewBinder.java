/*
 * Binds the fragment's recycler list and network-error view from the given source. On unbind it
 * clears both references so the fragment no longer holds those views.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;

public class UploadResoureFragment$$ViewBinder<T extends com.velderen.views.activitys.mine.UploadResoureFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so a layout missing
    // either view stops binding here.
    view = finder.findRequiredView(source, 2131690141, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131690141, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131689919, "field 'mNetworkWaring'");
    target.mNetworkWaring = finder.castView(view, 2131689919, "field 'mNetworkWaring'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mNetworkWaring = null;
  }
}
