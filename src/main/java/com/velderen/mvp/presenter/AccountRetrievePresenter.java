/*
 * Abstract presenter over AccountRetrieveModelImpl and AccountRetrieveView with three void
 * operations, each taking a cellphone String.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.AccountRetrieveModelImpl;
import com.velderen.mvp.views.AccountRetrieveView;

public abstract class AccountRetrievePresenter extends BasicPresenter<AccountRetrieveModelImpl, AccountRetrieveView> {

    public abstract void getValidateCode(String cellphone);

    /**
     * The code comes first and the cellphone second; both are Strings, so passing them the other
     * way round still compiles.
     */
    public abstract void validateCodeContrast(String code, String cellphone);

    public abstract void retrievePwd(String cellphone);
}
