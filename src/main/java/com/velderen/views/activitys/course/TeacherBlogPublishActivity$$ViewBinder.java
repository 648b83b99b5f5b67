/*
 * Fills the publish screen's view fields from a layout source and hooks two of them to the
 * screen's click handler. bind looks up each view by id through the finder, casts it to the
 * field's type and stores it on the target. unbind clears the same nine fields so the views can be
 * released once the screen is gone. bind must run before any of these fields are read.
 */
package com.velderen.views.activitys.course;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

public class TeacherBlogPublishActivity$$ViewBinder<T extends TeacherBlogPublishActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view is reported against
    // them. The found view is reused for the cast and for the listener.
    view = finder.findRequiredView(source, R.id.tiv_comment, "field 'mTivComment' and method 'onClick'");
    target.mTivComment = finder.castView(view, R.id.tiv_comment, "field 'mTivComment'");
    // Debouncing filters out rapid repeated taps before they reach onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Fields that have no click method need only the lookup and the cast, so both are done in one
    // expression.
    target.mEditBody = finder.castView(finder.findRequiredView(source, R.id.editBody, "field 'mEditBody'"), R.id.editBody, "field 'mEditBody'");
    target.mTextLength = finder.castView(finder.findRequiredView(source, R.id.textLength, "field 'mTextLength'"), R.id.textLength, "field 'mTextLength'");
    target.mLlAddExtra = finder.castView(finder.findRequiredView(source, R.id.ll_addExtra, "field 'mLlAddExtra'"), R.id.ll_addExtra, "field 'mLlAddExtra'");
    view = finder.findRequiredView(source, R.id.iv_addExtra, "field 'mIvAddExtra' and method 'onClick'");
    target.mIvAddExtra = finder.castView(view, R.id.iv_addExtra, "field 'mIvAddExtra'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvType = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'"), R.id.tv_type, "field 'mTvType'");
    target.mGridView = finder.castView(finder.findRequiredView(source, R.id.recycler_gridView, "field 'mGridView'"), R.id.recycler_gridView, "field 'mGridView'");
    target.textBottom = finder.castView(finder.findRequiredView(source, R.id.textBottom, "field 'textBottom'"), R.id.textBottom, "field 'textBottom'");
    target.bottomLayout = finder.castView(finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'"), R.id.bottomLayout, "field 'bottomLayout'");
  }

  @Override
  public void unbind(T target) {
    // Each null here mirrors an assignment in bind. Keep the two lists in step when a field is
    // added.
    target.mTivComment = null;
    target.mEditBody = null;
    target.mTextLength = null;
    target.mLlAddExtra = null;
    target.mIvAddExtra = null;
    target.mTvType = null;
    target.mGridView = null;
    target.textBottom = null;
    target.bottomLayout = null;
  }
}
