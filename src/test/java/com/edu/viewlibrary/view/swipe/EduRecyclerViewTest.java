/*
 * Drives EduRecyclerView, a list wrapped in a NestRefreshLayout with an overlay for failed or
 * empty data, through simulated touches in a started activity. setUp wires counting refresh and
 * load-more listeners and attaches an adapter of 100 px rows. It then lays the list out at 480x800
 * so that drags have real bounds. Drags go to the refresh layout found by its id. The main looper
 * is then idled so that posted work and animations finish before the counters and scroll offsets
 * are checked.
 */
package com.edu.viewlibrary.view.swipe;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.viewlibrary.LibTestApp;
import com.edu.viewlibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class EduRecyclerViewTest {
    private EduRecyclerView list;
    private RowAdapter adapter;
    /**
     * How many times each listener fired; both start at 0 in every test.
     */
    private int refreshed;
    private int loaded;

    private static class RowAdapter extends SwipeMenuAdapter<String> {
        @Override
        public View onCreateItemView(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return row;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Null data counts as no rows, since the overlay test sets null.
            return dataList == null ? 0 : dataList.size();
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new EduRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setOnRefreshListener(new ISwipeRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshed++;
            }
        });
        list.setOnLoadMoreListener(new ISwipeRefresh.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loaded++;
            }
        });
        adapter = new RowAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Laid out here so that the rows and the refresh layout have sizes before any drag.
        layout();
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Four events: down at fromY, a first move a tenth of the way, a move to toY, and up
        // there. For 100 to 700 the ys are 100, 160, 700, 700.
        float[] ys = {fromY, fromY + (toY - fromY) / 10, toY, toY};
        for (int i = 0; i < actions.length; i++) {
            // Events are 10 ms apart at x 200, inside the 480 px width.
            MotionEvent event = MotionEvent.obtain(now, now + i * 10, actions[i], 200, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void pullingDownPastTheHeaderRefreshesUntilFinished() {
        adapter.setData(new ArrayList<String>(Arrays.asList("a", "b")));
        NestRefreshLayout refresh = (NestRefreshLayout) list.findViewById(R.id.swipe_refresh);
        // A 600 px pull downward fires refresh exactly once and leaves the list in the refreshing
        // state.
        drag(refresh, 100, 700);
        assertEquals(1, refreshed);
        assertTrue(list.isRefreshing());

        list.finishRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // computeScroll steps the scroller by hand, so the layout's scroll is back at 0 by the
        // assertion.
        refresh.computeScroll();
        assertFalse(list.isRefreshing());
        assertEquals(0, refresh.getScrollY());
    }

    @Test
    public void pullingUpAtTheEndLoadsMoreOnlyWhenEnabled() {
        adapter.setData(new ArrayList<String>(Arrays.asList("a", "b")));
        NestRefreshLayout refresh = (NestRefreshLayout) list.findViewById(R.id.swipe_refresh);
        list.setCanPullUp(false);
        // An upward drag with pull-up off must not call onLoadMore.
        drag(refresh, 700, 100);
        assertEquals(0, loaded);

        list.setCanPullUp(true);
        layout();
        drag(refresh, 700, 100);
        assertEquals(1, loaded);
        // Pulling up never counts as a refresh.
        assertEquals(0, refreshed);
    }

    @Test
    public void failedAndEmptyListsShowTheOverlay() {
        View overlay = list.findViewById(R.id.empty_root);
        // Null data shows the overlay as an error. An empty list shows it too, but with errorShown
        // false. One row hides it.
        adapter.setData(null);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(list.errorShown);

        adapter.setData(new ArrayList<String>());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertFalse(list.errorShown);

        adapter.setData(Arrays.asList("a"));
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
