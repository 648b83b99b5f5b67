/*
 * Abstract presenter over MainModelImpl and MainView; subclasses implement a boolean init,
 * getUnreadMsgNum, and scanLogin taking a key String.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.MainModelImpl;
import com.velderen.mvp.views.MainView;

public abstract class MainPresenter extends BasicPresenter<MainModelImpl, MainView> {

    public abstract boolean init();

    public abstract void getUnreadMsgNum();

    public abstract void scanLogin(String key);
}
