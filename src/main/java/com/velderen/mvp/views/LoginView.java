/*
 * Login screen callbacks for errors, a login result with its code, and a cached user read back.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.UserBean;

public interface LoginView extends BasicView, IWaitingView {

    void loginError();

    void loginResult(UserBean user, int code);

    void readCacheInfoResult(UserBean user);
}
