/*
 * Keeps progress within 0..max and draws one line from left to right: the reached bar, the
 * percentage text, then the unreached bar, with a textOffset gap on each side of the text. Width
 * is taken from the parent's spec; height fits the taller of the bar and the text, plus vertical
 * padding.
 */
package com.edu.viewlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with the percentage written at the end of the reached part.
 */
public class NumberProgressBar extends View {
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textOffset;
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // A 2dp bar and a 3dp gap on each side of the text, converted to px once here.
        barHeight = 2 * density;
        textOffset = 3 * density;
        reachedPaint.setColor(0xff1e88e5);
        unreachedPaint.setColor(0xffcccccc);
        textPaint.setColor(0xff1e88e5);
        // Sized in sp so the text follows the user's font scale.
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A max of zero or less is ignored, so max stays positive as the divisor in
        // getProgressText and onDraw.
        if (max > 0) {
            this.max = max;
            // Shrinking max pulls progress down with it, keeping progress at most max.
            if (progress > max) {
                progress = max;
            }
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Values outside 0..max are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public String getProgressText() {
        // Integer division truncates: progress 2 of max 3 gives 200 / 3 = 66%.
        return progress * 100 / max + "%";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // descent minus ascent is the text's line height.
        int height = (int) (Math.max(barHeight, textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom());
        // resolveSize keeps an exact height from the parent and caps this height at an AT_MOST
        // limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getProgressText();
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The text and its two gaps are taken out of the track before scaling, so at full progress
        // the text ends at right; with a 300px track, 30px text and 3px gaps, 50% puts reachedEnd
        // at left + (300 - 36) * 50 / 100 = left + 132.
        float reachedEnd = left + (right - left - textWidth - 2 * textOffset) * progress / max;
        // At 0% no reached bar is drawn and the text starts one gap from the left edge.
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        float textStart = reachedEnd + textOffset;
        // Subtracting half of descent plus ascent centres the text's glyph box vertically on the
        // bar.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // At 100% unreachedStart reaches right, so the unreached bar is skipped.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
