/*
 * Connects the fragment's two @Bind fields to views looked up by resource id in the source,
 * failing if either view is absent, and sets both fields back to null on unbind.
 */
package com.velderen.views.activitys.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class DownCompleteFragment$$ViewBinder<T extends DownCompleteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689908, "field 'mDownloadNumText'");
    target.mDownloadNumText = finder.castView(view, 2131689908, "field 'mDownloadNumText'");
    view = finder.findRequiredView(source, 2131689907, "field 'itemDownuncomplete'");
    target.itemDownuncomplete = finder.castView(view, 2131689907, "field 'itemDownuncomplete'");
  }

  /**
   * Runs when the fragment calls ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mDownloadNumText = null;
    target.itemDownuncomplete = null;
  }
}
