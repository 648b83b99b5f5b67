/*
 * Binds the view fields of a SearchActivity to views looked up by integer ID, and clears them
 * again on unbind. bind asks the Finder for each required view in the given source and casts it to
 * the type of the field it fills. unbind sets the same eleven fields back to null, so the activity
 * stops holding those views.
 */
package com.velderen.views.activitys.course;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SearchActivity$$ViewBinder<T extends com.velderen.views.activitys.course.SearchActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when no view has the ID, and the quoted description names the field
    // in that error. castView then converts the view to the field's declared type, so a layout
    // view of another type fails here at bind time rather than later at first use.
    view = finder.findRequiredView(source, 2131689746, "field 'mTopRoot'");
    target.mTopRoot = finder.castView(view, 2131689746, "field 'mTopRoot'");
    view = finder.findRequiredView(source, 2131689747, "field 'mTopBack'");
    target.mTopBack = finder.castView(view, 2131689747, "field 'mTopBack'");
    view = finder.findRequiredView(source, 2131689767, "field 'mTopEdit'");
    target.mTopEdit = finder.castView(view, 2131689767, "field 'mTopEdit'");
    view = finder.findRequiredView(source, 2131689769, "field 'mTopVoice'");
    target.mTopVoice = finder.castView(view, 2131689769, "field 'mTopVoice'");
    view = finder.findRequiredView(source, 2131689768, "field 'mTopSearch'");
    target.mTopSearch = finder.castView(view, 2131689768, "field 'mTopSearch'");
    view = finder.findRequiredView(source, 2131689770, "field 'mLatelyRoot'");
    target.mLatelyRoot = finder.castView(view, 2131689770, "field 'mLatelyRoot'");
    view = finder.findRequiredView(source, 2131689772, "field 'mLatelyDelete'");
    target.mLatelyDelete = finder.castView(view, 2131689772, "field 'mLatelyDelete'");
    view = finder.findRequiredView(source, 2131689773, "field 'mLatelyGrid'");
    target.mLatelyGrid = finder.castView(view, 2131689773, "field 'mLatelyGrid'");
    view = finder.findRequiredView(source, 2131689774, "field 'mHotRoot'");
    target.mHotRoot = finder.castView(view, 2131689774, "field 'mHotRoot'");
    view = finder.findRequiredView(source, 2131689776, "field 'mWrodWrap'");
    target.mWrodWrap = finder.castView(view, 2131689776, "field 'mWrodWrap'");
    view = finder.findRequiredView(source, 2131690141, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131690141, "field 'mRecyclerView'");
  }

  /**
   * Mirrors bind field for field. Any field added to bind needs a matching null assignment here,
   * or the activity keeps a reference to that view after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mTopRoot = null;
    target.mTopBack = null;
    target.mTopEdit = null;
    target.mTopVoice = null;
    target.mTopSearch = null;
    target.mLatelyRoot = null;
    target.mLatelyDelete = null;
    target.mLatelyGrid = null;
    target.mHotRoot = null;
    target.mWrodWrap = null;
    target.mRecyclerView = null;
  }
}
