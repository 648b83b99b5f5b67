/*
 * Abstract presenter over MsgGroupModelImpl and ChatView declaring five void operations, including
 * a release of its own.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.beans.MessageBean;
import com.velderen.mvp.model.impl.MsgGroupModelImpl;
import com.velderen.mvp.views.ChatView;

public abstract class MsgGroupPresenter extends BasicPresenter<MsgGroupModelImpl, ChatView> {

    public abstract void findDetailMessage(MessageBean bean);

    public abstract void getMessageListByUserId(int messageType, String userId);

    /**
     * The message type is an int while the message ID is a long.
     */
    public abstract void removeMessageByMsgID(int msgLtype, long msgID);

    public abstract void setReceiveType(int type);

    public abstract void release();
}
