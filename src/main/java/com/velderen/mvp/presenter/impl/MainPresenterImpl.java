package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.MainModelImpl;
import com.velderen.mvp.presenter.MainPresenter;

/**
 * Main shell: readiness of the model, the unread message count for the tab badge, and the login
 * of a classroom device from a scanned code.
 */
@MvpClass(mvpClass = MainModelImpl.class)
public class MainPresenterImpl extends MainPresenter {

    /**
     * The screen builds its tabs only when this returns true.
     */
    @Override
    public boolean init() {
        return basicModel != null && basicModel.init();
    }

    @Override
    public void getUnreadMsgNum() {
        if (basicModel != null && basicView != null) {
            basicView.onMessageUnread(basicModel.getUnreadCount());
        }
    }

    /**
     * key is the scanned JSON; the model sends this account to the device it names.
     */
    @Override
    public void scanLogin(String key) {
        if (basicModel != null && key != null) {
            basicModel.connect(key);
        }
    }

    @Override
    public void onStart() {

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
        if (basicModel != null) {
            basicModel.release();
        }
    }
}
