/*
 * Forwards clicks on the view that SourceShareActivity$$ViewBinder attaches it to (mCancel) to
 * SourceShareActivity.OnClick, passing the clicked view along. DebouncingOnClickListener calls
 * doClick only for clicks it does not debounce.
 */
package com.velderen.views.activitys;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SourceShareActivity$$ViewBinder$3
        extends DebouncingOnClickListener {
    final SourceShareActivity$$ViewBinder binder;
    final SourceShareActivity activity;

    SourceShareActivity$$ViewBinder$3(SourceShareActivity$$ViewBinder binder, SourceShareActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.OnClick(view);
    }
}
