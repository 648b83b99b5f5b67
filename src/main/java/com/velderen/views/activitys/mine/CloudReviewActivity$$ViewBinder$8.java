/*
 * Click listener on the sivTextbook row. A click that passes the debounce goes to
 * CloudReviewActivity.onClick, which requests textbooks only after a material has been chosen.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloudReviewActivity$$ViewBinder$8 extends DebouncingOnClickListener {
    final CloudReviewActivity$$ViewBinder binder;
    final CloudReviewActivity target;

    CloudReviewActivity$$ViewBinder$8(CloudReviewActivity$$ViewBinder binder, CloudReviewActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
