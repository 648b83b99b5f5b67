/*
 * Fills the view fields of an ActivityInteractiveClassroom, or any subclass of it, from its
 * inflated layout, and clears them again. The bind method takes each field in turn: it looks up
 * the view by its resource id in the given source, casts it to the field's declared type and
 * stores it straight into the target's field. For this to compile, the activity's fields must be
 * at least package-private. The unbind method sets the same fields back to null, so views are not
 * held after teardown.
 */
package com.velderen.views.activitys.classes;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velderen.R;
import com.velderen.views.custom_view.CameraLayoutView;

/**
 * The type bound T lets one binder serve the activity and its subclasses, and fields are assigned
 * directly on the target without reflection.
 */
public class ActivityInteractiveClassroom$$ViewBinder<T extends com.velderen.views.activitys.classes.ActivityInteractiveClassroom> implements ViewBinder<T> {
  /**
   * Every field here is required: findRequiredView fails with an exception naming the field when
   * the id is absent from the layout, so a layout change that drops one of these ids breaks
   * binding at start-up rather than leaving a null field. The quoted field text is only used in
   * that error message.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each field is done as a pair of calls. The lookup runs first, then the cast, which checks
    // that the found view fits the field's type, for example that a FrameLayout field gets a
    // FrameLayout.
    view = finder.findRequiredView(source, R.id.remote_video_view, "field 'mRemoteVideoView'");
    target.mRemoteVideoView = finder.castView(view, R.id.remote_video_view, "field 'mRemoteVideoView'");
    view = finder.findRequiredView(source, R.id.local_video_view, "field 'mLocalVideo'");
    target.mLocalVideo = finder.castView(view, R.id.local_video_view, "field 'mLocalVideo'");
    view = finder.findRequiredView(source, R.id.layout_camera, "field 'mCameraLayout'");
    target.mCameraLayout = finder.castView(view, R.id.layout_camera, "field 'mCameraLayout'");
    view = finder.findRequiredView(source, R.id.iv_camera_switch, "field 'mCameraSwitch'");
    target.mCameraSwitch = finder.castView(view, R.id.iv_camera_switch, "field 'mCameraSwitch'");
    view = finder.findRequiredView(source, R.id.tv_video, "field 'mVideo'");
    target.mVideo = finder.castView(view, R.id.tv_video, "field 'mVideo'");
    view = finder.findRequiredView(source, R.id.tv_audio, "field 'mAudio'");
    target.mAudio = finder.castView(view, R.id.tv_audio, "field 'mAudio'");
    view = finder.findRequiredView(source, R.id.tv_mode, "field 'mMode'");
    target.mMode = finder.castView(view, R.id.tv_mode, "field 'mMode'");
    view = finder.findRequiredView(source, R.id.tv_user_list, "field 'mUserlist'");
    target.mUserlist = finder.castView(view, R.id.tv_user_list, "field 'mUserlist'");
    view = finder.findRequiredView(source, R.id.tv_user_tools, "field 'mUserTools'");
    target.mUserTools = finder.castView(view, R.id.tv_user_tools, "field 'mUserTools'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.tv_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.layout_bottom_toolbar, "field 'mBottomToolbar'");
    target.mBottomToolbar = finder.castView(view, R.id.layout_bottom_toolbar, "field 'mBottomToolbar'");
    view = finder.findRequiredView(source, R.id.conf_subtitle, "field 'mConfSubTitle'");
    target.mConfSubTitle = finder.castView(view, R.id.conf_subtitle, "field 'mConfSubTitle'");
    view = finder.findRequiredView(source, R.id.cb_vr, "field 'vrChebox'");
    target.vrChebox = finder.castView(view, R.id.cb_vr, "field 'vrChebox'");
    view = finder.findRequiredView(source, R.id.cb_screen, "field 'screenChebox'");
    target.screenChebox = finder.castView(view, R.id.cb_screen, "field 'screenChebox'");
    view = finder.findRequiredView(source, R.id.video_area, "field 'mParentView'");
    target.mParentView = finder.castView(view, R.id.video_area, "field 'mParentView'");
    view = finder.findRequiredView(source, R.id.layout_cover, "field 'mVideoCover'");
    target.mVideoCover = finder.castView(view, R.id.layout_cover, "field 'mVideoCover'");
    view = finder.findRequiredView(source, R.id.yellow, "field 'mToollayout'");
    target.mToollayout = finder.castView(view, R.id.yellow, "field 'mToollayout'");
    view = finder.findRequiredView(source, R.id.gv_videoDraw_color, "field 'mColorGrid'");
    target.mColorGrid = finder.castView(view, R.id.gv_videoDraw_color, "field 'mColorGrid'");
    view = finder.findRequiredView(source, R.id.cb_bigpen, "field 'mBigPen'");
    target.mBigPen = finder.castView(view, R.id.cb_bigpen, "field 'mBigPen'");
    view = finder.findRequiredView(source, R.id.cb_smallpen, "field 'mSmallPen'");
    target.mSmallPen = finder.castView(view, R.id.cb_smallpen, "field 'mSmallPen'");
    view = finder.findRequiredView(source, R.id.cb_square, "field 'mSquare'");
    target.mSquare = finder.castView(view, R.id.cb_square, "field 'mSquare'");
    view = finder.findRequiredView(source, R.id.eraser, "field 'mEraser'");
    target.mEraser = finder.castView(view, R.id.eraser, "field 'mEraser'");
    view = finder.findRequiredView(source, R.id.selectpencolor, "field 'mPencolor'");
    target.mPencolor = finder.castView(view, R.id.selectpencolor, "field 'mPencolor'");
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
  }

  /**
   * This clears exactly the fields that bind set. A field added to bind must also be added here,
   * or the target keeps a reference to its old view.
   */
  @Override public void unbind(T target) {
    target.mRemoteVideoView = null;
    target.mLocalVideo = null;
    target.mCameraLayout = null;
    target.mCameraSwitch = null;
    target.mVideo = null;
    target.mAudio = null;
    target.mMode = null;
    target.mUserlist = null;
    target.mUserTools = null;
    target.mBack = null;
    target.mBottomToolbar = null;
    target.mConfSubTitle = null;
    target.vrChebox = null;
    target.screenChebox = null;
    target.mParentView = null;
    target.mVideoCover = null;
    target.mToollayout = null;
    target.mColorGrid = null;
    target.mBigPen = null;
    target.mSmallPen = null;
    target.mSquare = null;
    target.mEraser = null;
    target.mPencolor = null;
    target.mDelete = null;
  }
}
