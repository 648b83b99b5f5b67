/*
 * Abstract presenter over InformPublishModelImpl and InformPublishView; pubilshInform takes the
 * whole PublishMessageBean and getClassList takes nothing.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.beans.PublishMessageBean;
import com.velderen.mvp.model.impl.InformPublishModelImpl;
import com.velderen.mvp.views.InformPublishView;

public abstract class InformPublishPresenter extends BasicPresenter<InformPublishModelImpl, InformPublishView> {

    public abstract void getClassList();

    public abstract void pubilshInform(PublishMessageBean publishMessageBean);
}
