package com.edu.viewlibrary.view;

import android.widget.TextView;

/**
 * Receives the clicked tab's TextView and the previous and new tab indexes.
 */
public interface EduTabWidget$OnTabChangedListener {
    void onTabChangedListener(TextView currentTextView, int oldTabIndex, int currentIndex);
}
