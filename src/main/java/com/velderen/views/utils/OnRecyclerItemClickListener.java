/*
 * Feeds each touch the RecyclerView passes in into a gesture detector. For a tap or long press, it
 * looks up the item under the finger and hands its ViewHolder to the subclass. Since
 * onInterceptTouchEvent returns false, item views and scrolling still receive every event.
 */
package com.velderen.views.utils;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's items into onItemClick / onItemLongClick with
 * the item's ViewHolder. Add it with addOnItemTouchListener.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Created once per listener; it keeps gesture state across events, which is how a long press
     * is timed.
     */
    private final GestureDetectorCompat gestureDetector;
    private final RecyclerView recyclerView;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        RecyclerView.ViewHolder vh = findViewHolder(e);
                        if (vh != null) {
                            onItemClick(vh);
                        }
                        // Returning true marks the tap as handled even off an item; a tap between
                        // items gives no callback.
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        RecyclerView.ViewHolder vh = findViewHolder(e);
                        if (vh != null) {
                            onItemLongClick(vh);
                        }
                    }
                });
    }

    /**
     * Null when the point falls between or outside the items.
     */
    private RecyclerView.ViewHolder findViewHolder(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // RecyclerView routes a gesture's later events here only once onInterceptTouchEvent has
        // returned true for it.
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Touches are only watched, never intercepted: nothing to give up.
    }
}
