package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.UserInfoModelImpl;
import com.velderen.mvp.presenter.SettingPresenter;
import com.velderen.mvp.views.SettingView;
import com.velderen.views.activitys.account.AccountManager;

/**
 * Settings: logging out asks first while a user is logged in, then clears the login and returns
 * to the login screen.
 */
@MvpClass(mvpClass = UserInfoModelImpl.class)
public class SettingPresenterImpl extends SettingPresenter {

    @Override
    public boolean onCreate(SettingView view) {
        if (!super.onCreate(view)) {
            return false;
        }
        basicModel.init();
        return true;
    }

    @Override
    public void prepareLogout() {
        if (basicModel.isLogin()) {
            basicView.showExitWarning();
        } else {
            basicView.logoutAccount();
        }
    }

    @Override
    public void logoutAccount() {
        // Clearing the login also disconnects the message server.
        AccountManager.getInstance().setLoggedIn(false);
        basicView.logoutAccount();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        basicModel.release();
    }
}
