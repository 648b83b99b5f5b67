/*
 * Runs account registration for a RegisterView: getUserMobile records the account and asks the
 * model to check it, getValidateCode asks for an SMS code, and registerAccount shows the waiting
 * dialog and submits. The handler installed in onCreate routes code 801 to the code result, 769 to
 * the registration result and 770 to the validation result. When 801 carries 40008, it requests
 * the code again for the stored account instead.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.RegisterModelImpl;
import com.velderen.mvp.presenter.RegisterPresenter;
import com.velderen.mvp.views.RegisterView;

@MvpClass(mvpClass = RegisterModelImpl.class)
public class RegisterPresenterImpl extends RegisterPresenter {

    /**
     * Set only by getUserMobile and read when code 801 returns 40008. If getUserMobile was never
     * called, it is null and the retry sends nothing, because getValidateCode skips a null
     * account.
     */
    String mobile;

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void getUserMobile(String account) {
        this.mobile = account;
        if (account != null) {
            // The account is stored even when it is null, which clears any earlier value.
            basicModel.checkAccount(account);
        }
    }

    @Override
    public void registerAccount(String account, String validateCode, String password) {
        // This is the only request that checks both model and view first, and the only one that
        // opens the dialog.
        if (basicModel != null && basicView != null) {
            basicView.showWaitingDialog();
            basicModel.registerAccount(account, validateCode, password);
        }
    }

    @Override
    public void getValidateCode(String account) {
        if (account != null) {
            basicModel.sendSmsCode(account);
        }
    }

    @Override
    public boolean onCreate(RegisterView registerView) {
        boolean isSuc = super.onCreate(registerView);
        if (isSuc) {
            this.basicModel.init();
            this.basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msg_what, BasicHandler.ModelMessage msg) {
                    if (registerView != null) {
                        if (msg_what == 801) {
                            // result code 40008: request the validate code again
                            if ((Integer) msg.obj == 40008) {
                                // The view gets no callback for this reply. Another 40008 would
                                // request the code once more.
                                getValidateCode(mobile);
                            } else {
                                registerView.getRegisterCodeResult((Integer) msg.obj);
                            }
                        } else if (msg_what == 769) {
                            // Only the registration reply closes the dialog, matching
                            // registerAccount, the only request that opens it.
                            registerView.hideWaitingDialog();
                            registerView.regsiterResult((Integer) msg.obj);
                        } else if (msg_what == 770) {
                            registerView.validateResult((Integer) msg.obj);
                        }
                    }
                }
            });
        }
        return isSuc;
    }
}
