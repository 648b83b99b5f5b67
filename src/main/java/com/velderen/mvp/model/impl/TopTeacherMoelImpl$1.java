package com.velderen.mvp.model.impl;

import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;

/**
 * Follow callback. It keeps the list position so the handler can tell which row changed.
 */
class TopTeacherMoelImpl$1 extends HttpCallback<Object>
{
	final TopTeacherMoelImpl model;
	final int position;

	TopTeacherMoelImpl$1(TopTeacherMoelImpl model, int position)
	{
		this.model = model;
		this.position = position;
	}

	@Override
	public HttpGsonParse<Object> createParser()
	{
		return new TopTeacherMoelImpl$1$1(this);
	}

	@Override
	public void onResponse(HttpResponse<Object> response)
	{
		if (model.handler != null)
		{
			// A third value of 1 marks a follow. Unfollow sends the same message id with 0.
			model.handler.sendMessage(773, Integer.valueOf(response.getCode()), 1, position);
		}
	}
}
