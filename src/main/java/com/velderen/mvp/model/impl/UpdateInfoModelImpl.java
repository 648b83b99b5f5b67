/*
 * Edits the signed-in user's profile. init takes a clone of the account user. Each update method
 * changes one field on that clone and sends only that field to the server. saveUser writes the
 * clone back to AccountManager. Each field request reports its reply to the handler as message
 * 777, with the response code and the same field code given to updateUserInfo: 2 for name, 1 for
 * sex, 4 for email. The local clone is changed before the request goes out, whatever the reply
 * turns out to be.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.ParentUserBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.UpdateInfoModel;
import com.velderen.views.activitys.account.AccountManager;

public class UpdateInfoModelImpl implements UpdateInfoModel
{
	/**
	 * Working copy of the user; changes made here reach AccountManager only through saveUser.
	 */
	private UserBean user;
	ModelHandler handler;
	private AccountManager accountManager;
	private CallServer callServer;

	@Override public boolean init()
	{
		accountManager = AccountManager.getInstance();
		callServer = CallServer.getInstance();
		// Cloning keeps unsaved edits out of the stored account user; this needs a signed-in user,
		// since getUser's result is dereferenced.
		user = accountManager.getUser().clone();
		return true;
	}

	@Override public boolean release()
	{
		// Only the handler is cleared; the working copy stays, so saveUser still works afterwards.
		handler = null;
		return true;
	}

	@Override public void setHandler(ModelHandler handler)
	{
		this.handler = handler;
	}

	public void saveUser()
	{
		// Stores every edit made so far, including fields whose server request failed or has not
		// yet answered.
		accountManager.updateUser(user);
	}

	public void updateUserName(String name)
	{
		user.setUserName(name);
		final JSONParams params = new JSONParams();
		// The id comes from the stored account user; updates change name, sex or email, never the
		// id, so it matches the copy.
		params.put("userId", accountManager.getUser().getUserId());
		params.put("displayName", name);
		callServer.updateUserInfo(2, params, new UserNameCallback(this));
	}

	/**
	 * Returns the stored account user, not the edited copy, so edits show here only after
	 * saveUser.
	 */
	public UserBean getCurrentUser()
	{
		return accountManager.getUser();
	}

	/**
	 * The cast below requires the working user to be a ParentUserBean; any other type throws
	 * before a request is sent.
	 */
	public void updateSex(String sex)
	{
		((ParentUserBean) user).setSex(sex);
		final JSONParams params = new JSONParams();
		params.put("userId", accountManager.getUser().getUserId());
		params.put("sex", sex);
		// Field code 1 is sent to the server and repeated as the second argument of the 777
		// message.
		callServer.updateUserInfo(1, params, new SexCallback(this));
	}

	/**
	 * Also needs a ParentUserBean working user; field code 4 marks email in both the request and
	 * the reply message.
	 */
	public void updateEmail(String email)
	{
		((ParentUserBean) user).setEmail(email);
		final JSONParams params = new JSONParams();
		params.put("userId", accountManager.getUser().getUserId());
		params.put("email", email);
		callServer.updateUserInfo(4, params, new EmailCallback(this));
	}

	/**
	 * Reports the outcome of a display-name update; the sex and email callbacks differ only in the
	 * field code they send.
	 */
	class UserNameCallback extends HttpCallback<Object>
	{
		final UpdateInfoModelImpl model;

		UserNameCallback(UpdateInfoModelImpl model)
		{
			this.model = model;
		}

		@Override
		public HttpGsonParse<Object> createParser()
		{
			return new UserNameParser(this);
		}

		@Override
		public void onResponse(HttpResponse<Object> response)
		{
			if (model.handler != null)
			{
				// The response code is boxed as the message object; 2 names the field, and the
				// last argument is unused here and set to 0.
				model.handler.sendMessage(777, Integer.valueOf(response.getCode()), 2, 0);
			}
		}
	}

	static class UserNameParser extends HttpGsonParse<Object>
	{
		final UserNameCallback outer;

		UserNameParser(UserNameCallback outer)
		{
			this.outer = outer;
		}
	}

	class SexCallback extends HttpCallback<Object>
	{
		final UpdateInfoModelImpl model;

		SexCallback(UpdateInfoModelImpl model)
		{
			this.model = model;
		}

		@Override
		public HttpGsonParse<Object> createParser()
		{
			return new SexParser(this);
		}

		@Override
		public void onResponse(HttpResponse<Object> response)
		{
			if(model.handler != null)
			{
				model.handler.sendMessage(777, Integer.valueOf(response.getCode()), 1, 0);
			}
		}
	}

	static class SexParser extends HttpGsonParse<Object>
	{
		final SexCallback outer;

		SexParser(SexCallback outer)
		{
			this.outer = outer;
		}
	}

	class EmailCallback extends HttpCallback<Object>
	{
		final UpdateInfoModelImpl model;

		EmailCallback(UpdateInfoModelImpl model)
		{
			this.model = model;
		}

		@Override
		public HttpGsonParse<Object> createParser()
		{
			return new EmailParser(this);
		}

		@Override
		public void onResponse(HttpResponse<Object> response)
		{
			if (model.handler != null)
			{
				model.handler.sendMessage(777, Integer.valueOf(response.getCode()), 4, 0);
			}
		}
	}

	static class EmailParser extends HttpGsonParse<Object>
	{
		final EmailCallback outer;

		EmailParser(EmailCallback outer)
		{
			this.outer = outer;
		}
	}
}
