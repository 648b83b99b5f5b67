/*
 * Declares the class-room actions that a concrete list presenter over ClassRoomModelImpl and
 * ClassRoomView must supply.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.mvp.model.impl.ClassRoomModelImpl;
import com.velderen.mvp.views.ClassRoomView;

public abstract class ClassRoomPresenter extends CommListPresenter<ClassRoomModelImpl, ClassRoomView,BaseBean> {

    /**
     * Takes the numeric live class id of the room to enter.
     */
    public abstract void loginRoom(int pLiveClassID);

    public abstract void fronLogin(String pMessage);

    public abstract void cancelLoading();
}
