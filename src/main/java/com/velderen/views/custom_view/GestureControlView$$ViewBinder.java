/*
 * Binds the two view fields of a GestureControlView popup by resource id through ButterKnife's
 * Finder, and clears them again on unbind.
 */
package com.velderen.views.custom_view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class GestureControlView$$ViewBinder<T extends GestureControlView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks the view up in source by id; the quoted field name is what the error
    // message names if the view is absent.
    view = finder.findRequiredView(source, 2131690121, "field 'mControlImg'");
    target.mControlImg = finder.castView(view, 2131690121, "field 'mControlImg'");
    view = finder.findRequiredView(source, 2131690114, "field 'mControlText'");
    target.mControlText = finder.castView(view, 2131690114, "field 'mControlText'");
  }

  /**
   * Nulls both fields so the target stops holding the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mControlImg = null;
    target.mControlText = null;
  }
}
