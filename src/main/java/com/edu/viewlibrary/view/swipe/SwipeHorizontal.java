/*
 * Base for one side of a swipe menu. It holds the menu view and its direction and leaves
 * subclasses to clamp offsets, detect fast swipes and start open or close scrolls on an
 * OverScroller.
 */
package com.edu.viewlibrary.view.swipe;

import android.view.View;
import android.widget.OverScroller;

abstract class SwipeHorizontal {
    private int direction;
    private View view;
    /**
     * One shared instance reused by every checkPosition call, so its fields must be read before
     * the next call.
     */
    protected Checker checker;

    public SwipeHorizontal(int direction, View view) {
        this.direction = direction;
        this.view = view;
        checker = new Checker();
    }

    public int getDirection() {
        return direction;
    }

    public abstract SwipeHorizontal.Checker checkPosition(int xOffset, int shift);

    public abstract void startClose(OverScroller overScroller, int xOffset, int duration);

    public abstract boolean isFastSwipe(int velocity, float minVelocity);

    public View getView() {
        return view;
    }

    public abstract void startOpen(OverScroller overScroller, int xOffset, int duration);

    public int getViewWidth() {
        return view.getWidth();
    }

    public static final class Checker {
        public boolean atOrigin;
        public int limit;
        public int offset;
    }
}
