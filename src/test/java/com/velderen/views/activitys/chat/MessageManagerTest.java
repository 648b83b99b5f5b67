/*
 * Calls MessageManager directly, with no screen, as a signed-in user whose id the setup stores in
 * AccountManager. Incoming bodies go through onMessageReceived. The main looper is then idled so
 * work queued there runs before the checks read the message store, the registered listener or the
 * notification. The last test feeds a stream conflict to the connection callback and checks the
 * logout, the login screen start and the toast.
 */
package com.velderen.views.activitys.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velderen.AppRun;
import com.velderen.R;
import com.velderen.beans.MessageBean;
import com.velderen.beans.UserBean;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.account.LoginActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the class messages rest on: how MessageManager reads a message body, and a session taken over elsewhere. */
public class MessageManagerTest extends AppRun {
    private MessageManager manager;

    @Before
    public void signedIn() {
        UserBean user = new UserBean();
        user.setUserId("10001");
        AccountManager.getInstance().updateUser(user);
        AccountManager.getInstance().setLoggedIn(true);
        manager = MessageManager.getInstance();
    }

    @Test
    public void aBodyIsSavedForTheUserAndToldToListenersAndOneNotJsonIsDropped() {
        List<MessageBean> told = new ArrayList<>();
        manager.addChatListener(new OnChatListener() {
            @Override
            public void onChatListener(MessageBean message, boolean isSelf) {
                told.add(message);
            }

            @Override
            public void refreshUserInterface() {
            }
        });
        // A body that is not JSON comes first; only one message may be saved and told afterwards.
        manager.onMessageReceived("no json");
        manager.onMessageReceived("{\"createTime\":\"1700000000000\",\"msgAttachment\":[{\"resourceId\":\"503\"}],"
                + "\"msgTitle\":\"Angles\",\"msgType\":1,\"usmId\":\"u1\",\"from\":{\"sendId\":\"20001\",\"sendName\":\"Li Yan\","
                + "\"type\":12},\"to\":{\"receiptId\":\"10001\",\"receiptName\":\"He Wei\"}}");
        // Runs what is queued on the main looper, so the effects of both calls are in place before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Reads the first page of the conversation with the sender id taken from the body's
        // from.sendId.
        List<MessageBean> saved = manager.getMessageDao().queryPage(0, "20001");
        assertEquals(1, saved.size());
        MessageBean message = saved.get(0);
        assertEquals("10001", message.getSaveUser());
        // Joins the fields into one string so a mismatch shows all of them. The empty field after
        // u1 is the description, which the body does not carry. The attachment is expected as the
        // raw JSON array.
        assertEquals("Angles|1|u1||[{\"resourceId\":\"503\"}]|Li Yan|12|He Wei", message.getTitle() + "|"
                + message.getType() + "|" + message.getUsmID() + "|" + message.getDesc() + "|" + message.getAttachment() + "|"
                + message.getFromUser().getUserName() + "|" + message.getFromUser().getType() + "|" + message.getToUser().getUserName());
        // Only the JSON body reached the listener; the plain text one was dropped before it.
        assertEquals(1, told.size());
    }

    @Test
    public void inTheBackgroundAMessageIsNotifiedAndNoListenerIsTold() {
        // Marks the app's own process as cached, so the manager sees the app as in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        manager.addChatListener(new OnChatListener() {
            @Override
            public void onChatListener(MessageBean message, boolean isSelf) {
                // Fails the test if the manager tells a listener while the app is in the
                // background.
                throw new AssertionError("told in the background");
            }

            @Override
            public void refreshUserInterface() {
            }
        });
        // The body has no sender name, no time and an empty to object.
        manager.onMessageReceived("{\"msgAttachment\":[],\"msgTitle\":\"Trip\",\"from\":{\"sendId\":\"20001\"},\"to\":{}}");
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(256);
        // The body gives no sender name, and the expected title is the sender id; the text is the
        // message title.
        assertEquals("20001|Trip", shadowOf(shown).getContentTitle() + "|" + shadowOf(shown).getContentText());
    }

    @Test
    public void aConflictOnTheStreamLogsOutAndReturnsToTheLoginScreen() {
        // Builds a callback on the connection manager's own handler and reports a stream error
        // with the XMPP conflict condition, the error for the same account opening a session
        // elsewhere.
        new XMPPConnectCallback(manager.getConnManager().handler).connectionClosedOnError(new XMPPException.StreamErrorException(
                new StreamError(StreamError.Condition.conflict, null, null, null)));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AccountManager.getInstance().getLoggedIn());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masks the flags, so the check holds whatever other flags the intent also carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The user is told why with the login_elsewhere string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_elsewhere), toast());
    }
}
