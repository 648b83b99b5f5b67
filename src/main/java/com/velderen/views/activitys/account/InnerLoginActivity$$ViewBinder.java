/*
 * Connects InnerLoginActivity's annotated fields to views looked up by id in the given source,
 * wires three views' clicks to the activity's onClick, and lets unbind clear the fields again.
 */
package com.velderen.views.activitys.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class InnerLoginActivity$$ViewBinder<T extends InnerLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, naming the field or method from the
    // description, so every one of these views must exist in the layout.
    view = finder.findRequiredView(source, 2131689681, "field 'mEiVUserView'");
    target.mEiVUserView = finder.castView(view, 2131689681, "field 'mEiVUserView'");
    view = finder.findRequiredView(source, 2131689683, "field 'mEiVPwdView'");
    target.mEiVPwdView = finder.castView(view, 2131689683, "field 'mEiVPwdView'");
    view = finder.findRequiredView(source, 2131689685, "field 'mEiVIPView'");
    target.mEiVIPView = finder.castView(view, 2131689685, "field 'mEiVIPView'");
    view = finder.findRequiredView(source, 2131689687, "field 'mEiVPortView'");
    target.mEiVPortView = finder.castView(view, 2131689687, "field 'mEiVPortView'");
    view = finder.findRequiredView(source, 2131689682, "field 'mMulAccounts' and method 'onClick'");
    target.mMulAccounts = finder.castView(view, 2131689682, "field 'mMulAccounts'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131689680, "field 'mAccountRootView'");
    target.mAccountRootView = finder.castView(view, 2131689680, "field 'mAccountRootView'");
    view = finder.findRequiredView(source, 2131689686, "field 'mulIp' and method 'onClick'");
    target.mulIp = finder.castView(view, 2131689686, "field 'mulIp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131689684, "field 'ipRoot'");
    target.ipRoot = finder.castView(view, 2131689684, "field 'ipRoot'");
    // This view is only wired for clicks and held in no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, 2131689688, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the listeners set in bind stay on their views.
    target.mEiVUserView = null;
    target.mEiVPwdView = null;
    target.mEiVIPView = null;
    target.mEiVPortView = null;
    target.mMulAccounts = null;
    target.mAccountRootView = null;
    target.mulIp = null;
    target.ipRoot = null;
  }
}
