/*
 * Binds MainActivity's mTabWidget field by looking up a required view by its numeric id and
 * casting it to the field's type, and clears that field again on unbind.
 */
package com.velderen.views.activitys.launch;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689713, "field 'mTabWidget'");
    target.mTabWidget = finder.castView(view, 2131689713, "field 'mTabWidget'");
  }

  @Override public void unbind(T target) {
    target.mTabWidget = null;
  }
}
