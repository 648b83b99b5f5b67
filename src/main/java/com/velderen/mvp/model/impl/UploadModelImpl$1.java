package com.velderen.mvp.model.impl;

import android.text.TextUtils;

import com.velderen.beans.LocalVideoBean;
import com.velderen.beans.UploadAddressBean;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.listener.UploadVideoListener;
import com.velderen.utils.PrefUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback for the upload-address request. On success it adds the upload task and tells the
 * handler.
 */
class UploadModelImpl$1 extends HttpCallback<UploadAddressBean>
{
	final  UploadModelImpl model;
	final  LocalVideoBean bean;
	final  UploadModelImpl.NotifyUploadListener listener;
	final  int position;

	UploadModelImpl$1(UploadModelImpl model, LocalVideoBean bean, UploadModelImpl.NotifyUploadListener listener, int position)
	{
		this.model = model;
		this.bean = bean;
		this.listener = listener;
		this.position = position;
	}

	@Override
	public HttpGsonParse<UploadAddressBean> createParser()
	{
		return new UploadModelImpl$1$2(this);
	}

	@Override
	public void onResponse(HttpResponse<UploadAddressBean> response)
	{
		// An empty upload path in the reply means no task is added and no message is sent.
		if(response.getData() != null && !TextUtils.isEmpty(response.getData().getResourceUploadUrl()))
		{
			// The server address plus the returned path serves as both the task URL and the task
			// key.
			final String fileName = PrefUtils.getServerAddress() + response.getData().getResourceUploadUrl();

			if(bean != null && model.uploadManager != null)
			{
				// Set on the shared manager just before the task is added.
				model.uploadManager.setTargetFolder(bean.getTargetFolder());
				//上传任务
				model.uploadManager.addTask(model.callServer.getUserPrefix() + model.user.getUserId(), fileName, bean.getShowFileName(), fileName, new File(bean.getFileName()), "uploadfile",
						new UploadVideoListener(new UploadModelImpl$1$1(this)), PrefUtils.getServerAddress() + response.getData().getResourceUploadSizeUrl());
			}
			// Sent even when bean is null, but only while a handler is set, since the model may
			// have been released.
			if(model.handler != null)
				model.handler.sendMessage(2307, fileName, position, 0);
		}
	}

	@Override
	public void onError(Call call, Response response, Exception e)
	{
		super.onError(call, response, e);
		// Reports failure with code 0 after the base class has handled the error. This is only
		// sent while a handler is set.
		if(model.handler != null)
			model.handler.sendMessage(1057, Integer.valueOf(0));
	}


}
