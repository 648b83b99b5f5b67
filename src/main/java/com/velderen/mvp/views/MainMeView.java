package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.views.activitys.account.AccountManager.AccountObserver;

/**
 * Also an AccountObserver, so it can be registered for account changes.
 */
public interface MainMeView extends BasicView,AccountObserver{

    void qZoneStatuResult(int qZoneObj);

    void checkQzoneStatuResult(int res);

    void applyQzoneStatuResult(int statu);
}
