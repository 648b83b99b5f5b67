/*
 * Looks up each required view of an AlbumDetailActivity in the given source and assigns it to the
 * matching field of the target, cast to that field's type. unbind clears those same six fields to
 * null so the activity stops holding the views.
 */
package com.velderen.views.activitys.course;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AlbumDetailActivity$$ViewBinder<T extends com.velderen.views.activitys.course.AlbumDetailActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails when no view with the id
    // exists, and the quoted field name is what that failure reports.
    View view;
    view = finder.findRequiredView(source, 2131689628, "field 'mSmvView'");
    target.mSmvView = finder.castView(view, 2131689628, "field 'mSmvView'");
    view = finder.findRequiredView(source, 2131689627, "field 'sendComment'");
    target.sendComment = finder.castView(view, 2131689627, "field 'sendComment'");
    view = finder.findRequiredView(source, 2131689622, "field 'rootView'");
    target.rootView = finder.castView(view, 2131689622, "field 'rootView'");
    view = finder.findRequiredView(source, 2131689623, "field 'mRootRefreshView'");
    target.mRootRefreshView = finder.castView(view, 2131689623, "field 'mRootRefreshView'");
    view = finder.findRequiredView(source, 2131689624, "field 'mAlbumListView'");
    target.mAlbumListView = finder.castView(view, 2131689624, "field 'mAlbumListView'");
    view = finder.findRequiredView(source, 2131690141, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131690141, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned, in the same order.
    target.mSmvView = null;
    target.sendComment = null;
    target.rootView = null;
    target.mRootRefreshView = null;
    target.mAlbumListView = null;
    target.mRecyclerView = null;
  }
}
