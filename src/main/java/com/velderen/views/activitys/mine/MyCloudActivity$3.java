package com.velderen.views.activitys.mine;

import android.support.design.widget.TabLayout;

class MyCloudActivity$3 implements TabLayout.OnTabSelectedListener {
    final MyCloudActivity activity;

    MyCloudActivity$3(MyCloudActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Edit mode is left on the old fragment first; only then does mCurFragment move to the
     * fragment at the tab's position.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.activity.hideFooterView();
        this.activity.mCurFragment = (MyCloudFragment) this.activity.mFragments.get(tab.getPosition());
    }

    /**
     * Unselect and reselect need no action.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
