/*
 * Exercises SwipeMenuRecyclerView rows, each a SwipeMenuLayout holding the row's content and a
 * right-side menu with one 120 px "delete" button. setUp installs the menu creator and a menu
 * click listener that closes the menu and records where the click came from. It also adds an
 * adapter of three 100 px rows whose taps are stored, then lays the list out at 480x800. Touches
 * are single MotionEvents sent straight to a row, and settle idles the main looper and steps the
 * row's scroller so that its scrollX is final. The last test swaps in a plain adapter to check
 * that a click listener set at bind still gets taps.
 */
package com.edu.viewlibrary.view.swipe;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.viewlibrary.LibTestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class SwipeMenuRecyclerViewTest {
    private SwipeMenuRecyclerView recyclerView;
    /**
     * The slots hold the adapterPosition, menuPosition and direction of the last menu click.
     */
    private final int[] clicked = new int[3];
    /**
     * Stays -1 until a row's content is tapped.
     */
    private int rowClicked = -1;

    private static class RowAdapter extends SwipeMenuAdapter<String> {
        @Override
        public View onCreateContentView(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return row;
        }

        /**
         * The holder is read as a CommRecyclerHolder whose convert view is the TextView made by
         * onCreateContentView.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) ((com.edu.viewlibrary.basic.comm.CommRecyclerHolder) holder).getConvertView()).setText(dataList.get(position));
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new SwipeMenuRecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // The 120 px width is the scroll distance of a fully open menu, so half of it is
                // 60 px.
                swipeRightMenu.addMenuItem(new SwipeMenuItem(recyclerView.getContext())
                        .setText("delete").setWidth(120).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        recyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // The menu is closed before the values are stored, which is why the row is back at
                // scrollX 0 after the click.
                closeable.closeMenu();
                clicked[0] = adapterPosition;
                clicked[1] = menuPosition;
                clicked[2] = direction;
            }
        });
        RowAdapter adapter = new RowAdapter();
        adapter.setData(Arrays.asList("a", "b", "c"));
        adapter.setOnItemClickListener(new SwipeMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                rowClicked = position;
            }
        });
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        layOut();
    }

    private void layOut() {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
    }

    private void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The down time equals the event time, and y stays at 50, inside the 100 px row; only x
        // changes.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 50, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void settle(View row) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Idling the looper alone may leave a scroll in flight; computeScroll applies the
        // scroller's position.
        row.computeScroll();
    }

    @Test
    public void dragPastHalfTheMenuOpensItAndItsButtonReportsTheRow() {
        // Dragging left from 400 to 320 moves 80 px, more than 60, so the menu opens to its full
        // 120.
        SwipeMenuLayout row = (SwipeMenuLayout) recyclerView.getChildAt(1);
        touch(row, MotionEvent.ACTION_DOWN, 400);
        touch(row, MotionEvent.ACTION_MOVE, 380);
        touch(row, MotionEvent.ACTION_MOVE, 320);
        touch(row, MotionEvent.ACTION_UP, 320);
        settle(row);
        assertEquals(120, row.getScrollX());

        // The menu view is the row's first child and the delete button is its first item, so the
        // click reports row 1, menu 0 and the right direction.
        ViewGroup menu = (ViewGroup) row.getChildAt(0);
        menu.getChildAt(0).performClick();
        assertEquals(1, clicked[0]);
        assertEquals(0, clicked[1]);
        assertEquals(SwipeMenuRecyclerView.RIGHT_DIRECTION, clicked[2]);
        assertEquals(0, row.getScrollX());
    }

    @Test
    public void shortDragSpringsBackAndATapReachesTheRow() {
        SwipeMenuLayout row = (SwipeMenuLayout) recyclerView.getChildAt(2);
        // A 40 px drag, from 400 to 360, is under 60, so the row returns to 0.
        touch(row, MotionEvent.ACTION_DOWN, 400);
        touch(row, MotionEvent.ACTION_MOVE, 370);
        touch(row, MotionEvent.ACTION_MOVE, 360);
        touch(row, MotionEvent.ACTION_UP, 360);
        settle(row);
        assertEquals(0, row.getScrollX());

        row.getContentView().performClick();
        assertEquals(2, rowClicked);
    }

    @Test
    public void openMenuClosesSmoothly() {
        SwipeMenuLayout row = (SwipeMenuLayout) recyclerView.getChildAt(0);
        row.smoothOpenMenu();
        settle(row);
        assertTrue(row.isMenuOpen());
        row.smoothCloseMenu();
        settle(row);
        assertEquals(0, row.getScrollX());
    }

    @Test
    public void aRowKeepsTheHeightOfItsLayout() {
        // The 100 px height from the content's layout params carries through to the row.
        assertEquals(100, recyclerView.getChildAt(0).getHeight());
    }

    @Test
    public void aClickListenerThatTheAdapterSetsOnTheRowAtBindTakesATap() {
        final int[] tapped = {-1};
        // A plain adapter, not a SwipeMenuAdapter, so each row is the adapter's own view with a
        // listener set in onBindViewHolder.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tapped[0] = holder.getAdapterPosition();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // Laid out again so that the new adapter's rows exist before getChildAt.
        layOut();
        View row = recyclerView.getChildAt(1);
        // A down and an up at the same x make a tap, which must reach the listener of row 1.
        touch(row, MotionEvent.ACTION_DOWN, 200);
        touch(row, MotionEvent.ACTION_UP, 200);
        assertEquals(1, tapped[0]);
    }
}
