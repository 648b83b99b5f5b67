package com.edu.viewlibrary.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager that runs round: its adapter is wrapped with a copy of the last page before the first
 * and of the first after the last, and a settled scroll onto a copy jumps to the real page.
 * Positions seen from outside (current item, adapter, page listeners) are the real ones.
 */
public class LoopViewPager extends ViewPager {
    private LoopPagerAdapterWrapper adapterWrapper;
    private boolean boundaryCaching = true;
    private boolean boundaryLooping = true;
    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(loopListener);
    }

    /**
     * false turns the looping off: the pager then stops at its first and last page.
     */
    public void setBoundaryLooping(boolean looping) {
        boundaryLooping = looping;
        if (adapterWrapper != null) {
            adapterWrapper.setLoop(looping);
            adapterWrapper.notifyDataSetChanged();
            super.setCurrentItem(adapterWrapper.toVirtualPosition(0), false);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        adapterWrapper = new LoopPagerAdapterWrapper(adapter);
        adapterWrapper.setCacheItems(boundaryCaching);
        adapterWrapper.setLoop(boundaryLooping);
        super.setAdapter(adapterWrapper);
        super.setCurrentItem(adapterWrapper.toVirtualPosition(0), false);
    }

    @Override
    public PagerAdapter getAdapter() {
        return adapterWrapper != null ? adapterWrapper.getRealAdapter() : null;
    }

    @Override
    public int getCurrentItem() {
        return getRealCurrentItem();
    }

    public int getRealCurrentItem() {
        return adapterWrapper != null ? adapterWrapper.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapterWrapper == null || adapterWrapper.getRealCount() == 0) {
            super.setCurrentItem(item, smoothScroll);
            return;
        }
        // An item past the end (as an auto-play step makes) wraps round to the start.
        int real = item % adapterWrapper.getRealCount();
        super.setCurrentItem(adapterWrapper.toVirtualPosition(real), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        listeners.clear();
        addOnPageChangeListener(listener);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    private final OnPageChangeListener loopListener = new OnPageChangeListener() {
        private int previousPosition = -1;

        @Override
        public void onPageSelected(int position) {
            int real = adapterWrapper.toRealPosition(position);
            if (previousPosition != real) {
                previousPosition = real;
                for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(listeners)) {
                    l.onPageSelected(real);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (adapterWrapper == null) {
                return;
            }
            int real = adapterWrapper.toRealPosition(position);
            for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(listeners)) {
                l.onPageScrolled(real, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (adapterWrapper != null && state == SCROLL_STATE_IDLE) {
                jumpFromCopy();
            }
            for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(listeners)) {
                l.onPageScrollStateChanged(state);
            }
        }
    };

    // On the copy of a boundary page, move without animation to the real page it copies.
    private void jumpFromCopy() {
        int position = super.getCurrentItem();
        int real = adapterWrapper.toRealPosition(position);
        if (adapterWrapper.getCount() > adapterWrapper.getRealCount()
                && (position == 0 || position == adapterWrapper.getCount() - 1)) {
            super.setCurrentItem(adapterWrapper.toVirtualPosition(real), false);
        }
    }
}
