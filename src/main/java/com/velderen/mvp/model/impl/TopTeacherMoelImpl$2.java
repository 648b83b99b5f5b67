package com.velderen.mvp.model.impl;

import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;

/**
 * Unfollow callback. It keeps the list position of the row that changed.
 */
class TopTeacherMoelImpl$2 extends HttpCallback<Object>
{
	final TopTeacherMoelImpl model;
	final int position;

	TopTeacherMoelImpl$2(TopTeacherMoelImpl model, int position)
	{
		this.model = model;
		this.position = position;
	}

	@Override
	public HttpGsonParse<Object> createParser()
	{
		return new TopTeacherMoelImpl$2$1(this);
	}

	@Override
	public void onResponse(HttpResponse<Object> response)
	{
		final int code = response.getCode();
		if(model.handler != null)
		{
			// Same message id as follow; the 0 marks an unfollow.
			model.handler.sendMessage(773, Integer.valueOf(code), 0, position);
		}
	}
}
