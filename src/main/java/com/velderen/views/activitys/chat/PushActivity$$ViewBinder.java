/*
 * Connects PushActivity to its layout: a view pager, the push group, three buttons (person, class,
 * group) and the body edit field. bind assigns each view found in source to its matching field and
 * wires all three buttons to the same onClick. unbind sets all six fields back to null. Each ID
 * must exist in the layout that source holds, or findRequiredView throws.
 */
package com.velderen.views.activitys.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

/** Binds the @Bind fields and @OnClick methods of PushActivity, as ButterKnife 7 finds it by name. */
public class PushActivity$$ViewBinder<T extends PushActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the declared type of mViewpager, failing with the
    // description given here on a mismatch.
    view = finder.findRequiredView(source, R.id.mViewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.mViewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.group_push, "field 'groupPush'");
    target.groupPush = finder.castView(view, R.id.group_push, "field 'groupPush'");
    view = finder.findRequiredView(source, R.id.btn_person, "field 'btnPerson' and method 'onClick'");
    target.btnPerson = finder.castView(view, R.id.btn_person, "field 'btnPerson'");
    // All three buttons call the same target.onClick with the clicked view, which is the only
    // thing that tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_class, "field 'btnClass' and method 'onClick'");
    target.btnClass = finder.castView(view, R.id.btn_class, "field 'btnClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_group, "field 'btnGroup' and method 'onClick'");
    target.btnGroup = finder.castView(view, R.id.btn_group, "field 'btnGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The edit field is bound without a listener; only the three buttons above send clicks.
    view = finder.findRequiredView(source, R.id.mEdit_body, "field 'mEditBody'");
    target.mEditBody = finder.castView(view, R.id.mEdit_body, "field 'mEditBody'");
  }

  /**
   * Clears every field bind set, so the activity keeps no reference to these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mViewpager = null;
    target.groupPush = null;
    target.btnPerson = null;
    target.btnClass = null;
    target.btnGroup = null;
    target.mEditBody = null;
  }
}
