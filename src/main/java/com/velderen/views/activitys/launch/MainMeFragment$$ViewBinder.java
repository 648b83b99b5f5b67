/*
 * Connects MainMeFragment's fields and click handler to the views in its layout. bind looks up
 * each required view by id and casts it into the matching field. It also attaches debounced click
 * listeners for three ids, all of which call onSivClick. unbind clears the fields again.
 */
package com.velderen.views.activitys.launch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

public class MainMeFragment$$ViewBinder<T extends MainMeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent, and the description string names the field or
   * method involved in that failure. The rl_user_info view gets only a click listener, with no
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_model_extend, "field 'mExtendRoot'");
    target.mExtendRoot = finder.castView(view, R.id.layout_model_extend, "field 'mExtendRoot'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserNameView'");
    target.mUserNameView = finder.castView(view, R.id.user_name, "field 'mUserNameView'");
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'mUserIconView'");
    target.mUserIconView = finder.castView(view, R.id.iv_user_icon, "field 'mUserIconView'");
    view = finder.findRequiredView(source, R.id.user_mobile, "field 'mUserMobileView'");
    target.mUserMobileView = finder.castView(view, R.id.user_mobile, "field 'mUserMobileView'");
    view = finder.findRequiredView(source, R.id.user_school, "field 'mUserSchoolView'");
    target.mUserSchoolView = finder.castView(view, R.id.user_school, "field 'mUserSchoolView'");
    view = finder.findRequiredView(source, R.id.sivSet, "field 'sivSet' and method 'onSivClick'");
    target.sivSet = finder.castView(view, R.id.sivSet, "field 'sivSet'");
    // DebouncingOnClickListener ignores further clicks until a task it posts to the main thread
    // re-enables it, so a quick double tap reaches onSivClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onSivClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sivAbout, "field 'sivAbout' and method 'onSivClick'");
    target.sivAbout = finder.castView(view, R.id.sivAbout, "field 'sivAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onSivClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_info, "method 'onSivClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onSivClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mExtendRoot = null;
    target.mUserNameView = null;
    target.mUserIconView = null;
    target.mUserMobileView = null;
    target.mUserSchoolView = null;
    target.sivSet = null;
    target.sivAbout = null;
  }
}
