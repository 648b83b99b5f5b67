/*
 * Left-side swipe-menu handler with direction 1, whose offsets run from 0 when closed to minus the
 * menu width when fully open.
 */
package com.edu.viewlibrary.view.swipe;

import android.view.View;
import android.widget.OverScroller;

class SwipeLeftHorizontal extends SwipeHorizontal {


    public SwipeLeftHorizontal(View view) {
        // Direction 1 is the sign multiplier in isBeyondOpenEdge and isFullyOpened.
        super(1, view);
    }

    @Override
    public SwipeHorizontal.Checker checkPosition(int o_offset, int shift) {
        // With width 200, -250 clamps to -200 and 30 clamps to 0; atOrigin is true only when the
        // input is exactly 0, before clamping.
        checker.offset = o_offset;
        checker.limit = shift;
        checker.atOrigin = false;
        if (checker.offset == 0) {
            checker.atOrigin = true;
        }
        if (checker.offset >= 0) {
            checker.offset = 0;
        }
        if (checker.offset <= -getView().getWidth())
            checker.offset = (-getView().getWidth());
        return checker;
    }

    @Override
    public void startClose(OverScroller overScroller, int xOffset, int duration) {
        // Scrolls back to 0: xOffset -120 starts at -120 and moves by +120.
        overScroller.startScroll(- Math.abs(xOffset), 0, Math.abs(xOffset), 0, duration);
    }

    @Override
    public void startOpen(OverScroller overScroller, int xOffset, int duration) {
        // Starts at -|xOffset| and moves on to -width, where the whole menu shows.
        overScroller.startScroll(- Math.abs(xOffset), 0, Math.abs(xOffset) - getView().getWidth(), 0, duration);
    }

    public boolean isBeyondOpenEdge(int xOffset) {
        // With width 200, an offset of -210 is beyond the open edge and -200 is not.
        return xOffset < -getView().getWidth() * getDirection();
    }

    public boolean isFullyOpened(int xOffset) {
        int dir = - getView().getWidth() * getDirection();
        // Requiring a nonzero width keeps an unmeasured view from ever counting as fully open.
        return xOffset <= dir && dir != 0;
    }

    @Override
    public boolean isFastSwipe(int xVelocity, float minVelocity) {
        // The left menu opens with a fling to the right.
        return xVelocity > minVelocity;
    }

}
