/*
 * Reports a crop-and-save: success, or failure with its exception.
 */
package com.edu.viewlibrary.view.ucrop.callback;

/**
 * Outcome of GestureCropImageView.cropAndSaveImage.
 */
public interface BitmapCropCallback {
    void onBitmapCropped();

    void onCropFailure(Exception t);
}
