/*
 * Forwards the outcome of a crop to the activity: on success it returns the output URI together
 * with the crop view's target aspect ratio, and on failure it returns the exception.
 */
package com.velderen.views.activitys.account;

import android.support.annotation.NonNull;

import com.edu.viewlibrary.view.ucrop.callback.BitmapCropCallback;

class UCropCropCallback  implements BitmapCropCallback {
    final UCropPictureActivity activity;

    UCropCropCallback( UCropPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapCropped() {
        activity.returnResult(activity.outputUri, activity.cropImageView.getTargetAspectRatio());
    }

    @Override
    public void onCropFailure(@NonNull Exception t) {
        activity.returnError(t);
    }
}
