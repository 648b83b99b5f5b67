/*
 * Singleton that drives the XMPP chat session. It observes ConnManager, starts login when the
 * connection comes up, and once a ChatManager is ready adds a message listener to each created
 * chat, so incoming bodies reach onMessageReceived. Each body is parsed from JSON into a
 * MessageBean and saved through MessageDao; for types other than 2 and 4 the sender is also added
 * to the contacts. The message is then shown as a notification when the app is in the background,
 * or posted through handler to the OnChatListeners. Login and connection errors report a logout to
 * AccountManager, and an expired session sends a foreground app back to LoginActivity.
 */
package com.velderen.views.activitys.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.edu.viewlibrary.utils.AppSystemUtils;
import com.edu.viewlibrary.utils.EduLog;
import com.velderen.MainApp;
import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.beans.UserBean;
import com.velderen.provider.dao.ContactDao;
import com.velderen.provider.dao.MessageDao;
import com.velderen.provider.dao.impl.ContactDaoImpl;
import com.velderen.provider.dao.impl.MessageDaoImpl;
import com.velderen.utils.NotifyUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.account.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线消息管理
 */

public final class MessageManager implements XMPPConnectObserver {

    /**
     * Created by the first getInstance call.
     */
    private static MessageManager instance = null;
    private String logTag = "message_manager_log";
    /**
     * A Handler made with no Looper argument uses the Looper of the thread that builds the
     * manager, so posted dispatches run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Listeners are called in the order they were added. Duplicates are kept, and each remove
     * takes out only the first match.
     */
    private List<OnChatListener> listeners = new ArrayList<>();
    private ConnManager connManager;
    private ContactDao contactDao;
    private MessageDao messageDao;
    private Context context;

    /**
     * Registers as observer, loads the cached contacts from the database, and gives MessageDaoImpl
     * this manager.
     */
    private MessageManager() {
        this.connManager = ConnManager.create();
        // 添加观察者
        connManager.addObserver(this);

        context = MainApp.getInstance();

        contactDao = new ContactDaoImpl();
        contactDao.findAllFromDb();
        messageDao = new MessageDaoImpl(context, this);
    }

    /**
     * The first call builds the manager together with its connection manager and DAOs; later calls
     * return the same object.
     */
    public static MessageManager getInstance() {
        if (instance == null) {
            synchronized (MessageManager.class) {
                instance = new MessageManager();
            }
        }
        return instance;
    }

    /**
     * Iterates the list directly, so a listener that adds or removes listeners during its callback
     * triggers a ConcurrentModificationException.
     */
    final void dispatchChatListeners(MessageBean msgPojo, boolean isSelf) {
        for (OnChatListener listener : listeners) {
            listener.onChatListener(msgPojo, isSelf);
        }
    }

    public void addChatListener(OnChatListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void removeChatListener(OnChatListener listener) {
        if (listener != null) listeners.remove(listener);
    }

    /**
     * Unregisters from connManager, then disconnects; instance is not cleared, so getInstance
     * keeps returning this object.
     */
    public void release() {
        if (connManager != null) {
            connManager.removeObserver(this);
            connManager.disconnect();
        }
    }

    @Override
    public void onConnectionStateChanged(boolean connected) {
        if (connManager != null) {
            if (connected) {
                connManager.startLogin();
            } else {
                connManager.disconnect();
            }
        }
    }

    @Override
    public void onUserLoginException(Exception e) {
        // A login failure is logged and reported to AccountManager as a logout.
        EduLog.log(logTag, "onUserLoginException e:" + e);
        AccountManager.getInstance().notifyLogout();
    }

    @Override
    public void onConnectException(Exception e) {
        // Connection errors get the same handling as login errors.
        EduLog.log(logTag, "onConnectException e:" + e);
        AccountManager.getInstance().notifyLogout();
    }

    @Override
    public void onManagerReady(ChatManager manager) {
        // A null manager is ignored; login is reported before the chat listener is added.
        if (manager != null) {
            AccountManager.getInstance().notifyLogin();
            manager.addChatListener(new ChatManagerListener() {
                @Override
                public void chatCreated(Chat chat, boolean createdLocally) {
                    chat.addMessageListener(new ChatMessageListener() {
                        @Override
                        public void processMessage(Chat chat, Message message) {
                            // Each &quot; is turned back into a double quote so the body parses as
                            // JSON.
                            if (message.getBody() == null) return;
                            onMessageReceived(message.getBody().replace("&quot;", "\""));
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onSessionExpired() {
        // The logged-in flag is cleared even when the app is in the background, where no toast is
        // shown and no screen is opened.
        AccountManager.getInstance().setLoggedIn(false);
        MainApp app = MainApp.getInstance();
        // 提示并跳回登录界面
        if (!AppSystemUtils.isBackground(app)) {
            Toast.makeText(app, 2131231074, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(MainApp.getInstance(), LoginActivity.class);
            // CLEAR_TASK with NEW_TASK empties the current task so the login screen starts alone;
            // NEW_TASK is required because the start comes from the application Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainApp.getInstance().startActivity(intent);
        }
    }

    public ConnManager getConnManager() {
        return connManager;
    }

    public UserBean getCurrentUser() {
        return AccountManager.getInstance().getUser();
    }

    public void onMessageReceived(String message) {
        EduLog.log(logTag, "msg:" + message);
        // A body that is not a JSON object yields null from parseMessage.
        final MessageBean pojo = parseMessage(message);
        // 消息解析失败时忽略
        if (pojo == null) return;
        // The message is tagged with the current user's id before it is saved.
        pojo.setSaveUser(AccountManager.getInstance().getUser().getUserId());
        getMessageDao().saveMessage(pojo);
        // its conversation is kept too, whether or not the Messages tab is open (notices and attendance have theirs);
        // insert skips the contacts in the cache, which the main screen drops when it closes: read it again first
        if (pojo.getType() != 4 && pojo.getType() != 2) {
            if (!getContactDao().containsUserId(pojo.getFromUser().getUserId())) getContactDao().findAllFromDb();
            getContactDao().insert(pojo.getFromUser());
        }
        // In the background a notification replaces listener dispatch; in the foreground the
        // dispatch is posted to handler's thread with isSelf false.
        if(AppSystemUtils.isBackground(MainApp.getInstance())) {
            NotifyUtils.getInstance().showNotification(pojo);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchChatListeners(pojo, false);
                }
            });
        }
    }

    /**
     * Rebuilt on demand after resetDaos has cleared it.
     */
    public MessageDao getMessageDao() {
        if (messageDao == null) messageDao = new MessageDaoImpl(context, this);
        return messageDao;
    }

    /**
     * A rebuilt contact DAO reloads its cache from the database before it is returned.
     */
    public ContactDao getContactDao() {
        if (contactDao == null) {
            contactDao = new ContactDaoImpl();
            contactDao.findAllFromDb();
        }
        return contactDao;
    }

    /**
     * Missing string keys become empty strings and missing int keys become 0. For example, a body
     * with no msgType gives type 0. Only a JSONException is caught and turned into null.
     */
    private MessageBean parseMessage(String json) {
        MessageBean pojo = null;
        try {
            // Throws JSONException when the text is not a JSON object, which makes this method
            // return null.
            JSONObject obj = new JSONObject(json);
            pojo = new MessageBean();
            pojo.setCreateTime(obj.optString("createTime"));
            pojo.setAttachment(obj.optJSONArray("msgAttachment").toString());
            pojo.setTitle(obj.optString("msgTitle"));
            pojo.setDesc(obj.optString("msgDesc"));
            pojo.setType(obj.optInt("msgType"));
            pojo.setPlugType(obj.optInt("plugType"));
            pojo.setUsmID(obj.optString("usmId"));

            JSONObject msgFrom = obj.optJSONObject("from");
            ContactBean fromUser = new ContactBean();
            // The sender comes from the from object's sendId, sendName, picurl and type.
            fromUser.setUserId(msgFrom.optString("sendId"));
            fromUser.setUserName(msgFrom.optString("sendName"));
            fromUser.setPicUrl(msgFrom.optString("picurl"));
            fromUser.setType(msgFrom.optInt("type"));
            pojo.setFromUser(fromUser);

            JSONObject msgTo = obj.optJSONObject("to");
            ContactBean toUser = new ContactBean();
            // The receiver comes from the to object's receiptId, receiptName, picurl and type.
            toUser.setUserId(msgTo.optString("receiptId"));
            toUser.setUserName(msgTo.optString("receiptName"));
            toUser.setPicUrl(msgTo.optString("picurl"));
            toUser.setType(msgTo.optInt("type"));
            pojo.setToUser(toUser);
        } catch (JSONException e) {
            pojo = null;
        }
        return pojo;
    }

    /**
     * Both DAOs are dropped; the next getter call builds each one again, and the contacts are read
     * again from the database.
     */
    public void resetDaos() {
        messageDao = null;
        contactDao = null;
    }

    /**
     * 消息类型
     */
    public static enum MessageEnum {
        //人
        Person,
        //群
        Group,
        System
    }
}
