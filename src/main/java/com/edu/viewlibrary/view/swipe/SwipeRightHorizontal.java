/*
 * Clamps scroll offsets for the right-side menu and starts OverScroller scrolls that take the row
 * back to 0 or out to the view's full width.
 */
package com.edu.viewlibrary.view.swipe;

import android.view.View;
import android.widget.OverScroller;

/**
 * The right-side menu: the row scrolls between 0 (closed) and the menu's width (open).
 */
class SwipeRightHorizontal extends SwipeHorizontal {

    public SwipeRightHorizontal(View view) {
        super(SwipeMenuRecyclerView.RIGHT_DIRECTION, view);
    }

    @Override
    public SwipeHorizontal.Checker checkPosition(int offset, int shift) {
        checker.offset = offset;
        checker.limit = shift;
        checker.atOrigin = offset == 0;
        if (checker.offset < 0) {
            checker.offset = 0;
        }
        if (checker.offset > getView().getWidth()) {
            checker.offset = getView().getWidth();
        }
        return checker;
    }

    @Override
    public void startClose(OverScroller overScroller, int xOffset, int duration) {
        // Starts at the current distance and scrolls by its negative, so the scroll ends at 0
        // whatever the sign of xOffset.
        overScroller.startScroll(Math.abs(xOffset), 0, -Math.abs(xOffset), 0, duration);
    }

    @Override
    public void startOpen(OverScroller overScroller, int xOffset, int duration) {
        // Ends at the view's width: with a width of 200 and an xOffset of -50, the scroll starts
        // at 50 and moves 150.
        overScroller.startScroll(Math.abs(xOffset), 0, getView().getWidth() - Math.abs(xOffset), 0, duration);
    }

    @Override
    public boolean isFastSwipe(int xVelocity, float minVelocity) {
        // The right menu opens with a fling to the left.
        return -xVelocity > minVelocity;
    }
}
