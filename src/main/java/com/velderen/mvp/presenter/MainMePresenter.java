/*
 * Declares what the "me" screen presenter must supply: login state, the current user, a module
 * list chosen by user type, and a three-step qzone status check, apply and result flow.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.MainMeModelImpl;
import com.velderen.mvp.views.MainMeView;

import java.util.List;

public abstract class MainMePresenter extends BasicPresenter<MainMeModelImpl, MainMeView> {

    public abstract boolean isLogin();

    public abstract void getCurUserInfo();

    public abstract List<MainMeView.ModuleItem> getModuleListByUserType(int userType);

    public abstract void checkQzoneStatu();

    public abstract void applyQzoneStatu(String token);

    public abstract void qzoneStatuResult();
}
