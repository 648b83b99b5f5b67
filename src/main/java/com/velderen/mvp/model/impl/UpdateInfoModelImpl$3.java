package com.velderen.mvp.model.impl;

import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;

/**
 * Callback for the email update; reports the server's reply code.
 */
class UpdateInfoModelImpl$3 extends HttpCallback<Object>
{
	final UpdateInfoModelImpl model;

	UpdateInfoModelImpl$3(UpdateInfoModelImpl model)
	{
		this.model = model;
	}

	@Override
	public HttpGsonParse<Object> createParser()
	{
		return new UpdateInfoModelImpl$3$1(this);
	}

	@Override
	public void onResponse(HttpResponse<Object> response)
	{
		if (model.handler != null)
		{
			// The 4 matches the value passed to updateUserInfo in updateEmail.
			model.handler.sendMessage(777, Integer.valueOf(response.getCode()), 4, 0);
		}
	}
}
