package com.velderen.views.activitys.mine;

import android.content.DialogInterface;

class MyCloudActivity$1 implements DialogInterface.OnCancelListener {
    final MyCloudActivity activity;

    MyCloudActivity$1(MyCloudActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Cancelling does nothing, so edit mode and the selection stay.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
