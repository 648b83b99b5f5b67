package com.velderen.provider.dao;

import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;

import java.util.List;

/**
 * Messages received over XMPP. A stored message is unread until its receipt removes it.
 */
public interface MessageDao {
    void saveMessage(MessageBean message);

    boolean deleteById(long id);

    /**
     * Drops every message kept for that (receiving) user.
     */
    void deleteByUserId(String userId);

    void deleteByUsmId(String usmId);

    /**
     * Unread messages kept for that user.
     */
    int countUnread(String userId);

    /**
     * The current user's unread messages of that type.
     */
    int getUnreadCountByType(int type);

    /**
     * The current user's unread messages from (or to) that contact.
     */
    int getUnreadCountByUser(String contactId);

    /**
     * The contact with that user ID (or one made from its latest message), with that message as its
     * last one.
     */
    ContactBean getContact(String contactId);

    List<MessageBean> queryByType(int type);

    /**
     * One page (20, newest first, page 0 first) of the current user's messages from or to that
     * contact.
     */
    List<MessageBean> queryPage(int pageNo, String contactId);
}
