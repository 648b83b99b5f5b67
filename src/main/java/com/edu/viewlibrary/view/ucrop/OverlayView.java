/*
 * Draws a dimmed layer everywhere except the crop rectangle or the oval inside it, then grid lines
 * and the frame on top. The rectangle comes from GestureCropImageView through setCropRect. With
 * free-style crop on, a touch near a corner drags that corner while keeping a minimum size, and on
 * release the rectangle goes back to the image view, which re-fits the picture to it. Touches away
 * from the corners return false so they reach the picture below.
 */
package com.edu.viewlibrary.view.ucrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drawn over the picture: the dimmed area outside the crop rectangle (or oval), the frame and
 * the grid. With free-style crop on, the frame's corners can be dragged.
 */
public class OverlayView extends View {
    /**
     * Copy of the crop rectangle in this view's coordinates; changed by setCropRect and by corner
     * drags.
     */
    private final RectF cropRect = new RectF();
    private final Path clipPath = new Path();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dimmedColor = 0x8c000000;
    private boolean ovalDimmedLayer;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private int gridRowCount = 2;
    private int gridColumnCount = 2;
    private boolean freestyleCropEnabled;
    /**
     * In pixels, from 30 and 50 density-independent pixels: the reach of a corner touch, and the
     * smallest side a drag may leave.
     */
    private final float touchThreshold;
    private final float minCropSize;
    // corner being dragged: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none
    private int dragCorner = -1;
    /**
     * Set from outside; while it is null, a drag changes only this overlay.
     */
    GestureCropImageView cropImageView;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchThreshold = 30 * density;
        minCropSize = 50 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xffffffff);
        framePaint.setStrokeWidth(density);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x80ffffff);
        gridPaint.setStrokeWidth(density);
    }

    void setCropRect(RectF rect) {
        cropRect.set(rect);
        invalidate();
    }

    public void setDimmedColor(int color) {
        dimmedColor = color;
        invalidate();
    }

    public void setOvalDimmedLayer(boolean oval) {
        ovalDimmedLayer = oval;
        invalidate();
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
        invalidate();
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setCropFrameStrokeWidth(int width) {
        framePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
        invalidate();
    }

    public void setCropGridRowCount(int count) {
        gridRowCount = count;
        invalidate();
    }

    public void setCropGridColumnCount(int count) {
        gridColumnCount = count;
        invalidate();
    }

    public void setCropGridColor(int color) {
        gridPaint.setColor(color);
        invalidate();
    }

    public void setCropGridStrokeWidth(int width) {
        gridPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setFreestyleCropEnabled(boolean enabled) {
        freestyleCropEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw from the current rectangle.
        clipPath.reset();
        if (ovalDimmedLayer) {
            clipPath.addOval(cropRect, Path.Direction.CW);
        } else {
            clipPath.addRect(cropRect, Path.Direction.CW);
        }
        // Clips out the crop shape so the fill covers only the outside. The clip is restored
        // before the grid and frame so they are not clipped away. clipOutPath is used from API 26
        // and the DIFFERENCE op on older versions.
        int save = canvas.save();
        if (Build.VERSION.SDK_INT >= 26) {
            canvas.clipOutPath(clipPath);
        } else {
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        }
        canvas.drawColor(dimmedColor);
        canvas.restoreToCount(save);
        if (showCropGrid) {
            for (int i = 1; i <= gridRowCount; i++) {
                // A count of lines makes count + 1 equal bands: with 2 rows and a height of 300,
                // the lines sit 100 and 200 below the top.
                float y = cropRect.top + cropRect.height() * i / (gridRowCount + 1);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, gridPaint);
            }
            for (int i = 1; i <= gridColumnCount; i++) {
                float x = cropRect.left + cropRect.width() * i / (gridColumnCount + 1);
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, gridPaint);
            }
        }
        if (showCropFrame) {
            // Always a rectangle, even when the dimmed layer is oval.
            canvas.drawRect(cropRect, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here lets every touch fall through to the picture.
        if (!freestyleCropEnabled || cropRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = cornerAt(x, y);
                // Touches away from a corner go on to the picture below.
                return dragCorner != -1;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner == -1) {
                    return false;
                }
                // Clamped to the view so a corner can't be dragged off screen.
                x = Math.max(0, Math.min(getWidth(), x));
                y = Math.max(0, Math.min(getHeight(), y));
                // Corners 0 and 3 move the left edge, 1 and 2 the right; 0 and 1 move the top, 2
                // and 3 the bottom. Each edge stops minCropSize short of the opposite one: with
                // right at 500 and a minimum of 150, x = 400 puts left at 350.
                if (dragCorner == 0 || dragCorner == 3) {
                    cropRect.left = Math.min(x, cropRect.right - minCropSize);
                } else {
                    cropRect.right = Math.max(x, cropRect.left + minCropSize);
                }
                if (dragCorner == 0 || dragCorner == 1) {
                    cropRect.top = Math.min(y, cropRect.bottom - minCropSize);
                } else {
                    cropRect.bottom = Math.max(y, cropRect.top + minCropSize);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragCorner != -1 && cropImageView != null) {
                    // The image view recomputes its minimum scale from this rectangle and animates
                    // the picture to cover it.
                    cropImageView.setCropRect(cropRect);
                }
                dragCorner = -1;
                return true;
            default:
                return false;
        }
    }

    private int cornerAt(float x, float y) {
        // Corners in the order dragCorner uses.
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // A corner counts as hit within a circle around it. If the rectangle is small enough
            // for circles to overlap, the lowest index wins.
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= touchThreshold) {
                return i;
            }
        }
        return -1;
    }
}
