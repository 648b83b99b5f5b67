package com.edu.viewlibrary.view.banner;

/**
 * Receives the pager position after the dots have been updated.
 */
public interface CircleIndicator$OnPageSelectListener{
    void onPageSelect(int index);
}
