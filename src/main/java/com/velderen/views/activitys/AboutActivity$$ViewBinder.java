/*
 * Wires AboutActivity's views for ButterKnife. bind looks up each view by id in source and fails
 * if one is missing. It assigns the two fields and routes clicks on four views to the target's
 * onClick, while unbind clears the fields.
 */
package com.velderen.views.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.edu.viewlibrary.view.SettingItemView;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689617, "field 'mVersionName'");
    target.mVersionName = finder.castView(view, 2131689617, "field 'mVersionName'");
    view = finder.findRequiredView(source, 2131689618, "field 'mSivCheckView' and method 'onClick'");
    target.mSivCheckView = finder.castView(view, 2131689618, "field 'mSivCheckView'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views have no field; they are looked up only to attach the click listener.
    view = finder.findRequiredView(source, 2131689619, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131689620, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131689621, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mVersionName = null;
    target.mSivCheckView = null;
  }
}
