/*
 * Lists, deletes and marks read the stored messages of one message type, using the message DAO for
 * storage and the server client for read receipts. The type set by setMessageType picks the query
 * in loadMessages; if it is never set it stays 0, which takes the paged query. init must run
 * before any call that reaches the server client, the user or the DAO. Results go to the
 * ModelHandler under what codes 1, 3, 4 and 5.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.MessageBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.MsgGroupModel;
import com.velderen.provider.dao.MessageDao;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.chat.MessageManager;

import java.util.List;

public class MsgGroupModelImpl implements MsgGroupModel {
    public void setMessageType(int msgType) {
        this.messageType = msgType;
    }

    public void removeMessage(int pos, long id) {
        if (messageDao != null && handler != null) {
            // deleteById works on the local row id, while the receipt path deletes by usmId. The
            // outcome is posted under what 4 with the list position as the first argument, so the
            // view can drop that row.
            boolean result = messageDao.deleteById(id);
            handler.sendMessage(4, result, pos, 0);
        }
    }

    public void loadMessages(int pageNo, String keyword) {
        if (messageDao != null) {
            List<MessageBean> list;
            // the current message type decides which query is used
            switch (messageType) {
                // For example, type -1 lists stored type 4 and type 10 lists stored type 2; any
                // other value, 12 and 13 included, runs the paged keyword query.
                case -1:
                    list = messageDao.queryByType(4);
                    break;
                case 10:
                    list = messageDao.queryByType(2);
                    break;
                case 12:
                case 13:
                    list = messageDao.queryPage(pageNo, keyword);
                    break;
                default:
                    list = messageDao.queryPage(pageNo, keyword);
            }
            if (handler != null) {
                handler.sendMessage(1, list);
            }
        }
    }

    public void markRead(MessageBean data) {
        // A receipt of 1 is cleared in the bean before the request, so the view sees the message
        // as read at once even though the network call finishes later. A bean already at 0 sends
        // no request, and the bean is posted under what 5 either way.
        if (data.getReceipt() == 1) {
            data.setReceipt(0);
            sendReceipt(data.getUsmID());
        }

        if(handler != null){
            handler.sendMessage(5, data);
        }
    }

    public void sendReceipt(final String usmId) {
        callServer.sendReceipt(usmId, user.getUserId(), user.getUserType(), new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                int code = response.getCode();
                if (code == 0) {
                    messageDao.deleteByUsmId(usmId);
                }
                if (handler != null) {
                    handler.sendMessage(3, code);
                }
            }
        });
    }

    @Override
    public boolean init() {
        user = AccountManager.getInstance().getUser();
        messageDao = MessageManager.getInstance().getMessageDao();
        callServer = CallServer.getInstance();
        return true;
    }

    @Override
    public boolean release() {
        if (handler != null) {
            handler = null;
        }
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    MessageDao messageDao;
    ModelHandler handler;
    private int messageType;
    private CallServer callServer;
    private UserBean user;
}
