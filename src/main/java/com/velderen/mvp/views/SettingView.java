/*
 * SettingPresenterImpl calls showExitWarning while logged in and otherwise calls logoutAccount
 * directly.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

public interface SettingView extends BasicView {

    void logoutAccount();

    void showExitWarning();
}
