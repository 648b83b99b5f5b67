/*
 * Declares the login actions, guest or account, that a presenter over LoginModelImpl and LoginView
 * must supply, plus saved school info and login history lookups.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.beans.LoginRecordBean;
import com.velderen.beans.RegionSchoolInfoBean;
import com.velderen.mvp.model.impl.LoginModelImpl;
import com.velderen.mvp.views.LoginView;

import java.util.List;

public abstract class LoginPresenter extends BasicPresenter<LoginModelImpl, LoginView> {

	/**
	 * Guest login is keyed by school id and a mac string rather than credentials.
	 */
	public abstract void touristLogin(String schoolId, String mac, RegionSchoolInfoBean regionInfo);

	public abstract void accountLogin(String username, String password, RegionSchoolInfoBean schoolId);

	public abstract void cancelLogin();

	public abstract void saveSchoolInfo(RegionSchoolInfoBean bean);

	/**
	 * Both lists return saved LoginRecordBean entries, one of users and one of IPs.
	 */
	public abstract List<LoginRecordBean> getUserList();

	public abstract List<LoginRecordBean> getIpList();

}
