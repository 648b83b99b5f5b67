/*
 * Relays image loading events from the crop view to UCropPictureActivity. A completed load fades
 * the crop view to full opacity over 300 ms and refreshes the options menu, while a failed load
 * closes the screen through returnError. Rotation and scale updates are ignored.
 */
package com.velderen.views.activitys.account;

import android.support.annotation.NonNull;
import android.view.animation.AccelerateInterpolator;

import com.edu.viewlibrary.view.ucrop.TransformImageView;

class UCropTransformListener implements TransformImageView.TransformImageListener {
    final UCropPictureActivity activity;

    UCropTransformListener(UCropPictureActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadComplete() {
        activity.mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onLoadFailure(@NonNull Exception e) {
        activity.returnError(e);
    }

    @Override
    public void onRotate(float currentAngle) {

    }

    @Override
    public void onScale(float currentScale) {

    }

}
