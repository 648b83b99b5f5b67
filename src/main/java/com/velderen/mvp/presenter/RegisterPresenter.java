/*
 * Abstract presenter over RegisterModelImpl and RegisterView; each of its three void operations
 * takes the account String.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.RegisterModelImpl;
import com.velderen.mvp.views.RegisterView;

public abstract class RegisterPresenter extends BasicPresenter<RegisterModelImpl, RegisterView> {

    public abstract void getUserMobile(String account);

    public abstract void getValidateCode(String account);

    /**
     * account, validateCode and password are all Strings, so their order must match exactly.
     */
    public abstract void registerAccount(String account, String validateCode, String password);
}
