/*
 * Binds views of the activity's layout to its fields and routes three of them to the activity's
 * onClick through debounced listeners. findRequiredView throws when an id is absent from source,
 * so bind needs the layout already in place. unbind nulls every field that bind set.
 */
package com.velderen.views.activitys.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

/** Binds the @Bind fields and @OnClick methods of DownCompleteingActivity, as ButterKnife 7 finds it by name. */
public class DownCompleteingActivity$$ViewBinder<T extends DownCompleteingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is missing, naming the
    // field and method that needed it.
    view = finder.findRequiredView(source, R.id.siv_control_state, "field 'mSivControlState' and method 'onClick'");
    target.mSivControlState = finder.castView(view, R.id.siv_control_state, "field 'mSivControlState'");
    // DebouncingOnClickListener drops further clicks until its posted re-enable has run on the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Field-only bindings: these views get no click listener.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.check_root, "field 'mCheckRoot'");
    target.mCheckRoot = finder.castView(view, R.id.check_root, "field 'mCheckRoot'");
    view = finder.findRequiredView(source, R.id.text_check, "field 'mTextCheck' and method 'onClick'");
    target.mTextCheck = finder.castView(view, R.id.text_check, "field 'mTextCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_check_num, "field 'mTextCheckNum' and method 'onClick'");
    target.mTextCheckNum = finder.castView(view, R.id.text_check_num, "field 'mTextCheckNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears exactly the five fields bind set; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mSivControlState = null;
    target.mRecyclerView = null;
    target.mCheckRoot = null;
    target.mTextCheck = null;
    target.mTextCheckNum = null;
  }
}
