/*
 * Chat screen callbacks: the message list, a receipt status, a removal result with the item's
 * position, one message's detail, and a main UI refresh.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.MessageBean;

import java.util.List;

public interface ChatView extends BasicView {

    void setMessageList(List<MessageBean> msgList);

    void receiptMessageResult(int status);

    void removeMessageResult(boolean erro, int position);

    void detailMessage(MessageBean message);

    void refreshMainUI();
}
