package com.velderen.views.activitys.mine;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Restores full opacity when the picker popup closes, undoing the 0.2 alpha set in setCondition.
 */
class CloudReviewActivity$1 implements PopupWindow.OnDismissListener {
    final CloudReviewActivity activity;

    CloudReviewActivity$1(CloudReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }
}
