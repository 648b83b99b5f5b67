package com.velderen.views.adapters;

import com.edu.net.okserver.upload.UploadInfo;

/**
 * Implemented per bound row and passed to UploadVideoListener.
 */
public interface UploadAdapter$UploadInterface {
        void onStateChanged(UploadInfo uploadInfo);

        void onDataChanged();

        void onReset();

    }
