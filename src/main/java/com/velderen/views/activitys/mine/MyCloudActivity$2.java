package com.velderen.views.activitys.mine;

import android.view.View;

import com.velderen.mvp.views.RemoteResView;

class MyCloudActivity$2 implements View.OnClickListener {
    final MyCloudActivity activity;

    MyCloudActivity$2(MyCloudActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Deletes the current fragment's selection, then closes the dialog. Edit mode ends only when
     * the fragment reports the result.
     */
    @Override
    public void onClick(View view) {
        ((RemoteResView) this.activity.mCurFragment).removeCourseware();
        this.activity.mConfirmDialog.cancel();
    }
}
