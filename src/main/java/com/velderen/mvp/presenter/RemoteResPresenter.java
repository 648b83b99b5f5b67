/*
 * Abstract list presenter over RemoteResModelImpl and RemoteResView with CloudBean items, the same
 * item type as CloudPresenter. It adds removeResByPosition, which takes a String.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.CloudBean;
import com.velderen.mvp.model.impl.RemoteResModelImpl;
import com.velderen.mvp.views.RemoteResView;

public abstract class RemoteResPresenter extends CommListPresenter<RemoteResModelImpl, RemoteResView, CloudBean> {

    public abstract void removeResByPosition(String postionId);
}
