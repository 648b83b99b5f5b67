/*
 * Pull-to-refresh layout built on AbsRefreshLayout that inflates a header from the
 * headerNestLayout attribute, with view_refresh as default, and drives it as a LoaderDecor. While
 * the user pulls down and no refresh is running, onScrollChanged passes the pull delta to the
 * header. It also sets state 1 once the scroll passes the header's height and 0 before that.
 * Releasing past that point calls refresh, which sets the header to 2, scrolls so the header fits
 * exactly, and runs the superclass refresh only after that scroll's duration.
 */
package com.edu.viewlibrary.view.swipe;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.edu.viewlibrary.R;

public class NestRefreshLayout extends AbsRefreshLayout {

    public NestRefreshLayout(Context context) {
        this(context, null);
    }

    public NestRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.nestRefreshLayoutStyle);
    }

    public NestRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public NestRefreshLayout(View view) {
        super(view);
        init(view.getContext(), null, R.attr.nestRefreshLayoutStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only attributes actually present are visited, so headerID keeps its default unless
        // headerNestLayout is set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NestRefreshLayout, defStyleAttr, 0);
        int count = typedArray.getIndexCount();
        int headerID = R.layout.view_refresh;
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.NestRefreshLayout_headerNestLayout) {
                headerID = typedArray.getResourceId(attr, headerID);
            }
        }
        typedArray.recycle();

        // Inflated with no parent; setHeaderView attaches it.
        View loaderHeader = inflate(context, headerID, null);
        setHeaderView(loaderHeader);
    }

    /**
     * Calls the superclass refresh directly, because calling refresh() here would re-enter this
     * class's override and start the scroll again.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            NestRefreshLayout.super.refresh();
        }
    };

    private void startRefresh() {
        setRefreshing(true);
        // Removing a pending run first means repeated refresh calls start the superclass refresh
        // only once.
        removeCallbacks(refreshRunnable);
        // 头部滚动到位后再执行刷新
        postDelayed(refreshRunnable, animateScrollTo(-headerView.getMeasuredHeight()));
    }

    @Override
    protected void onRelease(MotionEvent ev) {
        // Pulled-down scroll is negative: with a 150px header, scrollY -200 refreshes while -100
        // goes to the superclass release handling.
        if (getScrollY() < -headerView.getMeasuredHeight()) {
            // let loader start refresh
            refresh();
        } else {
            super.onRelease(ev);
        }
    }

    public void setHeaderFooterVisibility(int visibility) {
        // Applies to the footer as well, and the zero duration and white background are set
        // whatever visibility is passed.
        headerView.setVisibility(visibility);
        footerView.setVisibility(visibility);
        setDuration(0);
        setBackgroundColor(0xffffffff);
    }

    @Override
    protected void refresh() {
        ((LoaderDecor) headerView).setState(2);
        startRefresh();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass handles the scroll first; the header update below only reacts to it.
        super.onScrollChanged(l, t, oldl, oldt);

        // Let the loader acts like a header view showing deltaY to it
        if (t < 0 && !isRefreshing() && isPullRefreshEnable()) {
            ((LoaderDecor) headerView).onPull(getPullDelta());

            // Uses the same threshold as onRelease, so the header shows release exactly when
            // letting go would refresh; a scroll of exactly minus the header height still counts
            // as pull.
            if (getScrollY() < -headerView.getMeasuredHeight()) {
                ((LoaderDecor) headerView).setState(1);
            } else {
                ((LoaderDecor) headerView).setState(0);
            }
        }
    }
}
