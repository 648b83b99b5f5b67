package com.velderen.mvp.model.impl;

import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;

/**
 * Callback for the sex update; reports the server's reply code.
 */
class UpdateInfoModelImpl$2 extends HttpCallback<Object>
{
	final UpdateInfoModelImpl model;

	UpdateInfoModelImpl$2(UpdateInfoModelImpl model)
	{
		this.model = model;
	}

	@Override
	public HttpGsonParse<Object> createParser()
	{
		return new UpdateInfoModelImpl$2$1(this);
	}

	@Override
	public void onResponse(HttpResponse<Object> response)
	{
		if(model.handler != null)
		{
			// The 1 matches the value passed to updateUserInfo in updateSex.
			model.handler.sendMessage(777, Integer.valueOf(response.getCode()), 1, 0);
		}
	}
}
