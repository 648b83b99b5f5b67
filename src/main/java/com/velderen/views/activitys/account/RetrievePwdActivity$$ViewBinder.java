/*
 * Wires RetrievePwdActivity's annotated fields and click handler to its layout. bind looks up four
 * views by id and stores each one in the matching field. It also gives the verify-code and next
 * buttons debounced click listeners that both call the activity's onClick, which tells the two
 * buttons apart by view id. unbind clears the same four fields.
 */
package com.velderen.views.activitys.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

public class RetrievePwdActivity$$ViewBinder<T extends RetrievePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so a
    // renamed id shows up at bind time rather than as a null field.
    view = finder.findRequiredView(source, R.id.eiv_user_view, "field 'mEivUserView'");
    target.mEivUserView = finder.castView(view, R.id.eiv_user_view, "field 'mEivUserView'");
    view = finder.findRequiredView(source, R.id.eiv_code_view, "field 'mEivCodeView'");
    target.mEivCodeView = finder.castView(view, R.id.eiv_code_view, "field 'mEivCodeView'");
    view = finder.findRequiredView(source, R.id.obtain_verify, "field 'mObtainVerify' and method 'onClick'");
    target.mObtainVerify = finder.castView(view, R.id.obtain_verify, "field 'mObtainVerify'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap gives one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEivUserView = null;
    target.mEivCodeView = null;
    target.mObtainVerify = null;
    target.mNext = null;
  }
}
