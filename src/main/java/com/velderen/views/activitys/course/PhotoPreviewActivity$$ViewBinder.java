/*
 * Binds the pager, the back button and the dot-indicator row of PhotoPreviewActivity by resource
 * id, and unbind sets those three fields back to null. A missing id makes findRequiredView fail
 * while binding and report the quoted field name.
 */
package com.velderen.views.activitys.course;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class PhotoPreviewActivity$$ViewBinder<T extends com.velderen.views.activitys.course.PhotoPreviewActivity> implements ViewBinder<T> {
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689743, "field 'bannerView'");
    target.bannerView = finder.castView(view, 2131689743, "field 'bannerView'");
    view = finder.findRequiredView(source, 2131689632, "field 'backBtn'");
    target.backBtn = finder.castView(view, 2131689632, "field 'backBtn'");
    view = finder.findRequiredView(source, 2131689744, "field 'mDotViewLayout'");
    target.mDotViewLayout = finder.castView(view, 2131689744, "field 'mDotViewLayout'");
  }

  public void unbind(T target) {
    target.bannerView = null;
    target.backBtn = null;
    target.mDotViewLayout = null;
  }
}
