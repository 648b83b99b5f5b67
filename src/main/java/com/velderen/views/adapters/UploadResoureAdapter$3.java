package com.velderen.views.adapters;

import android.view.View;

/**
 * Row tap handler. It forwards the bind-time position and does nothing when no item listener is
 * set.
 */
class UploadResoureAdapter$3 implements View.OnClickListener {
    final UploadResoureAdapter adapter;
    final int position;

    UploadResoureAdapter$3(UploadResoureAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.mOnItemClickListener != null) {
            this.adapter.mOnItemClickListener.onItemClick(v, this.position);
        }
    }
}
