/*
 * User info screen that also observes account changes and receives a profile update result code.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.views.activitys.account.AccountManager.AccountObserver;

public interface UserInfoView extends BasicView, AccountObserver {

     void updateInfoResult(int what);
}
