/*
 * Abstract presenter over ModifyPwdModelImpl and ModifyPwdView with three void operations.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.ModifyPwdModelImpl;
import com.velderen.mvp.views.ModifyPwdView;

public abstract class ModifyPwdPresenter extends BasicPresenter<ModifyPwdModelImpl, ModifyPwdView> {

    public abstract void quitAccount();

    public abstract void retrievePwd(String account, String password);

    /**
     * Three Strings in the order old, new, confirm; swapping them still compiles.
     */
    public abstract void modifyPwd(String oldPwd, String newPwd, String conformPwd);
}
