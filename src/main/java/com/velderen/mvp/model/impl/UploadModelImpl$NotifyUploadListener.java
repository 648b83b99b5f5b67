package com.velderen.mvp.model.impl;

import com.edu.net.okserver.upload.UploadInfo;

/**
 * Called when a started upload changes state, with the list position given to startUpload.
 */
public interface UploadModelImpl$NotifyUploadListener
{
	void onUploadUpdate(UploadInfo info, int pos);
}
