package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.TopTeacherBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.mvp.model.TopTeacherModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

/**
 * Model for the top-teacher list. It holds the loaded teachers and passes request results to the
 * handler given by setHandler.
 */
public class TopTeacherMoelImpl implements TopTeacherModel
{

	ModelHandler handler;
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
		// Zero before the first successful load and after release.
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
		// Null only when nothing is loaded. A position out of range still throws from List.get.
		return teachers == null?null:teachers.get(pos);
	}

	@Override public void reqData(CommListPresenter.RefreshMode mode, EduReqParam params)
	{
		// Puts the current user's id into the caller's own parameter map, so the passed params
		// object changes. Needs init to have run first.
		params.getReqParams().put("fromUserId", user.getUserId());
		// The callback keeps the refresh mode so the result can either extend or replace the list.
		callServer.reqTopTeachers(params.getReqParams(), new TopTeacherMoelImpl$3(this, mode));
	}

	/**
	 * 关注老师
	 */
	public void followTeacher(int position, String teacherId)
	{
		callServer.followTeacher(user.getUserId(), teacherId, new TopTeacherMoelImpl$1(this, position));
	}

	/**
	 * 取消关注老师
	 */
	public void unfollowTeacher(int position, String teacherId)
	{
		callServer.unfollowTeacher(user.getUserId(), teacherId, new TopTeacherMoelImpl$2(this, position));
	}

	@Override public void setHandler(ModelHandler handler)
	{
		this.handler = handler;
	}
}
