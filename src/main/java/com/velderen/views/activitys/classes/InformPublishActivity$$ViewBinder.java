/*
 * Binds five view fields of InformPublishActivity: bind looks up each required view under the
 * given source and casts it into the matching target field, and unbind sets the same five fields
 * back to null so the activity no longer holds the views.
 */
package com.velderen.views.activitys.classes;

import android.view.View;

import butterknife.ButterKnife;

public class InformPublishActivity$$ViewBinder<T extends InformPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description if the view is absent, so binding
    // stops at the first missing view.
    view = finder.findRequiredView(source, 2131689644, "field 'mEditTitle'");
    target.mEditTitle = finder.castView(view, 2131689644, "field 'mEditTitle'");
    view = finder.findRequiredView(source, 2131689675, "field 'mEditBody'");
    target.mEditBody = finder.castView(view, 2131689675, "field 'mEditBody'");
    view = finder.findRequiredView(source, 2131689676, "field 'mGvGroupView'");
    target.mGvGroupView = finder.castView(view, 2131689676, "field 'mGvGroupView'");
    view = finder.findRequiredView(source, 2131689677, "field 'mIvLoading'");
    target.mIvLoading = finder.castView(view, 2131689677, "field 'mIvLoading'");
    view = finder.findRequiredView(source, 2131689678, "field 'mIvEmpty'");
    target.mIvEmpty = finder.castView(view, 2131689678, "field 'mIvEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Must clear exactly the fields set in bind; a new binding needs a matching null here.
    target.mEditTitle = null;
    target.mEditBody = null;
    target.mGvGroupView = null;
    target.mIvLoading = null;
    target.mIvEmpty = null;
  }
}
