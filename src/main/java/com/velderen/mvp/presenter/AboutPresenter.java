/*
 * Abstract presenter binding AboutModelImpl to AboutView through BasicPresenter; subclasses
 * implement checkAppVersion and downApp, both without arguments.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.AboutModelImpl;
import com.velderen.mvp.views.AboutView;

public abstract class AboutPresenter extends BasicPresenter<AboutModelImpl, AboutView> {

    public abstract void checkAppVersion();

    public abstract void downApp();
}
