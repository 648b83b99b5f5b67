/*
 * Connects PushGroupClassFragment to a network-warning view and a recycler view found in source.
 * It sets no click listeners, and unbind only nulls the two fields.
 */
package com.velderen.views.activitys.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.velderen.R;

/** Binds the @Bind fields and @OnClick methods of PushGroupClassFragment, as ButterKnife 7 finds it by name. */
public class PushGroupClassFragment$$ViewBinder<T extends PushGroupClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if networkWaring is missing from the fragment's view, naming the
    // field in its message.
    view = finder.findRequiredView(source, R.id.networkWaring, "field 'mNetworkWaring'");
    target.mNetworkWaring = finder.castView(view, R.id.networkWaring, "field 'mNetworkWaring'");
    view = finder.findRequiredView(source, R.id.mRecyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerview, "field 'mRecyclerView'");
  }

  /**
   * After unbind, any use of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.mNetworkWaring = null;
    target.mRecyclerView = null;
  }
}
