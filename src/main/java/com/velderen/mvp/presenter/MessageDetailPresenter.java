/*
 * Abstract presenter over MessageDetailModelImpl and MessageDetailView declaring four void
 * operations. Three are keyed by a String ID, the courseware lookup adds an int type, and
 * cancelRequest takes nothing.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.MessageDetailModelImpl;
import com.velderen.mvp.views.MessageDetailView;

public abstract class MessageDetailPresenter extends BasicPresenter<MessageDetailModelImpl, MessageDetailView> {

    public abstract void reqGroupUserList(String groupId);

    public abstract void receiptMessageByUsmId(String usmId);

    public abstract void getCoursewareByResIDAndResType(String resID, int resType);

    public abstract void cancelRequest();
}
