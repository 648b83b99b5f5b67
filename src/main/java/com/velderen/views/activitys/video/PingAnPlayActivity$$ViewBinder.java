/*
 * Binds the activity's top bar and content frame to four fields, and routes the back button to the
 * activity's onClick through a debounced listener; unbind sets all four fields back to null.
 */
package com.velderen.views.activitys.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

/** Binds the @Bind fields and @OnClick methods of PingAnPlayActivity, as ButterKnife 7 finds it by name. */
public class PingAnPlayActivity$$ViewBinder<T extends PingAnPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_root, "field 'topRoot'");
    target.topRoot = finder.castView(view, R.id.top_root, "field 'topRoot'");
    view = finder.findRequiredView(source, R.id.fl_layout, "field 'mFlayout'");
    target.mFlayout = finder.castView(view, R.id.fl_layout, "field 'mFlayout'");
    // Only top_back gets a click listener; the other three ids are bound as fields alone.
    view = finder.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onClick'");
    target.topBack = finder.castView(view, R.id.top_back, "field 'topBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Any id missing from source makes findRequiredView throw, with the quoted field name in its
    // message.
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
  }

  @Override public void unbind(T target) {
    target.topRoot = null;
    target.mFlayout = null;
    target.topBack = null;
    target.topTitle = null;
  }
}
