package com.edu.viewlibrary.view.banner;

import android.os.Handler;
import android.os.Message;

class CircleIndicator$AutoPlayHandler extends Handler {
    CircleIndicator indicator;

    @Override
    public void handleMessage(Message msg) {
        // 切换到下一页
        if (indicator.viewPager != null) {
            // Moves to the page after the last selected one; from -1 this is page 0.
            indicator.viewPager.setCurrentItem(indicator.lastPosition + 1);
        }
    }
}
