/*
 * Connects UpdateInfoActivity to its content view and its two gender views, siv_man and siv_woman.
 * bind stores all three views in the activity's fields and routes clicks on both gender views to
 * the same onClick. unbind sets all three fields back to null.
 */
package com.velderen.views.activitys.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

/** Binds the @Bind fields and @OnClick methods of UpdateInfoActivity, as ButterKnife 7 finds it by name. */
public class UpdateInfoActivity$$ViewBinder<T extends UpdateInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eiv_content, "field 'mEivContent'");
    // castView casts the found view to the field's declared type and fails with this description
    // when the types do not match.
    target.mEivContent = finder.castView(view, R.id.eiv_content, "field 'mEivContent'");
    view = finder.findRequiredView(source, R.id.siv_man, "field 'mSivMan' and method 'onClick'");
    target.mSivMan = finder.castView(view, R.id.siv_man, "field 'mSivMan'");
    // Both gender views call the same target.onClick; the view passed in is the only thing that
    // tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_woman, "field 'mSivWoman' and method 'onClick'");
    target.mSivWoman = finder.castView(view, R.id.siv_woman, "field 'mSivWoman'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * After unbind the activity holds no bound views, and any later use of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.mEivContent = null;
    target.mSivMan = null;
    target.mSivWoman = null;
  }
}
