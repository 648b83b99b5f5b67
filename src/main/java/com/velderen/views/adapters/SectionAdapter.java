/*
 * Serves a fixed list of fragments by position to FragmentPagerAdapter, with titles held apart
 * that may be fewer than the pages.
 */
package com.velderen.views.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fixed fragments, titled by setTitles (a page without a title has none).
 */
public class SectionAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private List<String> titles;

    public SectionAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        // Tells the adapter's observers to re-read, so the new titles are picked up.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list or a position past its end gives null; e.g. 3 fragments and 2 titles leave
        // the third page untitled.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
