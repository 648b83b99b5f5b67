/*
 * Drives the login screen. onCreate fetches the CallServer and login-record DAO singletons,
 * initialises the model and installs a handler that turns model messages into view calls. Both
 * login methods save the school IP in loginIp, show a waiting dialog, point CallServer at the
 * chosen school and then call the model. The result comes back as action 768: the login is
 * recorded against loginIp when a user is present, and an error code picks the message text.
 * onDestroy nulls the view field, which the handler checks before acting.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.R;
import com.velderen.beans.LoginRecordBean;
import com.velderen.beans.RegionSchoolInfoBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.mvp.model.impl.LoginModelImpl;
import com.velderen.mvp.presenter.LoginPresenter;
import com.velderen.mvp.views.LoginView;
import com.velderen.provider.dao.LoginRecordDAO;
import com.velderen.provider.dao.impl.LoginRecordDaoImpl;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

@MvpClass(mvpClass = LoginModelImpl.class)
public class LoginPresenterImpl extends LoginPresenter{

    @Override
    public boolean onCreate(final LoginView basicView) {
        if (!super.onCreate(basicView)){
            return false;
        }

        // Both fields are set here, so getUserList, getIpList and the login calls need onCreate to
        // have run first.
        mCallServer = CallServer.getInstance();
        recordDAO = LoginRecordDaoImpl.getInstance();

        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int action, BasicHandler.ModelMessage msg) {
                // Action 768 carries the login outcome, with the user in msg.obj and the code in
                // argu1.
                if (action == 768) {
                    // The check reads the outer field, which onDestroy nulls, while
                    // hideWaitingDialog below goes through the captured onCreate parameter.
                    if (LoginPresenterImpl.this.basicView != null) {
                        if (msg.obj != null) {
                            // loginIp is the IP from the latest login call that came with a school
                            // bean, or null if there was never one.
                            recordDAO.recordLogin((UserBean) msg.obj, loginIp);
                        }
                        basicView.hideWaitingDialog();
                        // argu1 of -1, 40006 or 40008 replaces the default text; any other value,
                        // such as 0, keeps the retry-later message. msgId is passed along even
                        // when a user came back.
                        int msgId = R.string.login_fail_retry_later;
                        switch (msg.argu1){
                            case -1:
                                msgId = R.string.sys_account_psw_error;
                                break;
                            case 40006:
                                msgId = R.string.login_fail_password_error;
                                break;
                            case 40008:
                                msgId = R.string.login_fail_username_forbidden;
                                break;
                            default:break;
                        }
                        if (msg.obj != null){
                            ((LoginView) LoginPresenterImpl.this.basicView).loginResult((UserBean) msg.obj,msgId);
                        }else {
                            ((LoginView) LoginPresenterImpl.this.basicView).loginResult(null,msgId);
                        }
                    }
                }else if (action == 804 && LoginPresenterImpl.this.basicView != null){
                    ((LoginView) LoginPresenterImpl.this.basicView).loginError();
                    ((LoginView) LoginPresenterImpl.this.basicView).hideWaitingDialog();
                }
            }
        });
        return true;
    }

    /**
     * Null until onCreate assigns it.
     */
    private CallServer mCallServer;
    LoginRecordDAO recordDAO;

    /**
     * This is not cleared when a later login comes without a school bean, so that login is
     * recorded under the previous IP.
     */
    String loginIp;

    @Override
    public void onResume() {
        // Each resume refills the form from the account cached in AccountManager.
        if (basicView != null) {
            basicView.readCacheInfoResult(AccountManager.getInstance().getUser());
        }
    }

    @Override
    public void onRestart() {
        // ignore
    }

    @Override
    public void onStart() {
        // ignore
    }

    @Override
    public void onStop() {
        // ignore
    }

    @Override
    public void onPause() {
        if (basicView != null){
            basicView.hideWaitingDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Nulling the field makes the handler drop results that arrive after the screen is
        // destroyed.
        basicView = null;
    }

    @Override
    public void saveSchoolInfo(RegionSchoolInfoBean bean) {
        // A null bean is ignored.
        if(bean != null){
            mCallServer.saveSchoolInfo(bean.getSchoolIp(),bean.getSchoolPort(),bean.getSchoolCode(),
                    bean.getSchoolName(),bean.getAreaCode());
        }
    }

    @Override
    public void accountLogin(String username, String password, RegionSchoolInfoBean regionSchoolInfoBean) {
        if(regionSchoolInfoBean != null){
            loginIp = regionSchoolInfoBean.getSchoolIp();
        }
        basicView.showWaitingDialog();
        // Without a bean, CallServer keeps whatever login server it already had.
        if(regionSchoolInfoBean != null){
            mCallServer.setLoginServer(regionSchoolInfoBean.getAreaCode(),regionSchoolInfoBean.getSchoolIp(),regionSchoolInfoBean.getSchoolPort(),
                    regionSchoolInfoBean.getSchoolCode(),regionSchoolInfoBean.getSchoolName());
        }
        basicModel.login(username,password);
    }

    @Override
    public void touristLogin(String username, String password, RegionSchoolInfoBean regionSchoolInfoBean) {
        if(regionSchoolInfoBean != null){
            loginIp = regionSchoolInfoBean.getSchoolIp();
        }
        basicView.showWaitingDialog();
        if(regionSchoolInfoBean != null){
            mCallServer.setLoginServer(regionSchoolInfoBean.getAreaCode(),regionSchoolInfoBean.getSchoolIp(),regionSchoolInfoBean.getSchoolPort(),
                    regionSchoolInfoBean.getSchoolCode(),regionSchoolInfoBean.getSchoolName());
            // Unlike accountLogin, a tourist login also saves the school settings.
            mCallServer.saveSchoolInfo(regionSchoolInfoBean.getSchoolIp(),regionSchoolInfoBean.getSchoolPort(),regionSchoolInfoBean.getSchoolCode(),
                    regionSchoolInfoBean.getSchoolName(),regionSchoolInfoBean.getAreaCode());
        }
        basicModel.login(username, password);
    }

    @Override
    public List<LoginRecordBean> getUserList() {
        return recordDAO.findAllGroupedByUserId();
    }

    @Override
    public List<LoginRecordBean> getIpList() {
        return recordDAO.findAllGroupedByIp();
    }

    @Override
    public void cancelLogin() {
        // Only the logged-in flag is cleared; the model is not called, so a pending result can
        // still reach the handler.
        AccountManager.getInstance().setLoggedIn(false);
    }
}
