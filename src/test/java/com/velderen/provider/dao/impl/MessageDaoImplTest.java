/*
 * Tests MessageDaoImpl with u1 logged in through AccountManager. The save helper builds a
 * MessageBean with a sender, an empty recipient and the user it is stored for, then passes it to
 * saveMessage. The tests count unread messages per stored user, and per sender and per type for
 * the logged-in user. They also delete by message id and by user, and read pages of one contact's
 * messages.
 */
package com.velderen.provider.dao.impl;

import android.app.Application;

import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.beans.UserBean;
import com.velderen.provider.dao.MessageDao;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Messages are kept for the user they arrived for; each stays unread until its receipt deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDaoImplTest {

    private MessageDao dao;

    @Before
    public void setUp() {
        PrefUtils.init(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setUserId("u1");
        AccountManager.getInstance().updateUser(user);
        dao = new MessageDaoImpl(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * usmId is the key deleteByUsmId matches; saveUser decides whose unread count the message adds
     * to, separately from the sender.
     */
    private void save(String usmId, String saveUser, String from, int type) {
        MessageBean message = new MessageBean();
        message.setUsmID(usmId);
        message.setTitle("notice " + usmId);
        message.setType(type);
        message.setCreateTime("1700000000000");
        ContactBean sender = new ContactBean();
        sender.setUserId(from);
        sender.setUserName("Teacher " + from);
        message.setFromUser(sender);
        message.setToUser(new ContactBean());
        message.setSaveUser(saveUser);
        dao.saveMessage(message);
    }

    @Test
    public void countsUnreadPerUser() {
        // u1 gets two messages from different senders and of different types, and u2 gets one, so
        // each count below isolates one factor.
        save("m1", "u1", "t1", 4);
        save("m2", "u1", "t2", 2);
        save("m3", "u2", "t1", 4);

        assertEquals(2, dao.countUnread("u1"));
        assertEquals(1, dao.countUnread("u2"));
        // the logged-in user's (u1) counts by sender and by type
        assertEquals(1, dao.getUnreadCountByUser("t1"));
        // Type 4 was saved twice but only once for u1, so the count is 1: the type count is also
        // limited to the logged-in user.
        assertEquals(1, dao.getUnreadCountByType(4));

        // Deleting by message id removes one of u1's two messages; deleting by user then clears
        // the rest of u1's and leaves u2's alone.
        dao.deleteByUsmId("m1");
        assertEquals(1, dao.countUnread("u1"));
        dao.deleteByUserId("u1");
        assertEquals(0, dao.countUnread("u1"));
        assertEquals(1, dao.countUnread("u2"));
    }

    @Test
    public void pageOfAContactsMessagesKeepsTheSender() {
        save("m1", "u1", "t1", 11);
        save("m2", "u1", "t2", 11);
        // Page 0 of t1's messages holds only m1 and carries the sender's name back from storage;
        // page 1 is empty because one message fills only the first page.
        List<MessageBean> page = dao.queryPage(0, "t1");
        assertEquals(1, page.size());
        assertEquals("m1", page.get(0).getUsmID());
        assertEquals("Teacher t1", page.get(0).getFromUser().getUserName());
        assertEquals(0, dao.queryPage(1, "t1").size());
    }
}
