/*
 * Connects CloudVideoFragment's annotated fields and click handler to its inflated views through
 * ButterKnife's ViewBinder interface. bind finds each required view in source by numeric id, casts
 * it into the matching field, and routes clicks on three views to target.onClick. unbind nulls the
 * five fields so the fragment stops holding view references once its views are gone.
 */
package com.velderen.views.activitys.course;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.edu.viewlibrary.view.swipe.EduRecyclerView;

public class CloudVideoFragment$$ViewBinder<T extends com.velderen.views.activitys.course.CloudVideoFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when no view has this id; the description
    // string names the field in that error message.
    view = finder.findRequiredView(source, 2131689902, "field 'mRlCloudHint'");
    target.mRlCloudHint = finder.castView(view, 2131689902, "field 'mRlCloudHint'");
    view = finder.findRequiredView(source, 2131689903, "field 'mTvCloudHint'");
    target.mTvCloudHint = finder.castView(view, 2131689903, "field 'mTvCloudHint'");
    view = finder.findRequiredView(source, 2131690141, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131690141, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131689905, "field 'mTvPreview' and method 'onClick'");
    target.mTvPreview = finder.castView(view, 2131689905, "field 'mTvPreview'");
    // The debouncing listener drops a second click that arrives before the first has been handled
    // on the main thread, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131689906, "field 'mBtConfirm' and method 'onClick'");
    target.mBtConfirm = finder.castView(view, 2131689906, "field 'mBtConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view is bound only for its click, with no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, 2131689904, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are released here; the click listeners set in bind stay on the views.
    target.mRlCloudHint = null;
    target.mTvCloudHint = null;
    target.mRecyclerView = null;
    target.mTvPreview = null;
    target.mBtConfirm = null;
  }
}
