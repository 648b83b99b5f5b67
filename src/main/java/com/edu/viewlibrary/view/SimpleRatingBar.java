/*
 * Draws five stars side by side and holds a rating from 0 to 5 in half-star steps. Both
 * setRating(float) and touches go through the private setRating, which rounds and clamps the
 * value. Only on a real change does it redraw and tell the listener, with fromUser true for
 * touches. onDraw rebuilds one shared star path for each cell. It paints the path with the empty
 * paint, then repaints the part the rating covers with the filled paint.
 */
package com.edu.viewlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars in a row; a touch sets the rating in half-star steps.
 */
public class SimpleRatingBar extends View {
    /**
     * Width per star and every clamp depend on this count.
     */
    private static final int NUM_STARS = 5;
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Only setRating writes this, so it stays a multiple of 0.5 from 0 to NUM_STARS.
     */
    private float rating;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledPaint.setColor(0xffffb300);
        emptyPaint.setColor(0xffdddddd);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float rating, boolean fromUser) {
        // Rounds to the nearest half, then clamps: 3.3 gives round(6.6) = 7, so 3.5; 7 becomes 5
        // and -1 becomes 0.
        float value = Math.max(0, Math.min(NUM_STARS, Math.round(rating * 2) / 2f));
        // An unchanged value neither redraws nor calls the listener, so a drag inside one half
        // star reports once.
        if (value != this.rating) {
            this.rating = value;
            invalidate();
            if (listener != null) {
                listener.onRatingChanged(this, value, fromUser);
            }
        }
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 24 dp per star; at density 2 that asks for 240 by 48 pixels, which resolveSize may cut
        // to the parent's limit.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * NUM_STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE
                || event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Half a star rounds up: a touch in the left half of the third star gives 2.5.
            float size = Math.min(getWidth() / (float) NUM_STARS, getHeight());
            // The cell width is computed as in onDraw, so x divided by it counts stars from the
            // left edge; a touch left of the view clamps to 0.
            float stars = event.getX() / size;
            setRating((float) Math.ceil(stars * 2) / 2f, true);
        }
        // Consuming every event while enabled keeps the later MOVE and UP events coming here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() / (float) NUM_STARS, getHeight());
        for (int i = 0; i < NUM_STARS; i++) {
            buildStar(i * size + size / 2, getHeight() / 2f, size / 2);
            canvas.drawPath(star, emptyPaint);
            // The fraction of star i to fill: with rating 2.5, stars 0 and 1 get 1, star 2 gets
            // 0.5 and the rest 0.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                int save = canvas.save();
                // The clip keeps the left fill fraction of the cell, so the filled star covers the
                // empty one only that far; restoreToCount drops the clip before the next star.
                canvas.clipRect(i * size, 0, i * size + size * fill, getHeight());
                canvas.drawPath(star, filledPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    private void buildStar(float cx, float cy, float radius) {
        star.reset();
        // Ten vertices 36 degrees apart, starting straight up at minus 90 degrees; even ones lie
        // on the outer radius and odd ones at 0.45 of it, giving five points.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : radius * 0.45f;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }
}
