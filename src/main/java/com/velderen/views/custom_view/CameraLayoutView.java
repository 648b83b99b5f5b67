package com.velderen.views.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that holds the classroom's camera controls; the classroom shows it only while the
 * local video is on.
 */
public class CameraLayoutView extends FrameLayout {

    public CameraLayoutView(Context context) {
        super(context);
    }

    public CameraLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
