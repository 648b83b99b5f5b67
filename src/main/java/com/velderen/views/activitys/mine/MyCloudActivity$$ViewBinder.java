/*
 * Looks up each of the five views of a MyCloudActivity by id in source and stores it, cast to its
 * field type, on the target. Unbind nulls the same fields. The quoted field names go into the
 * error that findRequiredView or castView raises when a view is missing or has the wrong type.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MyCloudActivity$$ViewBinder<T extends com.velderen.views.activitys.mine.MyCloudActivity> implements ViewBinder<T> {
  /**
   * Each view is fetched and then cast with the same id. A layout without any one of these ids
   * fails here, not later when the field is used.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689639, "field 'mTlTab'");
    target.mTlTab = finder.castView(view, 2131689639, "field 'mTlTab'");
    view = finder.findRequiredView(source, 2131689640, "field 'mViewPage'");
    target.mViewPage = finder.castView(view, 2131689640, "field 'mViewPage'");
    view = finder.findRequiredView(source, 2131690170, "field 'tvAll'");
    target.tvAll = finder.castView(view, 2131690170, "field 'tvAll'");
    view = finder.findRequiredView(source, 2131690171, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, 2131690171, "field 'tvDelete'");
    view = finder.findRequiredView(source, 2131690169, "field 'footerRoot'");
    target.footerRoot = finder.castView(view, 2131690169, "field 'footerRoot'");
  }

  /**
   * Clears exactly the fields bind set, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.mTlTab = null;
    target.mViewPage = null;
    target.tvAll = null;
    target.tvDelete = null;
    target.footerRoot = null;
  }
}
