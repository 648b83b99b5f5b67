/*
 * Abstract presenter over MessageModelImpl and MessageView; subclasses implement five void
 * operations.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.mvp.model.impl.MessageModelImpl;
import com.velderen.mvp.views.MessageView;

public abstract class MessagePresenter extends BasicPresenter<MessageModelImpl, MessageView> {

    public abstract void initCreate();

    /**
     * Takes a ContactBean, while addMessage and updateMessage take a MessageBean.
     */
    public abstract void removeLatelyContact(ContactBean contactBean);

    public abstract void addMessage(MessageBean messageBean);

    /**
     * Takes no argument, unlike addMessage and updateMessage.
     */
    public abstract void deleteMessage();

    public abstract void updateMessage(MessageBean messageBean);
}
