/*
 * Popup window holding the listener that receives low, medium and high video quality choices.
 */
package com.velderen.views.custom_view;

import android.widget.PopupWindow;

/**
 * 视频清晰度类
 */

public class VideoQualityView extends PopupWindow {
    protected UIListener listener;

    public interface UIListener {
        void onLowQuality();

        void onMediumQuality();

        void onHighQuality();
    }
}
