package com.edu.viewlibrary.view;

import android.view.View;
import android.widget.TextView;

import com.edu.viewlibrary.R;

/**
 * One instance per tab, holding that tab's index.
 */
class EduTabWidget$OnTabClickListener implements View.OnClickListener{
        final EduTabWidget widget;
        private int tabIndex;
        public EduTabWidget$OnTabClickListener(EduTabWidget widget, int tabIndex) {
        this.widget = widget;
        this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
        // With no listener set, clicks change neither currentTab nor activation.
        if (widget.tabChangedListener != null) {
        int lastTab = widget.currentTab;
        widget.currentTab = tabIndex;
        // Deactivates before activating, so clicking the current tab keeps it active. The listener
        // still fires, with equal indexes.
        widget.getChildAt(lastTab).findViewById(R.id.tab_widget).setActivated(false);
        widget.getChildAt(widget.currentTab).findViewById(R.id.tab_widget).setActivated(true);
        widget.tabChangedListener.onTabChangedListener((TextView)v,lastTab, widget.currentTab);
        }
        }
        }
