/*
 * Rebuilds a circular clip path on each draw and wraps the whole ImageView drawing, background
 * included, inside it.
 */
package com.edu.viewlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture and background are clipped to the largest centred circle.
 */
public class CircleImageView extends ImageView {
    /**
     * Reused across draws so no path is allocated per frame; reset clears the previous circle.
     */
    private final Path clip = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        clip.reset();
        // Radius is half the shorter side, so a 200x100 view gets a 50px circle centred at (100,
        // 50) and both side ends are cut off.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        // Restoring to the saved count removes the clip, so it doesn't affect what the parent
        // draws next.
        canvas.restoreToCount(save);
    }
}
