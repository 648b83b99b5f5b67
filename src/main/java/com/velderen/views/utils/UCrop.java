package com.velderen.views.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velderen.views.activitys.account.UCropPictureActivity;

/**
 * Starts the crop screen (UCropPictureActivity) and reads its result.
 */
public class UCrop {

    /** The request code the crop result comes back with. */
    public static final int REQUEST_CROP = 18;

    private static final String EXTRA_INPUT_URI = "com.velderen.InputUri";
    private static final String EXTRA_OUTPUT_URI = "com.velderen.OutputUri";

    /**
     * Crops the picture at source into destination; the result arrives in onActivityResult with
     * request code 18.
     */
    public static void start(Activity activity, Uri source, Uri destination) {
        Intent intent = new Intent(activity, UCropPictureActivity.class);
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static void a(Activity activity, Uri source, Uri destination) {
        start(activity, source, destination);
    }

    /**
     * The cropped picture's Uri, or null when the result carries none.
     */
    public static Uri getOutput(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Uri a(Intent result) {
        return getOutput(result);
    }
}
