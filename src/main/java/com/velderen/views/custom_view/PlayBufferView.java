/*
 * Popup that shows a frame animation while a video buffers: showing the popup starts the animation
 * and dismissing it stops the animation.
 */
package com.velderen.views.custom_view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * 视频的播放加载状态显示
 */
public class PlayBufferView extends PopupWindow {
    AnimationDrawable frameAnimation;
    private ImageView bufferImage;

    public PlayBufferView(){
        super();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The animation is stopped after the window is dismissed, so it does not keep running with
        // nothing on screen.
        frameAnimation.stop();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // The start is posted to the image view's queue, so it runs on a later pass of the UI
        // thread, after showAtLocation has returned.
        bufferImage.post(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        });
    }
}
