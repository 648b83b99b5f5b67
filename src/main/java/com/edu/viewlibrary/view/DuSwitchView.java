/*
 * Custom toggle that keeps its on/off state in one boolean and redraws from it. A click flips the
 * state through setState, then calls open or close on the listener according to the new state;
 * setState alone only stores and invalidates, so changes made in code reach no listener.
 */
package com.edu.viewlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb; a tap toggles it and tells the
 * SlideListener.
 */
public class DuSwitchView extends View implements View.OnClickListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean open;
    private SlideListener slideListener;

    public DuSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view listens to its own clicks, so setting another click listener later replaces the
        // toggle behaviour.
        setOnClickListener(this);
    }

    public void setSlideListener(SlideListener listener) {
        this.slideListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public void setState(boolean open) {
        this.open = open;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener runs, so open() and close() already see the new
        // value through isOpen().
        setState(!open);
        if (slideListener != null) {
            if (open) {
                slideListener.open();
            } else {
                slideListener.close();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(open ? 0xff1e88e5 : 0xffcccccc);
        // A corner radius of half the height turns the track ends into semicircles.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xffffffff);
        // The thumb sits at the right end when open and the left when closed, 2px smaller than the
        // track; a 40px-high view gets an 18px radius at x = 20 or x = w - 20.
        canvas.drawCircle(open ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }

    public interface SlideListener {
        void open();

        void close();
    }
}
