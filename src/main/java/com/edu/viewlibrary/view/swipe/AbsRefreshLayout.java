/*
 * Lays out a header above the top edge, one content view and a footer below the bottom, and
 * reveals header or footer by scrolling itself. onInterceptTouchEvent takes a vertical drag only
 * when the content can't scroll further that way. onTouchEvent then scrolls by half the finger's
 * travel, and onScrollChanged keeps the footer's pull state in step. On release, onRelease starts
 * a load or scrolls back, and subclasses add the header's refresh through refresh(). The
 * refreshing and loading flags block new pulls until finishLoading clears both.
 */
package com.edu.viewlibrary.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pull-to-refresh and pull-to-load layout around one content view. The layout scrolls itself:
 * a negative scrollY shows the header above the content, a positive one the footer below it.
 */
public abstract class AbsRefreshLayout extends ViewGroup {
    // 头部状态: 0 下拉, 1 松开刷新, 2 刷新中, 5 刷新完成; 底部: 0 上拉, 1 松开加载, 2 加载中
    static final int STATE_PULL = 0;
    static final int STATE_READY = 1;
    static final int STATE_LOADING = 2;
    static final int STATE_DONE = 5;

    protected View headerView;
    protected View footerView;
    /**
     * Found lazily as the first child that is neither header nor footer, then kept.
     */
    private View contentView;
    /**
     * animateScrollTo starts it and computeScroll reads it each frame.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private OnRefreshListener loadingListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * Milliseconds for every animated scroll.
     */
    private int duration = 300;
    /**
     * Y at the press; the slop test measures from it.
     */
    private float downY;
    /**
     * Y of the last handled move; each drag step scrolls by the change since then.
     */
    private float lastY;
    /**
     * Once true, onInterceptTouchEvent takes the rest of the gesture from the content.
     */
    private boolean dragging;

    public AbsRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // setFooterView is called only here, so onLayout and the footer casts rely on the footer
        // existing.
        setFooterView(new NestFooter(context));
    }

    /**
     * Wraps an existing view; it takes the view's place in its parent.
     */
    public AbsRefreshLayout(View view) {
        this(view.getContext(), null, 0);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // The layout takes the view's index and layout params, so siblings keep their order
            // and the space is unchanged.
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeView(view);
            parent.addView(this, index, params);
        }
        // The wrapped view becomes the content and fills the layout.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View header) {
        // Only one header at a time: the old one is removed before the new one is added.
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void setFooterView(View footer) {
        footerView = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private View getContentView() {
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Header and footer are skipped whatever their index, since the footer is added in
                // the constructor before any content.
                if (child != headerView && child != footerView) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child == footerView) {
                // Header and footer get the full width and their natural height, which onLayout
                // uses to place them out of sight.
                child.measure(exactWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // The header ends at y 0 and the footer starts at the layout's height, so only scrolling
        // shows them.
        if (headerView != null) {
            headerView.layout(0, -headerView.getMeasuredHeight(), width, 0);
        }
        View content = getContentView();
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        footerView.layout(0, height, width, height + footerView.getMeasuredHeight());
    }

    private boolean canPullDown() {
        View content = getContentView();
        // A missing content counts as already at its top; a running refresh or load blocks any
        // pull.
        return pullRefreshEnable && !refreshing && !loading && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = getContentView();
        return pullLoadEnable && !refreshing && !loading && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Only a move past the slop towards a side that can pull starts a drag; lastY is
                // reset here so the first scroll step starts from this point, not from the press.
                if (Math.abs(dy) > touchSlop && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // Returning true keeps the rest of a gesture the content didn't take coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel moves the layout, and only towards an enabled side.
                int target = (int) (getScrollY() - (ev.getY() - lastY) / 2);
                lastY = ev.getY();
                // Example: scrollY 0 and a 40 pixel pull down give a target of -20, showing 20
                // pixels of header; with refresh disabled it snaps to 0.
                if ((target < 0 && !pullRefreshEnable) || (target > 0 && !pullLoadEnable)) {
                    target = 0;
                }
                scrollTo(0, target);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                onRelease(ev);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Past the footer's height a release starts loading; otherwise the layout scrolls back.
     * Subclasses decide about the header.
     */
    protected void onRelease(MotionEvent ev) {
        // Example: with a 60 pixel footer, scrollY 61 starts loading and 60 or less scrolls back;
        // while refreshing or loading the layout stays where it is.
        if (getScrollY() > footerView.getMeasuredHeight() && pullLoadEnable && !loading) {
            startLoading();
        } else if (!refreshing && !loading) {
            animateScrollTo(0);
        }
    }

    private void startLoading() {
        // Set first, so canPullDown and canPullUp refuse new pulls until finishLoading.
        loading = true;
        ((LoaderDecor) footerView).setState(STATE_LOADING);
        // Holds the footer fully in view while loading.
        animateScrollTo(footerView.getMeasuredHeight());
        if (loadingListener != null) {
            loadingListener.onLoading(this);
        }
    }

    /**
     * Tells the listener to refresh.
     */
    protected void refresh() {
        // Neither scrolls nor changes the header; the caller does that.
        refreshing = true;
        if (loadingListener != null) {
            loadingListener.onRefresh(this);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only a footer pull reports progress, and not during a load, so a loading footer isn't
        // switched back to pull or ready.
        if (t > 0 && !loading && pullLoadEnable) {
            ((LoaderDecor) footerView).onPull(t);
            ((LoaderDecor) footerView).setState(t > footerView.getMeasuredHeight() ? STATE_READY : STATE_PULL);
        }
    }

    /**
     * Scrolls smoothly to y and returns the time the scroll takes, in milliseconds.
     */
    protected int animateScrollTo(int y) {
        // Stopping the running animation lets the new one start from the current position.
        scroller.forceFinished(true);
        // startScroll takes a distance: from -120 to 0 that is +120.
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), duration);
        invalidate();
        return duration;
    }

    @Override
    public void computeScroll() {
        // Each frame while the scroller runs moves the layout and asks for another frame, until
        // computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * How far the header is pulled out, in pixels.
     */
    protected int getPullDelta() {
        // Positive while the header shows: scrollY -80 gives 80.
        return -getScrollY();
    }

    /**
     * Ends a refresh or a load: the header shows done and the layout scrolls back.
     */
    public void finishLoading() {
        // Only a running refresh shows done on the header, and only when the header implements
        // LoaderDecor.
        if (refreshing && headerView instanceof LoaderDecor) {
            ((LoaderDecor) headerView).setState(STATE_DONE);
        }
        refreshing = false;
        // Both flags clear together, so one call ends whichever was running.
        loading = false;
        ((LoaderDecor) footerView).setState(STATE_PULL);
        animateScrollTo(0);
    }

    public void onLoadFinished() {
        finishLoading();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * true shows the header in its refreshing state without calling the listener; false ends the
     * refresh.
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            finishLoading();
            return;
        }
        this.refreshing = true;
        if (headerView != null) {
            if (headerView instanceof LoaderDecor) {
                ((LoaderDecor) headerView).setState(STATE_LOADING);
            }
            // Scrolls up by the header's full measured height, which is 0 until the header has
            // been measured.
            animateScrollTo(-headerView.getMeasuredHeight());
        }
    }

    public boolean isPullRefreshEnable() {
        return pullRefreshEnable;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Hides the footer together with turning the pull off.
        footerView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOnLoadingListener(OnRefreshListener listener) {
        loadingListener = listener;
    }

    /**
     * A header or footer that follows the pull: onPull gets the distance, setState the state.
     */
    public interface LoaderDecor {
        /**
         * Here delta is the positive scrollY in pixels.
         */
        void onPull(int delta);

        /**
         * One of the STATE constants.
         */
        void setState(int state);
    }

    /**
     * Until finishLoading runs after either callback, the flags keep new pulls from starting.
     */
    public interface OnRefreshListener {
        void onRefresh(AbsRefreshLayout refreshLayout);

        void onLoading(AbsRefreshLayout refreshLayout);
    }
}
