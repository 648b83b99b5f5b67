/*
 * Drives a password-retrieval screen. onCreate binds a handler that turns three model message
 * types into view callbacks. The three request methods pass a cellphone number to the model, and
 * validateCodeContrast also passes a code. Each request does nothing once onDestroy has released
 * and cleared the model.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.RetrievePwdBean;
import com.velderen.mvp.model.impl.AccountRetrieveModelImpl;
import com.velderen.mvp.presenter.AccountRetrievePresenter;
import com.velderen.mvp.views.AccountRetrieveView;

@MvpClass(mvpClass = AccountRetrieveModelImpl.class)
public class AccountRetrievePresenterImpl extends AccountRetrievePresenter {

    @Override
    public boolean onCreate(final AccountRetrieveView view) {
        if (!super.onCreate(view)) {
            return false;
        }
        this.basicModel.init();
        this.basicModel.setHandler(new ModelHandler<RetrievePwdBean>() {
            @Override
            public void handlerMessage(int type, final BasicHandler.ModelMessage msg) {
                // Type 784 carries a RetrievePwdBean, and a null obj reaches the view as null,
                // while types 770 and 785 expect an Integer status in obj.
                if (type == 784) {
                    RetrievePwdBean bean = msg.obj == null ? null : (RetrievePwdBean) msg.obj;
                    view.retrievePwdResult(bean);
                } else if (type == 770) {
                    view.validateCodeResult((Integer) msg.obj);
                } else if (type == 785) {
                    view.contrastValidateCodeResult((Integer) msg.obj);
                }
            }
        });
        return true;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (basicModel != null) {
            basicModel.release();
            // Clearing the field after release is what makes the null guards in the request
            // methods turn later calls into no-ops.
            basicModel = null;
        }
    }

    @Override
    public void validateCodeContrast(String code, String cellphone) {
        if (basicModel != null) {
            // Both the entered code and the cellphone go to resetPassword; its outcome comes back
            // later through the handler, not as a return value.
            basicModel.resetPassword(code, cellphone);
        }
    }

    @Override
    public void getValidateCode(String cellphone) {
        if (basicModel != null) {
            basicModel.verifyAccount(cellphone);
        }
    }

    @Override
    public void retrievePwd(String cellphone) {
        if (basicModel != null) {
            basicModel.sendResetCode(cellphone);
        }
    }
}
