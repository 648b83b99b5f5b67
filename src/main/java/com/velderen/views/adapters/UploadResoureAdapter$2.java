package com.velderen.views.adapters;

import android.view.View;

import com.velderen.beans.LocalVideoBean;
import com.velderen.listener.OnMultiClickListener;

/**
 * Cancel button handler. It passes the bean and the position captured at bind time to cancelLoad.
 */
class UploadResoureAdapter$2 extends OnMultiClickListener {
    final UploadResoureAdapter adapter;
    final LocalVideoBean resourceBean;
    final int position;

    UploadResoureAdapter$2(UploadResoureAdapter adapter, LocalVideoBean localVideoBean, int i) {
        this.adapter = adapter;
        this.resourceBean = localVideoBean;
        this.position = i;
    }

    @Override
    public void onMultiClick(View v) {
        this.adapter.loadMoreListener.cancelLoad(this.resourceBean, this.position);
    }
}
