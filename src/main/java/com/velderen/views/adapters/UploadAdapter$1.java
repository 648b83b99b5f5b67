package com.velderen.views.adapters;

import com.edu.net.okserver.upload.UploadInfo;

/**
 * State changes redraw only this holder. Data changes redraw the whole list. Reset does nothing.
 */
class UploadAdapter$1 implements UploadAdapter.UploadInterface {
    final UploadAdapter adapter;
    final UploadAdapter$UploadRecyclerHolder uploadHolder;

    UploadAdapter$1(UploadAdapter adapter, UploadAdapter$UploadRecyclerHolder uploadRecyclerHolder) {
        this.adapter = adapter;
        this.uploadHolder = uploadRecyclerHolder;
    }

    @Override
    public void onStateChanged(UploadInfo uploadInfo) {
        this.uploadHolder.refresh();
    }

    @Override
    public void onDataChanged() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onReset() {

    }
}
