/*
 * Binds the tab strip and the pager of a MyCourseWareActivity from source by id, with casts.
 * Unbind nulls both fields. The quoted names label the error raised when a view is missing.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MyCourseWareActivity$$ViewBinder<T extends com.velderen.views.activitys.mine.MyCourseWareActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689639, "field 'mTlTab'");
    target.mTlTab = finder.castView(view, 2131689639, "field 'mTlTab'");
    view = finder.findRequiredView(source, 2131689640, "field 'mViewPage'");
    target.mViewPage = finder.castView(view, 2131689640, "field 'mViewPage'");
  }

  @Override public void unbind(T target) {
    target.mTlTab = null;
    target.mViewPage = null;
  }
}
