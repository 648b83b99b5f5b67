/*
 * Binds CourseRecordActivity's view fields and click handling to its layout. bind looks up each
 * required view by id in the source, casts it into the matching field of the target, and gives
 * five ids a debouncing click listener that forwards to target.cameraSwitch, which then branches
 * on the clicked view's id. unbind clears the seven view fields again. bind must run before any of
 * these fields is read.
 */
package com.velderen.views.activitys.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

public class CourseRecordActivity$$ViewBinder<T extends CourseRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted third argument only names the field or method that needs the view, for the error
    // raised if the id is not found in the source.
    view = finder.findRequiredView(source, R.id.surface_view, "field 'mPreview'");
    target.mPreview = finder.castView(view, R.id.surface_view, "field 'mPreview'");
    view = finder.findRequiredView(source, R.id.facetime_status, "field 'mRecordStatus' and method 'cameraSwitch'");
    target.mRecordStatus = finder.castView(view, R.id.facetime_status, "field 'mRecordStatus'");
    // The debouncing listener ignores a tap that follows another one too quickly, so a double tap
    // does not start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cameraSwitch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cture_time_state, "field 'mCurTimeState'");
    target.mCurTimeState = finder.castView(view, R.id.cture_time_state, "field 'mCurTimeState'");
    view = finder.findRequiredView(source, R.id.cture_time, "field 'mCurrentTime'");
    target.mCurrentTime = finder.castView(view, R.id.cture_time, "field 'mCurrentTime'");
    view = finder.findRequiredView(source, R.id.video_finish, "field 'mRecordFinish' and method 'cameraSwitch'");
    target.mRecordFinish = finder.castView(view, R.id.video_finish, "field 'mRecordFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cameraSwitch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_pause, "field 'mRecordPause' and method 'cameraSwitch'");
    target.mRecordPause = finder.castView(view, R.id.video_pause, "field 'mRecordPause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cameraSwitch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.facetime_switch, "field 'mRecordSwitch' and method 'cameraSwitch'");
    target.mRecordSwitch = finder.castView(view, R.id.facetime_switch, "field 'mRecordSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cameraSwitch(p0);
      }
    });
    // The back view gets only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.back, "method 'cameraSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cameraSwitch(p0);
      }
    });
  }

  /**
   * Only the field references are dropped; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mPreview = null;
    target.mRecordStatus = null;
    target.mCurTimeState = null;
    target.mCurrentTime = null;
    target.mRecordFinish = null;
    target.mRecordPause = null;
    target.mRecordSwitch = null;
  }
}
