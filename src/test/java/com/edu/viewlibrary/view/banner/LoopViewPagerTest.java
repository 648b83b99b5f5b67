/*
 * Checks LoopViewPager, a ViewPager whose positions are mapped back onto the adapter's own pages.
 * Each test builds a started activity holding a fresh pager and attaches a listener that logs
 * every selected position. Each test then moves the pager with setCurrentItem, without smooth
 * scrolling. With looping on, a request one past the last page must land on the first page and
 * report it. With looping off, the pager keeps to the adapter's three pages.
 */
package com.edu.viewlibrary.view.banner;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class LoopViewPagerTest {
    private LoopViewPager pager;
    /**
     * Every position passed to onPageSelected, in order; the tests read only the last one.
     */
    private final List<Integer> selected = new ArrayList<Integer>();

    /**
     * Three pages, each a TextView added to the container and returned as its own key, which is
     * why isViewFromObject compares by identity.
     */
    private final PagerAdapter pages = new PagerAdapter() {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setText("page " + position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new LoopViewPager(activity);
        activity.setContentView(pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
    }

    @Test
    public void loopingPagerShowsRealPositionsAndWrapsPastTheEnd() {
        pager.setAdapter(pages);
        // The adapter handed back still counts 3, not any extra pages the pager may add for
        // looping.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getRealCurrentItem());
        // the banner's auto-play asks for the item after the last one
        pager.setCurrentItem(3, false);
        // Asking for 3 with three pages wraps round: the real item is 0, and the listener was last
        // told 0, not 3.
        assertEquals(0, pager.getRealCurrentItem());
        assertEquals(Integer.valueOf(0), selected.get(selected.size() - 1));
    }

    @Test
    public void withoutBoundaryLoopingTheGuideHasOnlyItsPages() {
        // Turned off before the adapter is set; selecting 2 then reports 2 both as the real item
        // and to the listener.
        pager.setBoundaryLooping(false);
        pager.setAdapter(pages);
        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getRealCurrentItem());
        assertEquals(Integer.valueOf(2), selected.get(selected.size() - 1));
    }
}
