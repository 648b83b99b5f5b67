/*
 * Filters the contacts cached by MessageManager's ContactDao against a keyword and hands the
 * matches to the handler set through setHandler. init must run before searchMsg, because searchMsg
 * calls contactDao without a null check. release clears only the handler, so a later search still
 * runs but its result is dropped.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.model.BasicModel;
import com.velderen.beans.ContactBean;
import com.velderen.provider.dao.ContactDao;
import com.velderen.views.activitys.chat.MessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the contacts whose name or user ID contains the keyword, ignoring case (message 7).
 */
public class MsgSearchModelImpl implements BasicModel {
    private ModelHandler handler;
    private ContactDao contactDao;

    @Override
    public boolean init() {
        contactDao = MessageManager.getInstance().getContactDao();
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

    public void searchMsg(String keyword) {
        List<ContactBean> found = new ArrayList<>();
        // A null or blank keyword becomes empty, which skips the loop and still sends an empty
        // list; " Li " becomes "li" and matches a user name "Alice".
        String key = keyword == null ? "" : keyword.trim().toLowerCase();
        // A null list from the DAO is treated like an empty one.
        List<ContactBean> all = contactDao.findAllCached();
        if (!key.isEmpty() && all != null) {
            for (ContactBean contact : all) {
                if (contains(contact.getUserName(), key) || contains(contact.getUserId(), key)) {
                    found.add(contact);
                }
            }
        }
        // The list is sent even when empty, so the receiver always gets an answer while a handler
        // is set.
        if (handler != null) {
            handler.sendMessage(7, found);
        }
    }

    /**
     * A null field never matches. Only the field is lowercased here, because the key arrives
     * already trimmed and lowercased.
     */
    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase().contains(key);
    }
}
