/*
 * Abstract presenter over UpdateInfoModelImpl and UpdateInfoView declaring five void operations.
 * Three update methods each take one String param, and readAccountInfo and saveAccountInfo take
 * none.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.UpdateInfoModelImpl;
import com.velderen.mvp.views.UpdateInfoView;

public abstract class UpdateInfoPresenter extends BasicPresenter<UpdateInfoModelImpl, UpdateInfoView> {

    public abstract void updateDisplayName(String param);

    public abstract void updateModifySex(String param);

    public abstract void updateModifyEmail(String param);

    public abstract void readAccountInfo();

    public abstract void saveAccountInfo();
}
