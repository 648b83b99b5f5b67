/*
 * Builds a row from a content view and, for each side whose SwipeMenu has items, a LinearLayout of
 * text buttons placed just outside that edge. A horizontal drag scrolls the row, with the side
 * chosen by the sign of the target and the offset bounded by that side's checkPosition. On release
 * the side opens or closes depending on distance and fling speed, and the OverScroller animates it
 * through computeScroll. A button tap reports to itemClickListener with this row, the holder's
 * adapter position, the button's index and the menu's direction.
 */
package com.edu.viewlibrary.view.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

/**
 * A row with its content on top and its menus beside it. The row scrolls itself sideways:
 * a negative scrollX shows the left menu, a positive one the right menu.
 */
public class SwipeMenuLayout extends FrameLayout implements Closeable {
    /**
     * Milliseconds for every animated open and close.
     */
    private static final int DURATION = 200;
    private final View contentView;
    private SwipeHorizontal leftHorizontal;
    private SwipeHorizontal rightHorizontal;
    /**
     * The side last dragged or opened; closing and release act on it, and it stays set after the
     * row closes.
     */
    private SwipeHorizontal current;
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * Read at click time, so the reported position follows the row after rebinding; a null holder
     * reports NO_POSITION.
     */
    RecyclerView.ViewHolder holder;
    OnSwipeMenuItemClickListener itemClickListener;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu leftMenu, SwipeMenu rightMenu) {
        super(context);
        this.contentView = contentView;
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        // Four times the system minimum fling speed, passed to isFastSwipe on release.
        minFling = config.getScaledMinimumFlingVelocity() * 4;
        // A side without items gets no menu, so drags towards it are held at 0.
        if (leftMenu.hasMenuItems()) {
            leftHorizontal = new SwipeLeftHorizontal(createMenuView(leftMenu));
        }
        if (rightMenu.hasMenuItems()) {
            rightHorizontal = new SwipeRightHorizontal(createMenuView(rightMenu));
        }
        // The content keeps its own layout height if it had params, else wraps; its width always
        // fills the row.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                contentView.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT : contentView.getLayoutParams().height);
        addView(contentView, params);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private View createMenuView(final SwipeMenu menu) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
            button.setBackgroundDrawable(item.getBackground());
            // Copied to a final local so each listener keeps its own index.
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int position = holder == null ? RecyclerView.NO_POSITION : holder.getAdapterPosition();
                        itemClickListener.onItemClick(SwipeMenuLayout.this, position, menuPosition, menu.getDirection());
                    }
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
        }
        // The constructor builds the menus before adding the content, so they are drawn beneath
        // it.
        addView(layout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content sets the row's size; the menus then get exactly that height and their
        // natural width.
        contentView.measure(widthMeasureSpec, getChildMeasureSpec(heightMeasureSpec, 0, contentView.getLayoutParams().height));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (SwipeHorizontal h : new SwipeHorizontal[]{leftHorizontal, rightHorizontal}) {
            if (h != null) {
                h.getView().measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeight);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        contentView.layout(0, 0, width, height);
        if (leftHorizontal != null) {
            View menu = leftHorizontal.getView();
            // A 150 pixel right menu laid out from the row's width shows fully at scrollX 150.
            menu.layout(-menu.getMeasuredWidth(), 0, 0, height);
        }
        if (rightHorizontal != null) {
            View menu = rightHorizontal.getView();
            menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
        }
    }

    public boolean isMenuOpen() {
        // Any non-zero scroll counts as open, including mid-animation.
        return getScrollX() != 0;
    }

    /**
     * Opens the right menu, or the left one when the row has no right menu.
     */
    public void smoothOpenMenu() {
        current = rightHorizontal != null ? rightHorizontal : leftHorizontal;
        if (current != null) {
            current.startOpen(scroller, getScrollX(), DURATION);
            invalidate();
        }
    }

    @Override
    public void smoothCloseMenu() {
        // Does nothing if no side has been used or the row is already closed.
        if (current != null && getScrollX() != 0) {
            current.startClose(scroller, getScrollX(), DURATION);
            invalidate();
        }
    }

    @Override
    public void closeMenu() {
        // Stopping the animation first keeps computeScroll from moving the row again after the
        // jump.
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // The tap test compares x with the content's on-screen span, -scrollX to width -
            // scrollX: with the right menu open by 150 on a 400 pixel row, x from 0 to 250 is
            // content.
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A tap on the content of an open row closes it instead of reaching the content.
                return isMenuOpen() && ev.getX() < getWidth() - getScrollX() && ev.getX() > -getScrollX();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only a mostly horizontal move past the slop is taken, so vertical scrolls stay
                // with the list; the parent is then told not to intercept.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker lives from the first event until UP or CANCEL recycles it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A gesture that reached here without interception also becomes a drag past the
                // slop, and here vertical motion isn't checked.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger left raises scrollX: 30 pixels left from 0 gives 30,
                    // towards the right menu.
                    int target = (int) (getScrollX() + lastX - ev.getX());
                    lastX = ev.getX();
                    // At exactly 0 the last side stays current.
                    SwipeHorizontal h = target < 0 ? leftHorizontal : target > 0 ? rightHorizontal : current;
                    if (h == null) {
                        target = 0;
                    } else {
                        current = h;
                        // The row scrolls only as far as the side's checkPosition allows.
                        target = h.checkPosition(target, 0).offset;
                    }
                    scrollTo(target, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, read before the tracker is recycled.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (!dragging) {
                    // A tap on a closed row is a click on the row; on an open row it only closes it.
                    if (!isMenuOpen()) {
                        performClick();
                    }
                    smoothCloseMenu();
                } else if (current != null) {
                    // A 200 pixel menu opens from a distance of 100 either way, or from a fast
                    // enough fling.
                    boolean open = Math.abs(getScrollX()) >= current.getViewWidth() / 2 || current.isFastSwipe(velocity, minFling);
                    if (open) {
                        current.startOpen(scroller, getScrollX(), DURATION);
                    } else {
                        current.startClose(scroller, getScrollX(), DURATION);
                    }
                    invalidate();
                }
                // Reset so the next gesture starts undragged.
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
