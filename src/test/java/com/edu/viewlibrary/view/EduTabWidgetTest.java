/*
 * Builds an EduTabWidget in a real activity from an attribute set that names a tab text array and
 * a colour. A listener stores the old and new index in change. The tests check that tapping a
 * tab's text view moves the activated state and reports both indices. They also check that the
 * unread badge is capped and then hidden.
 */
package com.edu.viewlibrary.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.edu.viewlibrary.LibTestApp;
import com.edu.viewlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class EduTabWidgetTest {
    /**
     * Old and new index from the last callback; both stay -1 until a change is reported.
     */
    private final int[] change = {-1, -1};

    private EduTabWidget tabs() {
        // A started activity per widget supplies a themed context for inflating the tabs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text_source, "@array/main_tab_text")
                .addAttribute(R.attr.text_color, "@color/viewlibrary_tab_text").build();
        EduTabWidget widget = new EduTabWidget(activity, attrs);
        widget.setOnTabChangedListener(new EduTabWidget.OnTabChangedListener() {
            @Override
            public void onTabChangedListener(TextView currentTextView, int oldTabIndex, int currentIndex) {
                change[0] = oldTabIndex;
                change[1] = currentIndex;
            }
        });
        return widget;
    }

    private TextView tab(EduTabWidget widget, int index) {
        // Each child is one tab; its tab_widget text view is what gets clicked and activated.
        return (TextView) widget.getChildAt(index).findViewById(R.id.tab_widget);
    }

    @Test
    public void aTabTapMovesTheActivationAndTellsTheListener() {
        EduTabWidget widget = tabs();
        // main_tab_text must yield four tabs, the second reading "Applications".
        assertEquals(4, widget.getChildCount());
        assertEquals("Applications", tab(widget, 1).getText().toString());

        tab(widget, 2).performClick();
        // Index 0 is the tab active before the tap.
        assertEquals(0, change[0]);
        assertEquals(2, change[1]);
        assertTrue(tab(widget, 2).isActivated());
        assertFalse(tab(widget, 0).isActivated());
    }

    @Test
    public void unreadBadgeCapsAtNinetyNineAndHidesAtZero() {
        EduTabWidget widget = tabs();
        // 150 is over 99, so the badge reads "99+"; 7 shows as is; 0 hides the badge with GONE.
        widget.setUnreadNum(2, 150);
        TextView badge = (TextView) widget.getChildAt(2).findViewById(R.id.tab_num);
        assertEquals("99+", badge.getText().toString());
        widget.setUnreadNum(2, 7);
        assertEquals("7", badge.getText().toString());
        widget.setUnreadNum(2, 0);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
