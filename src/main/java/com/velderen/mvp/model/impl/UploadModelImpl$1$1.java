package com.velderen.mvp.model.impl;

import com.edu.net.okserver.upload.UploadInfo;
import com.velderen.views.adapters.UploadAdapter;

/**
 * Listener that copies task state changes into the video bean and the database, then notifies the
 * caller.
 */
class UploadModelImpl$1$1 implements UploadAdapter.UploadInterface
{
	final UploadModelImpl$1 outer;

	UploadModelImpl$1$1(UploadModelImpl$1 outer)
	{
		this.outer = outer;
	}

	@Override
	public void onDataChanged() {}

	@Override
	public void onReset() {}

	@Override
	public void onStateChanged(UploadInfo info)
	{
		// Only a real change is written and passed on, so repeated reports of the same state cause
		// no database write.
		if (outer.bean.getState() != info.getState())
		{
			outer.bean.setState(info.getState());
			outer.model.localVideoDao.updateStateByFileName(outer.bean, outer.bean.getFileName());
			outer.listener.onUploadUpdate(info, outer.position);
		}
	}
}
