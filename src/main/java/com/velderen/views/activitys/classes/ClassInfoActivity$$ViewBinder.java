/*
 * Copies views from the layout into the eight ClassInfoActivity fields. bind looks up each
 * resource id in the given source, casts the view to the field's declared type and assigns it, and
 * unbind clears the same eight fields. bind has to run before any of these fields are read, and
 * after unbind they are all null again.
 */
package com.velderen.views.activitys.classes;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ClassInfoActivity$$ViewBinder<T extends ClassInfoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted field text goes into that error
    // message; castView reports a type mismatch using the same text.
    view = finder.findRequiredView(source, 2131689928, "field 'mClassPicView'");
    target.mClassPicView = finder.castView(view, 2131689928, "field 'mClassPicView'");
    view = finder.findRequiredView(source, 2131689929, "field 'mClassNameViwe'");
    target.mClassNameViwe = finder.castView(view, 2131689929, "field 'mClassNameViwe'");
    view = finder.findRequiredView(source, 2131689930, "field 'mClassleaderView'");
    target.mClassleaderView = finder.castView(view, 2131689930, "field 'mClassleaderView'");
    view = finder.findRequiredView(source, 2131689931, "field 'mClassTeacherView'");
    target.mClassTeacherView = finder.castView(view, 2131689931, "field 'mClassTeacherView'");
    view = finder.findRequiredView(source, 2131689932, "field 'mClassStudentView'");
    target.mClassStudentView = finder.castView(view, 2131689932, "field 'mClassStudentView'");
    view = finder.findRequiredView(source, 2131689636, "field 'mTabView'");
    target.mTabView = finder.castView(view, 2131689636, "field 'mTabView'");
    view = finder.findRequiredView(source, 2131689919, "field 'mNetView'");
    target.mNetView = finder.castView(view, 2131689919, "field 'mNetView'");
    view = finder.findRequiredView(source, 2131690141, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131690141, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    // Dropping the references lets the view tree be collected even while the target object lives
    // on.
    target.mClassPicView = null;
    target.mClassNameViwe = null;
    target.mClassleaderView = null;
    target.mClassTeacherView = null;
    target.mClassStudentView = null;
    target.mTabView = null;
    target.mNetView = null;
    target.mRecyclerView = null;
  }
}
