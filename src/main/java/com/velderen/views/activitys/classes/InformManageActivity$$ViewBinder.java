/*
 * Finds two required views in the source by numeric id and casts them into the activity's
 * mNetworkWarning and mRecyclerView fields. A missing view makes findRequiredView fail, and unbind
 * sets both fields back to null.
 */
package com.velderen.views.activitys.classes;

import android.view.View;

import butterknife.ButterKnife;

public class InformManageActivity$$ViewBinder<T extends InformManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689919, "field 'mNetworkWarning'");
    target.mNetworkWarning = finder.castView(view, 2131689919, "field 'mNetworkWarning'");
    view = finder.findRequiredView(source, 2131690141, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131690141, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mNetworkWarning = null;
    target.mRecyclerView = null;
  }
}
