/*
 * Click handler that maps index 0, 1 and 2 to the owner's low, medium and high quality callbacks;
 * other indexes and a null listener do nothing.
 */
package com.velderen.views.custom_view;

import android.view.View;

class VideoQualityClickListener implements View.OnClickListener {
    int index;
    VideoQualityView owner;

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            switch (index) {
                case 0:
                    owner.listener.onLowQuality();
                    break;
                case 1:
                    owner.listener.onMediumQuality();
                    break;
                case 2:
                    owner.listener.onHighQuality();
            }
        }
    }
}
