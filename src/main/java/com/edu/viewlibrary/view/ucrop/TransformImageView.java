/*
 * Loads a picture from a Uri in two decoding passes; the first reads only the size, so the second
 * can subsample the picture below getMaxBitmapSize. onImageLaidOut places the picture whenever
 * both the picture and the view have a size. It is called from setImageUri or onLayout, and
 * subclasses override it. currentMatrix is the matrix the picture is drawn with: postScale and
 * postTranslate edit it in place, and any other matrix passed to setImageMatrix is copied into it.
 */
package com.edu.viewlibrary.view.ucrop;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * ImageView that shows a picture loaded from a Uri through a Matrix it keeps, and reports loading,
 * scaling and rotation to its TransformImageListener.
 */
public class TransformImageView extends ImageView {
    protected final Matrix currentMatrix = new Matrix();
    /**
     * Scratch array for getCurrentScale.
     */
    private final float[] matrixValues = new float[9];
    protected TransformImageListener transformImageListener;
    protected Bitmap bitmap;
    /**
     * Stored by setImageUri for subclasses; it is replaced even when loading then fails.
     */
    protected Uri imageOutputUri;
    private int maxBitmapSize;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    /**
     * The largest side a loaded picture may have; 0 takes the screen's diagonal.
     */
    public void setMaxBitmapSize(int maxBitmapSize) {
        this.maxBitmapSize = maxBitmapSize;
    }

    public int getMaxBitmapSize() {
        if (maxBitmapSize <= 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The screen diagonal in pixels, truncated: a 1080 by 1920 screen gives 2202.
            return (int) Math.sqrt((double) dm.widthPixels * dm.widthPixels + (double) dm.heightPixels * dm.heightPixels);
        }
        return maxBitmapSize;
    }

    /**
     * Loads the picture, scaled down by a power of two until it fits the max bitmap size. A failure
     * goes to the listener's onLoadFailure.
     */
    public void setImageUri(Uri imageUri, Uri outputUri) {
        imageOutputUri = outputUri;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With this flag, the first pass fills outWidth and outHeight without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            decode(imageUri, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("Not a picture: " + imageUri);
            }
            int max = getMaxBitmapSize();
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side, divided with integer division, fits.
            // A 4000-pixel side with a limit of 2202 gives 2, decoding about 2000 pixels.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap decoded = decode(imageUri, options);
            if (decoded == null) {
                throw new IOException("Can't decode " + imageUri);
            }
            bitmap = decoded;
            setImageBitmap(decoded);
            // If the view has not been laid out yet, onLayout places the picture later.
            if (getWidth() > 0 && getHeight() > 0) {
                onImageLaidOut();
            }
            if (transformImageListener != null) {
                transformImageListener.onLoadComplete();
            }
        } catch (IOException e) {
            // Only IOExceptions are caught and reported here; other exceptions reach the caller.
            if (transformImageListener != null) {
                transformImageListener.onLoadFailure(e);
            }
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = openInput(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // Closed even when decoding throws.
            in.close();
        }
    }

    private InputStream openInput(Uri uri) throws FileNotFoundException {
        // file Uris are read straight from their path. Other schemes go through the
        // ContentResolver, and a null stream from it becomes FileNotFoundException.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only when the bounds changed, and replaces the matrix outright, dropping any zoom
        // or pan the user had made.
        if (changed && bitmap != null) {
            onImageLaidOut();
        }
    }

    /**
     * Places the picture once both it and the view have a size: centred and fitted.
     */
    protected void onImageLaidOut() {
        // Fits the whole picture inside the view: a 1600 by 1200 picture in a 1000 by 800 view
        // gives min(0.625, 0.667) = 0.625, shown as 1000 by 750 and shifted down by 25.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        currentMatrix.reset();
        currentMatrix.postScale(scale, scale);
        currentMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        setImageMatrix(currentMatrix);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        // Skips copying currentMatrix onto itself. Any other matrix, such as an animation frame,
        // becomes the current state that later post calls build on.
        if (matrix != currentMatrix) {
            currentMatrix.set(matrix);
        }
    }

    public float getCurrentScale() {
        currentMatrix.getValues(matrixValues);
        // Length of the matrix's first column, so the scale reads correctly even if the matrix
        // holds a rotation; for a plain scale it is the absolute x scale.
        return (float) Math.sqrt(Math.pow(matrixValues[Matrix.MSCALE_X], 2) + Math.pow(matrixValues[Matrix.MSKEW_Y], 2));
    }

    public void postScale(float deltaScale, float px, float py) {
        // A zero factor is ignored; the listener gets the scale after the change.
        if (deltaScale != 0) {
            currentMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(currentMatrix);
            if (transformImageListener != null) {
                transformImageListener.onScale(getCurrentScale());
            }
        }
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            currentMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(currentMatrix);
        }
    }

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }
}
