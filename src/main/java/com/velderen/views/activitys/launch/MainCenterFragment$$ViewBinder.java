/*
 * Fills the six view fields of a MainCenterFragment from a source object, and clears them again.
 * bind looks up each view by its numeric id through the Finder and casts it to the field's
 * declared type. The quoted field name is passed along so that a failed lookup or cast can name
 * the field in its error. unbind sets the same six fields to null.
 */
package com.velderen.views.activitys.launch;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MainCenterFragment$$ViewBinder<T extends MainCenterFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689924, "field 'mNrlRefresh'");
    target.mNrlRefresh = finder.castView(view, 2131689924, "field 'mNrlRefresh'");
    view = finder.findRequiredView(source, 2131689713, "field 'mTabWidget'");
    target.mTabWidget = finder.castView(view, 2131689713, "field 'mTabWidget'");
    view = finder.findRequiredView(source, 2131689925, "field 'mBannerTitle'");
    target.mBannerTitle = finder.castView(view, 2131689925, "field 'mBannerTitle'");
    view = finder.findRequiredView(source, 2131689743, "field 'mLoopViewPager'");
    target.mLoopViewPager = finder.castView(view, 2131689743, "field 'mLoopViewPager'");
    view = finder.findRequiredView(source, 2131689926, "field 'mRecommendRoot'");
    target.mRecommendRoot = finder.castView(view, 2131689926, "field 'mRecommendRoot'");
    view = finder.findRequiredView(source, 2131689744, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, 2131689744, "field 'mIndicator'");
  }

  /**
   * This must cover every field that bind sets, or a view stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.mNrlRefresh = null;
    target.mTabWidget = null;
    target.mBannerTitle = null;
    target.mLoopViewPager = null;
    target.mRecommendRoot = null;
    target.mIndicator = null;
  }
}
