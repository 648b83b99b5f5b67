/*
 * Click listener on the tvTeacher view, whose field is named sivTeacher. Each click that passes
 * ButterKnife's debounce goes to CloudReviewActivity.onClick with that view.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloudReviewActivity$$ViewBinder$4 extends DebouncingOnClickListener {
    final CloudReviewActivity$$ViewBinder binder;
    final CloudReviewActivity target;

    CloudReviewActivity$$ViewBinder$4(CloudReviewActivity$$ViewBinder binder, CloudReviewActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
