/*
 * Tests WheelView selection by value, by index and by dragging, against an adapter of eight items,
 * the letters a to h. Each test builds a fresh wheel laid out at 300x200, with a listener that
 * stores the new index of every change. The drag test feeds touch events straight to onTouchEvent.
 * It then idles the main looper and calls computeScroll so that the wheel's settling scroll ends
 * before the selection is read.
 */
package com.edu.viewlibrary.view.wheel;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.edu.viewlibrary.LibTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class, qualifiers = "mdpi")
public class WheelViewTest {
    /**
     * Stays -1 until the wheel reports a change.
     */
    private int changedTo = -1;

    private WheelView wheel() {
        final List<String> items = Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h");
        WheelView wheel = new WheelView(Robolectric.buildActivity(Activity.class).setup().get());
        wheel.setAdapter(new IWheelAdapter() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public Object getItem(int index) {
                return items.get(index);
            }

            @Override
            public int getItemIndex(Object item) {
                return items.indexOf(item);
            }
        });
        wheel.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldIndex, int newIndex) {
                changedTo = newIndex;
            }
        });
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 300, 200);
        return wheel;
    }

    @Test
    public void selectionFollowsValuesAndStaysInRange() {
        WheelView wheel = wheel();
        wheel.setCurrentValue("c");
        assertEquals(2, wheel.getCurrentItem());
        assertEquals("c", wheel.getCurrentValue());
        // An unknown value leaves the selection on "c", index 2.
        wheel.setCurrentValue("z");
        assertEquals(2, wheel.getCurrentItem());
        // An index past the end is clamped to the last one, 7, and reported as a change.
        wheel.setCurrentItem(99);
        assertEquals(7, changedTo);
    }

    @Test
    public void aSlowDragComesToRestOnTheNearestItem() {
        WheelView wheel = wheel();
        // items are 40 px apart at mdpi: 95 px up is nearest to two items on
        long t = SystemClock.uptimeMillis();
        // From 150 up to 55 is 95 px; 95 / 40 is about 2.4, which rounds to two items.
        float[] ys = {150, 130, 100, 75, 55};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Events 500 ms apart keep the drag slow, and the up comes 3 s after the last move at
            // the same y.
            MotionEvent e = MotionEvent.obtain(t, t + i * 500, action, 100, ys[i], 0);
            wheel.onTouchEvent(e);
            e.recycle();
        }
        MotionEvent up = MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 100, 55, 0);
        wheel.onTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        wheel.computeScroll();
        assertEquals(2, wheel.getCurrentItem());
        assertEquals("c", wheel.getCurrentValue());
    }
}
