/*
 * Touch events feed a ScaleGestureDetector and a GestureDetector, which change the inherited
 * currentMatrix through postScale and postTranslate; zoom is capped at minScale times
 * maxScaleMultiplier. When the finger lifts, wrapImageToCropBounds works out a matrix in which the
 * picture covers cropRect and moves there, either at once or by interpolating the nine matrix
 * values. onImageLaidOut fits the crop rectangle to the view and sets minScale, and OverlayView
 * can later replace the rectangle through setCropRect. cropAndSaveImage maps the crop rectangle
 * back through the inverse matrix to bitmap pixels, writes them out and reports through the
 * callback.
 */
package com.edu.viewlibrary.view.ucrop;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.edu.viewlibrary.view.ucrop.callback.BitmapCropCallback;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The picture under the crop frame: it can be dragged, pinched and double-tapped, always ends up
 * covering the crop rectangle, and crops to a file.
 */
public class GestureCropImageView extends TransformImageView {
    private final RectF cropRect = new RectF();
    /**
     * Start and end matrix values for the running wrap animation, filled just before it starts.
     */
    private final float[] startValues = new float[9];
    private final float[] endValues = new float[9];
    private final Matrix animMatrix = new Matrix();
    // 0 takes the picture's own ratio
    private float targetAspectRatio;
    private float maxScaleMultiplier = 10f;
    /**
     * Scale at which the picture just covers the crop rectangle; set by onImageLaidOut and
     * setCropRect.
     */
    private float minScale;
    /**
     * Both limits must be above 0 for the cropped result to be scaled down; otherwise it keeps its
     * size.
     */
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    /**
     * 0 or less makes wrapImageToCropBounds jump to the target without animating.
     */
    private long wrapAnimDuration = 500;
    private ValueAnimator wrapAnimator;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Set from outside and may stay null, in which case the crop rectangle is not pushed to an
     * overlay.
     */
    OverlayView overlayView;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Only growth is capped. With minScale 0.5 and a multiplier of 10 the cap is 5, so
                // at scale 4 a factor of 1.5 becomes 1.25. Zooming out below the cover scale is
                // undone by the wrap on release.
                float maxScale = minScale * maxScaleMultiplier;
                if (getCurrentScale() * factor > maxScale) {
                    factor = maxScale / getCurrentScale();
                }
                postScale(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The detector gives the distance as previous minus current position, so it is
                // negated to move the picture with the finger.
                postTranslate(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Doubles the scale unless that would pass the cap: at scale 3 with a cap of 5,
                // the factor is 5/3.
                float factor = Math.min(2f, minScale * maxScaleMultiplier / getCurrentScale());
                postScale(factor, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        // Without a picture or a laid-out view nothing is redone here; onLayout or setImageUri
        // does it later.
        if (bitmap != null && getWidth() > 0) {
            onImageLaidOut();
        }
    }

    /**
     * The ratio (width / height) of the crop rectangle.
     */
    public float getTargetAspectRatio() {
        // A ratio of 0 or less falls back to the picture's ratio; with no picture, the stored
        // value is returned as is.
        if (targetAspectRatio <= 0 && bitmap != null) {
            return (float) bitmap.getWidth() / bitmap.getHeight();
        }
        return targetAspectRatio;
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        this.maxScaleMultiplier = maxScaleMultiplier;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    public void setImageToWrapCropBoundsAnimDuration(int duration) {
        wrapAnimDuration = duration;
    }

    /**
     * The crop rectangle is the largest one of the target ratio centred in the view; the picture
     * is then scaled to cover it.
     */
    @Override
    protected void onImageLaidOut() {
        // Example: a 1000 by 800 view without padding and a ratio of 1 first gives a crop height
        // of 1000, which is too tall, so the rectangle becomes 800 by 800 at left 100, top 0.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float ratio = getTargetAspectRatio();
        float cropWidth = width;
        float cropHeight = width / ratio;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * ratio;
        }
        float left = getPaddingLeft() + (width - cropWidth) / 2;
        float top = getPaddingTop() + (height - cropHeight) / 2;
        cropRect.set(left, top, left + cropWidth, top + cropHeight);
        // Takes the larger of the two ratios so both sides are covered. A 1600 by 1200 picture
        // gives max(0.5, 0.667), about 0.667, making it about 1067 by 800 and centred on the
        // rectangle. Unlike the base method, this fills the rectangle rather than fitting inside
        // the view.
        minScale = Math.max(cropWidth / bitmap.getWidth(), cropHeight / bitmap.getHeight());
        currentMatrix.reset();
        currentMatrix.postScale(minScale, minScale);
        currentMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * minScale / 2,
                cropRect.centerY() - bitmap.getHeight() * minScale / 2);
        setImageMatrix(currentMatrix);
        if (overlayView != null) {
            overlayView.setCropRect(cropRect);
        }
    }

    /**
     * A new crop rectangle from the overlay's free-style frame.
     */
    void setCropRect(RectF rect) {
        cropRect.set(rect);
        if (bitmap != null) {
            // Recomputed so the zoom cap follows the new rectangle's size.
            minScale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        }
        wrapImageToCropBounds(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Stops a running wrap animation, whose updates would otherwise keep overwriting
            // currentMatrix while the finger moves it.
            cancelAnimations();
        }
        // Both detectors see every event, so a pinch can pan and zoom together.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Every gesture ends by pulling the picture back over the crop rectangle.
            wrapImageToCropBounds(true);
        }
        // Returns true so the rest of the gesture keeps coming here.
        return true;
    }

    public void cancelAnimations() {
        if (wrapAnimator != null) {
            wrapAnimator.cancel();
            wrapAnimator = null;
        }
    }

    /**
     * Moves (and if needed enlarges) the picture so that it covers the crop rectangle.
     */
    void wrapImageToCropBounds(boolean animate) {
        if (bitmap == null) {
            return;
        }
        // Works on a copy; currentMatrix changes only through setImageMatrix below or through the
        // animation.
        Matrix target = new Matrix(currentMatrix);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        target.mapRect(image);
        // Above 1 only when the mapped picture is narrower or shorter than the rectangle. The
        // scale is taken about the rectangle's centre, so the picture is mapped again afterwards.
        float scale = Math.max(cropRect.width() / image.width(), cropRect.height() / image.height());
        if (scale > 1) {
            target.postScale(scale, scale, cropRect.centerX(), cropRect.centerY());
            image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            target.mapRect(image);
        }
        // Shifts by the gap on one side only: a mapped left edge at 120 against a crop left of 100
        // gives dx = -20.
        float dx = image.left > cropRect.left ? cropRect.left - image.left
                : image.right < cropRect.right ? cropRect.right - image.right : 0;
        float dy = image.top > cropRect.top ? cropRect.top - image.top
                : image.bottom < cropRect.bottom ? cropRect.bottom - image.bottom : 0;
        target.postTranslate(dx, dy);
        cancelAnimations();
        if (!animate || wrapAnimDuration <= 0) {
            setImageMatrix(target);
            return;
        }
        // startValues holds what is on screen now. Each frame mixes start and end values linearly
        // by the animated fraction, and setImageMatrix copies the frame into currentMatrix, so the
        // last frame leaves currentMatrix equal to the target.
        currentMatrix.getValues(startValues);
        target.getValues(endValues);
        wrapAnimator = ValueAnimator.ofFloat(0f, 1f);
        wrapAnimator.setDuration(wrapAnimDuration);
        wrapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                float[] values = new float[9];
                for (int i = 0; i < 9; i++) {
                    values[i] = startValues[i] + (endValues[i] - startValues[i]) * f;
                }
                animMatrix.setValues(values);
                setImageMatrix(animMatrix);
            }
        });
        wrapAnimator.start();
    }

    /**
     * Cuts the part of the picture under the crop rectangle, scales it down to the max result
     * size, and writes it to outputUri (or the output Uri given with the picture).
     */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, Uri outputUri, BitmapCropCallback callback) {
        // The picture is first snapped, without animation, to cover the rectangle, so the mapped
        // area lies inside the bitmap.
        cancelAnimations();
        wrapImageToCropBounds(false);
        Uri output = outputUri != null ? outputUri : imageOutputUri;
        try {
            if (bitmap == null || output == null) {
                throw new IllegalStateException("No picture or no output to crop to");
            }
            Matrix inverse = new Matrix();
            // In the example above, the crop rectangle 100..900 by 0..800, with a scale of about
            // 0.667 and a shift of about -33 in x, maps back to bitmap pixels 200..1400 by
            // 0..1200.
            currentMatrix.invert(inverse);
            RectF source = new RectF(cropRect);
            inverse.mapRect(source);
            // Rounded and clamped to the bitmap's bounds; an area that ends up empty is reported
            // as a failure.
            int left = Math.max(0, Math.round(source.left));
            int top = Math.max(0, Math.round(source.top));
            int width = Math.min(bitmap.getWidth(), Math.round(source.right)) - left;
            int height = Math.min(bitmap.getHeight(), Math.round(source.bottom)) - top;
            if (width <= 0 || height <= 0) {
                throw new IllegalStateException("Empty crop area");
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
            if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0
                    && (width > maxResultImageSizeX || height > maxResultImageSizeY)) {
                // One factor for both sides keeps the ratio: 1200 by 1200 with limits of 1000 by
                // 1000 gives a factor of about 0.833 and a 1000 by 1000 result. Each side is at
                // least 1.
                float factor = Math.min((float) maxResultImageSizeX / width, (float) maxResultImageSizeY / height);
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * factor)),
                        Math.max(1, Math.round(height * factor)), true);
            }
            OutputStream out = openOutput(output);
            try {
                cropped.compress(format, quality, out);
            } finally {
                // The stream is closed even if compress throws, and success is reported only after
                // it has been closed.
                out.close();
            }
            callback.onBitmapCropped();
        } catch (Exception e) {
            // Any exception, including those thrown above, goes to onCropFailure instead of
            // reaching the caller.
            callback.onCropFailure(e);
        }
    }

    private OutputStream openOutput(Uri uri) throws IOException {
        // file Uris are written straight to their path. Other schemes go through the
        // ContentResolver, and a null stream from it becomes FileNotFoundException.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileOutputStream(uri.getPath());
        }
        OutputStream out = getContext().getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return out;
    }
}
