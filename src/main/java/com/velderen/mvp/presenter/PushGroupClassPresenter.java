/*
 * Abstract presenter over PushGroupClassModelImpl and PushGroupClassView declaring three void
 * requests without arguments, for subclasses to implement.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.PushGroupClassModelImpl;
import com.velderen.mvp.views.PushGroupClassView;

public abstract class PushGroupClassPresenter extends BasicPresenter<PushGroupClassModelImpl, PushGroupClassView> {

    public abstract void reqClassList();

    public abstract void reqGroupList();

    public abstract void reqPersonList();
}
