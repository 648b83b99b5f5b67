/*
 * Wires the two view fields of a PlayActivity target: bind looks up each required view in the
 * source by its numeric id, casts it to the field's type and assigns it, and unbind sets both
 * fields back to null.
 */
package com.velderen.views.activitys.video;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velderen.views.custom_view.EduVideoView;

public class PlayActivity$$ViewBinder<T extends PlayActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689690, "field 'mEduVideoView'");
    target.mEduVideoView = finder.<EduVideoView>castView(view, 2131689690, "field 'mEduVideoView'");
    view = finder.findRequiredView(source, 2131689749, "field 'mExtraRoot'");
    target.mExtraRoot = finder.<RelativeLayout>castView(view, 2131689749, "field 'mExtraRoot'");
  }

  @Override
  public void unbind(T target) {
    target.mEduVideoView = null;
    target.mExtraRoot = null;
  }
}
