package com.velderen.views.adapters;

import com.velderen.beans.LocalVideoBean;

/**
 * Host callbacks: a toast for a missing file, plus the upload and cancel button actions.
 */
public interface UploadResoureAdapter$LoadMoreListener {

        void toast();

        void loadVideo(LocalVideoBean bean, int position);

        void cancelLoad(LocalVideoBean bean, int position);
    }
