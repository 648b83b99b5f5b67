/*
 * Keeps a list of teachers loaded from the server, extends or replaces it page by page, and sends
 * follow and unfollow requests for single teachers. init must run first, because reqData,
 * followTeacher and unfollowTeacher use the server client and the current user it caches. Each
 * request is given an inner callback whose parser reads the reply. Each callback reports to the
 * handler set by setHandler: message 771 for the list and 773 for a follow result. After release
 * the handler is null, so later replies update nothing visible and send no message.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.TopTeacherBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.TopTeacherModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class TopTeacherMoelImpl implements TopTeacherModel
{

	/**
	 * Set by setHandler and cleared by release; every callback checks it for null before sending.
	 */
	ModelHandler handler;
	/**
	 * Null until the first list reply with data arrives, and again after release; getCount reports
	 * 0 in that case.
	 */
	List<TopTeacherBean> teachers;
	private UserBean user;
	private CallServer callServer;

	@Override public boolean init()
	{
		callServer = CallServer.getInstance();
		user = AccountManager.getInstance().getUser();
		return true;
	}

	@Override public int getCount()
	{
		return teachers == null?0:teachers.size();
	}

	@Override public List<TopTeacherBean> getData()
	{
		return teachers;
	}

	@Override public boolean release()
	{
		handler = null;
		teachers = null;
		return true;
	}

	@Override public boolean removeItem(int pos)
	{
		return false;
	}

	@Override public void cancelReqData()
	{

	}

	@Override public BasicBean getItem(int pos)
	{
		return getTeacherAt(pos);
	}

	public TopTeacherBean getTeacherAt(int pos)
	{
		// Returns null while no list is held; with a list, an out-of-range pos throws from
		// List.get.
		return teachers == null?null:teachers.get(pos);
	}

	@Override public void reqData(CommListPresenter.RefreshMode mode, EduReqParam params)
	{
		// Writes fromUserId into the caller's own parameter map before sending, so that params
		// object keeps the key afterwards; user is null unless init has run.
		params.getReqParams().put("fromUserId", user.getUserId());
		callServer.reqTopTeachers(params.getReqParams(), new TeacherListCallback(this, mode));
	}

	/**
	 * 关注老师
	 */
	public void followTeacher(int position, String teacherId)
	{
		// The row position travels with the callback so the reply can name the row that changed.
		callServer.followTeacher(user.getUserId(), teacherId, new FollowCallback(this, position));
	}

	/**
	 * 取消关注老师
	 */
	public void unfollowTeacher(int position, String teacherId)
	{
		callServer.unfollowTeacher(user.getUserId(), teacherId, new UnfollowCallback(this, position));
	}

	@Override public void setHandler(ModelHandler handler)
	{
		this.handler = handler;
	}

	/**
	 * Remembers the row position of one follow request so the result can be tied back to it.
	 */
	class FollowCallback extends HttpCallback<Object>
	{
		final TopTeacherMoelImpl model;
		final int position;

		FollowCallback(TopTeacherMoelImpl model, int position)
		{
			this.model = model;
			this.position = position;
		}

		@Override
		public HttpGsonParse<Object> createParser()
		{
			return new FollowParser(this);
		}

		@Override
		public void onResponse(HttpResponse<Object> response)
		{
			if (model.handler != null)
			{
				// Message 773 carries the response code, 1 for follow (the unfollow callback sends
				// 0), and the row position.
				model.handler.sendMessage(773, Integer.valueOf(response.getCode()), 1, position);
			}
		}
	}

	/**
	 * Holds its callback but passes no data key to HttpGsonParse, unlike the list parser.
	 */
	static class FollowParser extends HttpGsonParse<Object>
	{
		final FollowCallback outer;

		FollowParser(FollowCallback outer)
		{
			this.outer = outer;
		}
	}

	class UnfollowCallback extends HttpCallback<Object>
	{
		final TopTeacherMoelImpl model;
		final int position;

		UnfollowCallback(TopTeacherMoelImpl model, int position)
		{
			this.model = model;
			this.position = position;
		}

		@Override
		public HttpGsonParse<Object> createParser()
		{
			return new UnfollowParser(this);
		}

		@Override
		public void onResponse(HttpResponse<Object> response)
		{
			final int code = response.getCode();
			if(model.handler != null)
			{
				// Same message as a follow result, but with 0 in the second argument so receivers
				// can tell the two apart.
				model.handler.sendMessage(773, Integer.valueOf(code), 0, position);
			}
		}
	}

	static class UnfollowParser extends HttpGsonParse<Object>
	{
		final UnfollowCallback outer;

		UnfollowParser(UnfollowCallback outer)
		{
			this.outer = outer;
		}
	}

	class TeacherListCallback extends HttpCallback<List<TopTeacherBean>>
	{
		final TopTeacherMoelImpl model;
		final CommListPresenter.RefreshMode mode;

		TeacherListCallback(TopTeacherMoelImpl model, CommListPresenter.RefreshMode mode)
		{
			this.model = model;
			this.mode = mode;
		}

		@Override
		public HttpGsonParse<List<TopTeacherBean>> createParser()
		{
			// The parser reads the teacher array stored under the reply's "teacherList" key.
			return new TeacherListParser(this, "teacherList");
		}

		@Override
		public void onResponse(HttpResponse<List<TopTeacherBean>> response)
		{
			// A reply without data leaves the list unchanged and sends no message.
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
					// Sends the whole held list, not just the new page; for example, 20 loaded
					// plus 10 from a MORE load sends all 30.
					model.handler.sendMessage(771, model.teachers);
				}
			}
		}
	}

	static class TeacherListParser extends HttpGsonParse<List<TopTeacherBean>>
	{
		final TeacherListCallback outer;

		TeacherListParser(TeacherListCallback outer, String dataKey)
		{
			super(dataKey);
			this.outer = outer;
		}
	}
}
