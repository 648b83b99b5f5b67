package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView (com.bm.library, not served): an ImageView that, once enable() is called,
 * zooms the picture with two fingers between MIN_SCALE and MAX_SCALE around the fingers' focus.
 */
public class PhotoView extends ImageView {
    static final float MIN_SCALE = 1f;
    static final float MAX_SCALE = 4f;

    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private boolean enabled;
    private final ScaleGestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float next = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                zoom.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
                scale = next;
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    public void enable() {
        enabled = true;
        zoom.set(getImageMatrix());
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A single finger goes straight to ImageView, so this stub neither pans a zoomed picture
        // nor zooms on a double tap; PhotoView does both.
        if (enabled && event.getPointerCount() > 1) {
            return detector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
