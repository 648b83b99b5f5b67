package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.TopTeacherBean;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;

import java.util.List;

/**
 * Callback for the teacher list; applies the result according to the refresh mode.
 */
class TopTeacherMoelImpl$3 extends HttpCallback<List<TopTeacherBean>>
{
	final TopTeacherMoelImpl model;
	final CommListPresenter.RefreshMode mode;

	TopTeacherMoelImpl$3(TopTeacherMoelImpl model, CommListPresenter.RefreshMode mode)
	{
		this.model = model;
		this.mode = mode;
	}

	@Override
	public HttpGsonParse<List<TopTeacherBean>> createParser()
	{
		return new TopTeacherMoelImpl$3$1(this, "teacherList");
	}

	@Override
	public void onResponse(HttpResponse<List<TopTeacherBean>> response)
	{
		// A reply without data leaves both the list and the handler untouched.
		if (response.getData() != null)
		{
			if (mode == CommListPresenter.RefreshMode.MORE && model.teachers != null)
			{
				if (response.getData() != null)
				{
					// Appends to the current list set by an earlier load.
					model.teachers.addAll(response.getData());
				}
			}
			else
			{
				// Any other mode, or MORE with nothing loaded, replaces the list with the reply's
				// own list object.
				model.teachers = response.getData();
			}

			if (model.handler != null)
			{
				// The whole list is sent, not only the newly added page.
				model.handler.sendMessage(771, model.teachers);
			}
		}
	}
}
