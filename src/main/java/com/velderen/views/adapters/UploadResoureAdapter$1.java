package com.velderen.views.adapters;

import android.view.View;

import com.velderen.beans.LocalVideoBean;
import com.velderen.listener.OnMultiClickListener;

/**
 * Upload button handler. It passes the bean and the position captured at bind time to loadVideo.
 */
class UploadResoureAdapter$1 extends OnMultiClickListener {
    final UploadResoureAdapter adapter;
    final LocalVideoBean resourceBean;
    final int position;

    UploadResoureAdapter$1(UploadResoureAdapter adapter, LocalVideoBean localVideoBean, int i) {
        this.adapter = adapter;
        this.resourceBean = localVideoBean;
        this.position = i;
    }

    @Override
    public void onMultiClick(View v) {
        this.adapter.loadMoreListener.loadVideo(this.resourceBean, this.position);
    }
}
