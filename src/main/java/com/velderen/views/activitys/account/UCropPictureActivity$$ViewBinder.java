/*
 * Connects UCropPictureActivity to its layout. bind looks up the confirm text view and the crop
 * view by ID, stores them in the activity's fields, and sends confirm clicks to onClick. unbind
 * sets both fields back to null.
 */
package com.velderen.views.activitys.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

/** Binds the @Bind fields and @OnClick methods of UCropPictureActivity, as ButterKnife 7 finds it by name. */
public class UCropPictureActivity$$ViewBinder<T extends UCropPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent from source; the message names the field and
    // method that needed it.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    // DebouncingOnClickListener ignores further clicks until its pending re-enable runs on the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.crop_view, "field 'mUCropView'");
    target.mUCropView = finder.castView(view, R.id.crop_view, "field 'mUCropView'");
  }

  @Override public void unbind(T target) {
    target.mTvConfirm = null;
    target.mUCropView = null;
  }
}
