package com.velderen.mvp.model.impl;

import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;

/**
 * Callback for the name update; reports the server's reply code.
 */
class UpdateInfoModelImpl$1 extends HttpCallback<Object>
{
	final UpdateInfoModelImpl model;

	UpdateInfoModelImpl$1(UpdateInfoModelImpl model)
	{
		this.model = model;
	}

	@Override
	public HttpGsonParse<Object> createParser()
	{
		return new UpdateInfoModelImpl$1$1(this);
	}

	@Override
	public void onResponse(HttpResponse<Object> response)
	{
		if (model.handler != null)
		{
			// The 2 matches the value passed to updateUserInfo in updateUserName.
			model.handler.sendMessage(777, Integer.valueOf(response.getCode()), 2, 0);
		}
	}
}
