/*
 * Click listener for the sivCloud view wired in MainApplFragment$$ViewBinder.bind; after the base
 * class drops repeat taps, doClick forwards the view to the fragment's onClick.
 */
package com.velderen.views.activitys.launch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainApplFragment$$ViewBinder$6 extends DebouncingOnClickListener {
    final MainApplFragment$$ViewBinder binder;
    final MainApplFragment target;

    MainApplFragment$$ViewBinder$6(MainApplFragment$$ViewBinder binder, MainApplFragment target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
