/*
 * Handles password changes and logout for a ModifyPwdView. retrievePwd and modifyPwd show the
 * waiting dialog and pass the input to the model, and the handler installed in onCreate hides the
 * dialog and passes the Integer result carried by code 776 to modifyPwdResult. quitAccount marks
 * the shared AccountManager as logged out before telling the view.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.ModifyPwdModelImpl;
import com.velderen.mvp.presenter.ModifyPwdPresenter;
import com.velderen.mvp.views.ModifyPwdView;
import com.velderen.views.activitys.account.AccountManager;

@MvpClass(mvpClass = ModifyPwdModelImpl.class)
public class ModifyPwdPresenterImpl extends ModifyPwdPresenter {

    /**
     * Assigned only by a successful onCreate; retrievePwd and modifyPwd use it without a check.
     */
    private ModifyPwdView view;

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
    public boolean onCreate(ModifyPwdView modifyPwdView) {
        boolean isSucceed = super.onCreate(modifyPwdView);
        if (isSucceed) {
            this.view = modifyPwdView;
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msg_what, BasicHandler.ModelMessage msg) {
                    if (view != null) {
                        // Only code 776 is handled; any other code leaves the dialog as it is.
                        if (msg_what == 776) {
                            view.hideWaitingDialog();
                            Integer result = (Integer) msg.obj;
                            view.modifyPwdResult(result);
                        }
                    }
                }
            });
        }
        return isSucceed;
    }


    @Override
    public void quitAccount() {
        // The logged-out flag is set first, and it is set even when no view is attached.
        AccountManager.getInstance().setLoggedIn(false);
        if (view != null) {
            view.quitAccount();
        }
    }

    @Override
    public void retrievePwd(String account,String password) {
        view.showWaitingDialog();
        // Passes the input to the model's changePassword, while modifyPwd uses resetPassword.
        basicModel.changePassword(account, password);
    }

    @Override
    public void modifyPwd(String oldPwd, String newPwd, String conformPwd) {
        view.showWaitingDialog();
        // All three strings reach the model unchanged; newPwd is not compared with conformPwd
        // here.
        basicModel.resetPassword(oldPwd, newPwd, conformPwd);
    }
}
