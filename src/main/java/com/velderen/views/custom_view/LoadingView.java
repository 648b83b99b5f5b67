/*
 * Marker interface for loading views, with a nested callback that fires when the loading box
 * closes.
 */
package com.velderen.views.custom_view;

/**
 * 所有Loading需要实现的接口
 */

public interface LoadingView{

    /**
     * Loading框消失回调
     */
    interface LoadingViewDismiss {
        void onDismiss();
    }
}
