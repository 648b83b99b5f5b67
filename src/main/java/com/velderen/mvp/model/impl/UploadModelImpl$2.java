package com.velderen.mvp.model.impl;

import com.edu.net.okserver.upload.UploadDBManager;
import com.edu.net.okserver.upload.UploadInfo;
import com.velderen.beans.UploadFileSizeBean;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;

import java.io.File;

/**
 * Resumes an existing task: it stores the uploaded length from the server, then adds the task
 * again.
 */
class UploadModelImpl$2 extends HttpCallback<UploadFileSizeBean>
{
	final UploadModelImpl model;
	final UploadInfo info;

	UploadModelImpl$2(UploadModelImpl model, UploadInfo info)
	{
		this.model = model;
		this.info = info;
	}

	@Override
	public HttpGsonParse<UploadFileSizeBean> createParser()
	{
		return new UploadModelImpl$2$1(this);
	}

	@Override
	public void onResponse(HttpResponse<UploadFileSizeBean> response)
	{
		// A reply without data leaves the task as it is and adds nothing.
		if(response.getData() != null)
		{
			// The progress is saved to the upload database before the task is added again.
			info.setUploadLength(response.getData().getUploadFileSize());
			//将上传进度保存至数据库
			UploadDBManager uploadDBManager = UploadDBManager.getInstance();
			uploadDBManager.update(info);
			// Reuses the task's key, URL, listener and size URL, so the re-added task keeps the
			// same identity.
			if(model.uploadManager != null)
			{
				model.uploadManager.addTask(model.callServer.getUserPrefix() + model.user.getUserId(), info.getUrl(), info.getShowFileName(), info.getTaskKey(),
						new File(info.getTargetPath()),
						"uploadfile", info.getListener(), info.getSizeUrl());
			}
		}
	}
}
