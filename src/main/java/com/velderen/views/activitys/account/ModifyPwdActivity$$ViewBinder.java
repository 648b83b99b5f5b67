/*
 * Binds the activity's four view fields to views found by numeric id in the given source, and
 * sends clicks on the confirm button through a debounced listener to target.onClick. unbind nulls
 * the same four fields, so bind has to run before any of them is read.
 */
package com.velderen.views.activitys.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689726, "field 'mEivOldPwd'");
    target.mEivOldPwd = finder.castView(view, 2131689726, "field 'mEivOldPwd'");
    view = finder.findRequiredView(source, 2131689728, "field 'mEivNewPwd'");
    target.mEivNewPwd = finder.castView(view, 2131689728, "field 'mEivNewPwd'");
    view = finder.findRequiredView(source, 2131689730, "field 'mEivConfirmPwd'");
    target.mEivConfirmPwd = finder.castView(view, 2131689730, "field 'mEivConfirmPwd'");
    // The confirm view is looked up once and used both as the field and as the click source, so
    // the description names both uses.
    view = finder.findRequiredView(source, 2131689667, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = finder.castView(view, 2131689667, "field 'mConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind is not removed here.
    target.mEivOldPwd = null;
    target.mEivNewPwd = null;
    target.mEivConfirmPwd = null;
    target.mConfirm = null;
  }
}
