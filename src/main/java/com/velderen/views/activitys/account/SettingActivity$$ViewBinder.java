/*
 * Connects SettingActivity's layout to its fields and click handler. Three setting items are
 * stored in fields, and they and the logout button all get debounced listeners that call
 * onSivClick, which dispatches on view id. The logout button is looked up only to attach its
 * listener, so unbind clears just the three fields.
 */
package com.velderen.views.activitys.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the id is missing, so all four ids must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.setting_siv_password, "field 'mSivPassword' and method 'onSivClick'");
    target.mSivPassword = finder.castView(view, R.id.setting_siv_password, "field 'mSivPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSivClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_clear, "field 'mSivClear' and method 'onSivClick'");
    target.mSivClear = finder.castView(view, R.id.siv_clear, "field 'mSivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSivClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_delete, "field 'mSivDelete' and method 'onSivClick'");
    target.mSivDelete = finder.castView(view, R.id.siv_delete, "field 'mSivDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSivClick(p0);
      }
    });
    // No field receives this view; binding it only attaches the logout click listener.
    view = finder.findRequiredView(source, R.id.personal_out_engage_button, "method 'onSivClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSivClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mSivPassword = null;
    target.mSivClear = null;
    target.mSivDelete = null;
  }
}
