/*
 * Keeps an in-memory contact list backed by the contact DAO, attaches each contact's latest
 * message and pushes a sorted copy to the handler after each change. init has to run first, since
 * it fetches the two DAOs and the current user that the other methods read. Incoming messages are
 * routed to a contact by contactOf. Contacts are matched by their user id string, which is why the
 * two group contacts carry their type as id, "-1" and "10".
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.model.BasicModel;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.beans.UserBean;
import com.velderen.provider.dao.ContactDao;
import com.velderen.provider.dao.MessageDao;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.chat.MessageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Recent conversations: one contact per person, plus one (always listed) for class notices (message type 4,
 * contact type -1) and one for attendance (message type 2, contact type 10). Sends the sorted list
 * with message 1 on load, 6 after clearing the messages and 8 after any other change.
 */
public class MessageModelImpl implements BasicModel {
    private ModelHandler handler;
    private ContactDao contactDao;
    private MessageDao messageDao;
    /**
     * Captured once in init and may be null; then deleteMessage skips the DAO and contactOf files
     * every person message under its sender.
     */
    private UserBean user;
    /**
     * The working list: loadContacts replaces it, the other methods edit it in place, and send
     * re-sorts it before every handler message.
     */
    private List<ContactBean> contacts = new ArrayList<>();

    @Override
    public boolean init() {
        contactDao = MessageManager.getInstance().getContactDao();
        messageDao = MessageManager.getInstance().getMessageDao();
        user = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    public void loadContacts() {
        List<ContactBean> all = contactDao.findAll();
        // Copied into a new ArrayList so later adds and removes leave the DAO's returned list
        // alone; a null result becomes an empty list.
        contacts = all == null ? new ArrayList<ContactBean>() : new ArrayList<>(all);
        // the notice and attendance conversations are always listed, with or without messages
        for (ContactBean group : new ContactBean[]{group(true), group(false)}) {
            // A group contact is inserted only when it is absent from the loaded list, so repeated
            // loads never add a second "-1" or "10" row.
            if (find(group.getUserId()) == null) {
                contactDao.insert(group);
                contacts.add(group);
            }
        }
        for (ContactBean contact : contacts) {
            List<MessageBean> messages;
            // Group contacts take the first message of their message type, and a person takes the
            // first message of page 0 for their user id; which message comes first is decided by
            // the DAO.
            if (contact.getType() == -1) {
                messages = messageDao.queryByType(4);
            } else if (contact.getType() == 10) {
                messages = messageDao.queryByType(2);
            } else {
                messages = messageDao.queryPage(0, contact.getUserId());
            }
            // A null or empty result sets the last message to null.
            contact.setLastMessage(messages == null || messages.isEmpty() ? null : messages.get(0));
        }
        send(1);
    }

    public void addMessage(MessageBean message) {
        ContactBean contact = contactOf(message);
        // A null message, or one whose resolved contact is null, ends the call without any handler
        // message.
        if (contact == null) {
            return;
        }
        ContactBean known = find(contact.getUserId());
        if (known == null) {
            // The DAO is checked on its own because contacts can lag behind it, for example before
            // loadContacts has run, and this avoids inserting a second row for the same id.
            if (!contactDao.containsUserId(contact.getUserId())) {
                contactDao.insert(contact);
            }
            contacts.add(contact);
            known = contact;
        }
        // The message passed in always becomes the last message; no timestamps are compared.
        known.setLastMessage(message);
        send(8);
    }

    public void updateMessage(MessageBean message) {
        ContactBean contact = contactOf(message);
        // Unlike addMessage, an unknown contact is not added; the list is still sorted and sent
        // with 8.
        ContactBean known = contact == null ? null : find(contact.getUserId());
        if (known != null) {
            known.setLastMessage(message);
        }
        send(8);
    }

    public void removeLatelyContact(ContactBean contact) {
        if (contact != null) {
            // Matching goes by user id, so a different object with the same id works; when nothing
            // matches, nothing is removed from the list.
            contacts.remove(find(contact.getUserId()));
            // The id must parse as a long. The group ids "-1" and "10" do, while a non-numeric or
            // null id throws NumberFormatException and send is skipped.
            contactDao.deleteById(Long.parseLong(contact.getUserId()));
        }
        send(8);
    }

    /**
     * Deletes every message kept for the current user; the contacts stay without a last message.
     */
    public void deleteMessage() {
        if (user != null) {
            messageDao.deleteByUserId(user.getUserId());
        }
        // Every contact in memory, the group contacts included, loses its last message, whether or
        // not the DAO delete ran.
        for (ContactBean contact : contacts) {
            contact.setLastMessage(null);
        }
        send(6);
    }

    private ContactBean contactOf(MessageBean message) {
        if (message == null) {
            return null;
        }
        // Types 4 and 2 map to a freshly built group contact; callers look it up by id, so which
        // object is returned does not matter.
        if (message.getType() == 4 || message.getType() == 2) {
            return group(message.getType() == 4);
        }
        ContactBean from = message.getFromUser();
        // A message the user sent belongs to the conversation with its receiver.
        if (from != null && user != null && user.getUserId() != null && user.getUserId().equals(from.getUserId())) {
            return message.getToUser();
        }
        // Incoming messages, and every message when the user or its id is null, go to the sender's
        // conversation.
        return from;
    }

    private static ContactBean group(boolean notice) {
        ContactBean group = new ContactBean();
        // For example, notice=true gives type -1 and id "-1", and false gives type 10 and id "10".
        group.setType(notice ? -1 : 10);
        group.setUserId(String.valueOf(group.getType()));
        group.setUserName(ResUtils.getString(notice ? R.string.class_notice : R.string.relevant_attendance));
        return group;
    }

    private ContactBean find(String userId) {
        for (ContactBean contact : contacts) {
            // A null id never matches, so find(null) returns null; if two contacts share an id,
            // the first one wins.
            if (contact.getUserId() != null && contact.getUserId().equals(userId)) {
                return contact;
            }
        }
        return null;
    }

    private void send(int what) {
        // Sorts in place by ContactBean's own ordering, so contacts keeps that order between
        // sends.
        Collections.sort(contacts);
        if (handler != null) {
            // Sends a copy, so later edits to contacts do not change a list the receiver already
            // holds.
            handler.sendMessage(what, new ArrayList<>(contacts));
        }
    }
}
