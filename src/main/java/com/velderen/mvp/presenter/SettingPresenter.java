/*
 * Abstract presenter over UserInfoModelImpl, the same model UserInfoPresenter uses, and
 * SettingView; subclasses implement prepareLogout and logoutAccount.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.UserInfoModelImpl;
import com.velderen.mvp.views.SettingView;

public abstract class SettingPresenter extends BasicPresenter<UserInfoModelImpl, SettingView> {

    public abstract void prepareLogout();

    public abstract void logoutAccount();
}
