/*
 * Backs the user info screen. onCreate initializes the model and routes message code 777 to
 * view.updateInfoResult. The other methods read the login state, current user and permission level
 * from the model, or start a profile picture upload whose outcome returns through that handler.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler.ModelMessage;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.UserInfoModelImpl;
import com.velderen.mvp.presenter.UserInfoPresenter;
import com.velderen.mvp.views.UserInfoView;

@MvpClass(mvpClass = UserInfoModelImpl.class)
public class UserInfoPresenterImpl extends UserInfoPresenter {

    @Override
    public boolean onCreate(final UserInfoView view) {

        boolean hasInit = super.onCreate(view);
        if (!hasInit) {
            return false;
        }
        basicModel.init();

        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, ModelMessage msg) {
                // Only code 777 is handled; its obj is cast to Integer and unboxed for the view.
                if (what == 777) {
                    view.updateInfoResult((Integer) msg.obj);
                }
            }
        });
        return true;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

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

    }

    @Override
    public void getCurUserInfo() {
        if (basicView != null && basicModel != null) {
            // Pushes the model's current user straight to the view through onUpdateAccount, with
            // no message round trip; nothing happens if view or model is missing.
            basicView.onUpdateAccount(basicModel.getCurUserInfo());
        }
    }

    @Override
    public boolean isLogin() {
        return basicModel.isLogin();
    }

    @Override
    public void modifyCurUserPicUrl(String url) {
        if (basicModel != null) {
            // The result of the upload arrives later as handler code 777.
            basicModel.uploadUserHeader(url);
        }
    }

    @Override
    public boolean isLowerPermission() {
        // Reports false when no model is set; otherwise it mirrors the model's normal-user check.
        return basicModel!=null? basicModel.isNormalUserType():false;
    }
}
