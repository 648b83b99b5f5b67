package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.ParentUserBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.mvp.model.UpdateInfoModel;
import com.velderen.views.activitys.account.AccountManager;

/**
 * Edits the user's profile on a cloned copy and sends each change to the server.
 */
public class UpdateInfoModelImpl implements UpdateInfoModel
{
	private UserBean user;
	ModelHandler handler;
	private AccountManager accountManager;
	private CallServer callServer;

	@Override public boolean init()
	{
		accountManager = AccountManager.getInstance();
		callServer = CallServer.getInstance();
		// Edits go to this clone. The account manager's user changes only when saveUser is called.
		user = accountManager.getUser().clone();
		return true;
	}

	@Override public boolean release()
	{
		handler = null;
		return true;
	}

	@Override public void setHandler(ModelHandler handler)
	{
		this.handler = handler;
	}

	public void saveUser()
	{
		accountManager.updateUser(user);
	}

	public void updateUserName(String name)
	{
		user.setUserName(name);
		final JSONParams params = new JSONParams();
		// The id comes from the account manager's user, not from the copy being edited.
		params.put("userId", accountManager.getUser().getUserId());
		params.put("displayName", name);
		// The callback sends this same value, 2, as the message's first int, so the receiver can
		// tell which field was saved.
		callServer.updateUserInfo(2, params, new UpdateInfoModelImpl$1(this));
	}

	public UserBean getCurrentUser()
	{
		// Returns the stored account user, not the copy being edited.
		return accountManager.getUser();
	}

	/**
	 * Needs the logged-in user to be a ParentUserBean, since sex is set through that cast.
	 * updateEmail has the same need.
	 */
	public void updateSex(String sex)
	{
		((ParentUserBean) user).setSex(sex);
		final JSONParams params = new JSONParams();
		params.put("userId", accountManager.getUser().getUserId());
		params.put("sex", sex);
		callServer.updateUserInfo(1, params, new UpdateInfoModelImpl$2(this));
	}

	public void updateEmail(String email)
	{
		((ParentUserBean) user).setEmail(email);
		final JSONParams params = new JSONParams();
		params.put("userId", accountManager.getUser().getUserId());
		params.put("email", email);
		callServer.updateUserInfo(4, params, new UpdateInfoModelImpl$3(this));
	}
}
