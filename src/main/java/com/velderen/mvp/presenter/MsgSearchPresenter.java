/*
 * Abstract presenter pairing MsgSearchModelImpl, whose searchMsg replies through its handler as
 * message 7, with MsgSearchView; subclasses implement searchMsg.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.MsgSearchModelImpl;
import com.velderen.mvp.views.MsgSearchView;

public abstract class MsgSearchPresenter extends BasicPresenter<MsgSearchModelImpl, MsgSearchView> {

    public abstract void searchMsg(String keyword);
}
