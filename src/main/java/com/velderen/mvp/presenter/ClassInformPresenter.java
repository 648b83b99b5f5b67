/*
 * Abstract list presenter over ClassInformModelImpl and PublishInfoView holding PublishMessageBean
 * items; subclasses add publishNotice and an int-indexed onItemClick.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.PublishMessageBean;
import com.velderen.mvp.model.impl.ClassInformModelImpl;
import com.velderen.mvp.views.PublishInfoView;

public abstract class ClassInformPresenter extends CommListPresenter<ClassInformModelImpl, PublishInfoView, PublishMessageBean> {

    public abstract void publishNotice();

    public abstract void onItemClick(int position);
}
