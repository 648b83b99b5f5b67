/*
 * Abstract presenter over UserInfoModelImpl and UserInfoView. isLogin and isLowerPermission return
 * booleans, getCurUserInfo takes nothing, and modifyCurUserPicUrl takes a URL String.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.UserInfoModelImpl;
import com.velderen.mvp.views.UserInfoView;

public abstract class UserInfoPresenter extends BasicPresenter<UserInfoModelImpl, UserInfoView> {

    public abstract boolean isLogin();

    public abstract void getCurUserInfo();

    public abstract boolean isLowerPermission();

    public abstract void modifyCurUserPicUrl(String url);
}
