/*
 * Extends ReceiverCutIn instead of BasicPresenter directly, with MainCenterModelImpl and
 * MainCenterView as type arguments. Subclasses implement six operations: initBC returns a boolean,
 * getCBOK returns a ConditionBean, and the rest are void.
 */
package com.velderen.mvp.presenter;

import com.velderen.beans.ConditionBean;
import com.velderen.mvp.model.impl.MainCenterModelImpl;
import com.velderen.mvp.views.MainCenterView;
import com.velderen.receiver.ReceiverCutIn;

public abstract class MainCenterPresenter extends ReceiverCutIn<MainCenterModelImpl, MainCenterView> {

    public abstract boolean initBC();

    public abstract void initCBOK();

    public abstract ConditionBean getCBOK();

    public abstract void bannerCoursewareList();

    public abstract void recommendCoursewareList();

    public abstract void downApp();
}
