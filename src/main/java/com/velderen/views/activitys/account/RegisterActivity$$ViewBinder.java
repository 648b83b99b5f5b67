/*
 * Connects the registration activity's seven view fields to views found by numeric id in the given
 * source. Clicks on four of those views go through debounced listeners to the target's single
 * onClick, which then dispatches on the view id. bind has to finish before the activity reads any
 * field, and unbind sets all seven back to null.
 */
package com.velderen.views.activitys.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the view is absent and puts the description string in its
    // message, so every view bound here must exist in the layout.
    view = finder.findRequiredView(source, 2131689756, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, 2131689756, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, 2131689760, "field 'mPwdNumber'");
    target.mPwdNumber = finder.castView(view, 2131689760, "field 'mPwdNumber'");
    view = finder.findRequiredView(source, 2131689764, "field 'mVerifyNumber'");
    target.mVerifyNumber = finder.castView(view, 2131689764, "field 'mVerifyNumber'");
    view = finder.findRequiredView(source, 2131689755, "field 'mObtainVerify' and method 'onClick'");
    target.mObtainVerify = finder.castView(view, 2131689755, "field 'mObtainVerify'");
    // Debouncing happens in the library base class, so doClick only forwards the clicked view to
    // the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Register, check box and terms text each get their own listener instance, but all of them
    // call the same onClick.
    view = finder.findRequiredView(source, 2131689711, "field 'mRegister' and method 'onClick'");
    target.mRegister = finder.castView(view, 2131689711, "field 'mRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689765, "field 'mRadioCheck' and method 'onClick'");
    target.mRadioCheck = finder.castView(view, 2131689765, "field 'mRadioCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689766, "field 'mPactText' and method 'onClick'");
    target.mPactText = finder.castView(view, 2131689766, "field 'mPactText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.mPhoneNumber = null;
    target.mPwdNumber = null;
    target.mVerifyNumber = null;
    target.mObtainVerify = null;
    target.mRegister = null;
    target.mRadioCheck = null;
    target.mPactText = null;
  }
}
