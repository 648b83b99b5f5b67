/*
 * Binds nine views of the activity (tabs, pager, footer texts and the photo entry views) from the
 * source by numeric id, and nulls the same nine fields on unbind. Each lookup uses
 * findRequiredView, so a layout lacking any of these ids makes bind throw, with the quoted field
 * description in the message. The activity's tab, footer and photo code assumes all nine fields
 * are set between bind and unbind.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.ButterKnife;

public class MyNativeActivity$$ViewBinder<T extends MyNativeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is used twice: once to find the view and once for the cast error message.
    view = finder.findRequiredView(source, 2131689636, "field 'mTlTab'");
    target.mTlTab = finder.castView(view, 2131689636, "field 'mTlTab'");
    view = finder.findRequiredView(source, 2131689732, "field 'mViewPage'");
    target.mViewPage = finder.castView(view, 2131689732, "field 'mViewPage'");
    view = finder.findRequiredView(source, 2131690170, "field 'tvAll'");
    target.tvAll = finder.castView(view, 2131690170, "field 'tvAll'");
    view = finder.findRequiredView(source, 2131690171, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, 2131690171, "field 'tvDelete'");
    view = finder.findRequiredView(source, 2131690169, "field 'footerRoot'");
    target.footerRoot = finder.castView(view, 2131690169, "field 'footerRoot'");
    view = finder.findRequiredView(source, 2131690172, "field 'tvOther'");
    target.tvOther = finder.castView(view, 2131690172, "field 'tvOther'");
    view = finder.findRequiredView(source, 2131689734, "field 'takePhoto'");
    target.takePhoto = finder.castView(view, 2131689734, "field 'takePhoto'");
    view = finder.findRequiredView(source, 2131689735, "field 'choosPhoto'");
    target.choosPhoto = finder.castView(view, 2131689735, "field 'choosPhoto'");
    view = finder.findRequiredView(source, 2131689733, "field 'photoRoot'");
    target.photoRoot = finder.castView(view, 2131689733, "field 'photoRoot'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any access to these fields in the activity throws NullPointerException.
    target.mTlTab = null;
    target.mViewPage = null;
    target.tvAll = null;
    target.tvDelete = null;
    target.footerRoot = null;
    target.tvOther = null;
    target.takePhoto = null;
    target.choosPhoto = null;
    target.photoRoot = null;
  }
}
