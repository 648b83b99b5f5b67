package com.velderen.views.adapters;

import com.edu.net.okserver.upload.UploadInfo;

/**
 * onUploadAfter fires when the state icon is tapped in state 0, 3 or 5. onUploadFinish fires on
 * refresh in state 4.
 */
public interface UploadAdapter$UploadAdapterListener {
        void onUploadAfter(UploadInfo uploadInfo);

        void onUploadFinish(UploadInfo upload);
    }
