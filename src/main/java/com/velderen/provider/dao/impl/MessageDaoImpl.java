/*
 * Stores and reads chat messages in one SQLite table. saveMessage flattens a message and its
 * sender and receiver into columns, and query rebuilds MessageBean objects with new ContactBean
 * instances from those columns. Deletes and counts each run one where clause with bound arguments,
 * and the counts are plain row counts of the matching rows. getContact combines the contact DAO
 * reached through MessageManager with the newest message of a conversation.
 */
package com.velderen.provider.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.beans.UserBean;
import com.velderen.provider.dao.MessageDao;
import com.velderen.provider.sqlite.DBHelper;
import com.velderen.provider.sqlite.TableInfo.MessageTableData;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.chat.MessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Message DAO over the shared DBHelper. Rows belong to the user they were received for
 * (saveUser); the queries without a user argument read the logged-in user's rows.
 */
public class MessageDaoImpl implements MessageDao {

    private static final int PAGE_SIZE = 20;
    private static final String TABLE = MessageTableData.TABLE;

    private DBHelper dbHelper;
    /**
     * Used only by getContact, to reach the contact DAO.
     */
    private MessageManager messageManager;

    public MessageDaoImpl(Context context, MessageManager messageManager) {
        this.dbHelper = DBHelper.getInstance(context);
        this.messageManager = messageManager;
    }

    @Override
    public void saveMessage(MessageBean message) {
        ContentValues values = new ContentValues();
        values.put(MessageTableData.usmId, message.getUsmID());
        values.put(MessageTableData.title, message.getTitle());
        values.put(MessageTableData.desc, message.getDesc());
        values.put(MessageTableData.type, message.getType());
        values.put(MessageTableData.plugType, message.getPlugType());
        values.put(MessageTableData.createTime, message.getCreateTime());
        values.put(MessageTableData.attachment, message.getAttachment());
        values.put(MessageTableData.receipt, message.getReceipt());
        ContactBean from = message.getFromUser();
        // A missing sender or receiver leaves its four columns unset; they read back as null
        // strings and type 0 through getInt.
        if (from != null) {
            values.put(MessageTableData.fromId, from.getUserId());
            values.put(MessageTableData.fromName, from.getUserName());
            values.put(MessageTableData.fromPicUrl, from.getPicUrl());
            values.put(MessageTableData.fromType, from.getType());
        }
        ContactBean to = message.getToUser();
        if (to != null) {
            values.put(MessageTableData.toId, to.getUserId());
            values.put(MessageTableData.toName, to.getUserName());
            values.put(MessageTableData.toPicUrl, to.getPicUrl());
            values.put(MessageTableData.toType, to.getType());
        }
        values.put(MessageTableData.saveUser, message.getSaveUser());
        long id = dbHelper.getWritableDatabase().insert(TABLE, null, values);
        // insert returns -1 on failure; the message then keeps whatever id it had.
        if (id > 0) {
            message.setId(id);
        }
    }

    @Override
    public boolean deleteById(long id) {
        // The id is bound as a string; the result is true only when a row with that id was
        // removed.
        return delete("_id=?", String.valueOf(id)) > 0;
    }

    @Override
    public void deleteByUserId(String userId) {
        // Matches the owner column, not the sender or receiver columns.
        delete(MessageTableData.saveUser + "=?", userId);
    }

    @Override
    public void deleteByUsmId(String usmId) {
        delete(MessageTableData.usmId + "=?", usmId);
    }

    @Override
    public int countUnread(String userId) {
        // Counts every row kept for userId, whatever its sender, type or receipt. The two counters
        // below are scoped to the logged-in user instead.
        return count(MessageTableData.saveUser + "=?", userId);
    }

    @Override
    public int getUnreadCountByType(int type) {
        return count(MessageTableData.saveUser + "=? and " + MessageTableData.type + "=?",
                currentUserId(), String.valueOf(type));
    }

    @Override
    public int getUnreadCountByUser(String contactId) {
        // A contact matches as sender or as receiver, so both directions of a conversation count;
        // contactId is bound once for each placeholder.
        return count(MessageTableData.saveUser + "=? and (" + MessageTableData.fromId + "=? or "
                + MessageTableData.toId + "=?)", currentUserId(), contactId, contactId);
    }

    @Override
    public ContactBean getContact(String contactId) {
        ContactBean contact = messageManager.getContactDao().findByUserId(contactId);
        // Pages are ordered newest first, so element 0 of page 0 is the latest message for this
        // contact.
        List<MessageBean> latest = queryPage(0, contactId);
        if (!latest.isEmpty()) {
            MessageBean last = latest.get(0);
            if (contact == null) {
                // a copy, so that the contact and its last message don't point at each other
                ContactBean from = last.getFromUser();
                contact = new ContactBean();
                contact.setUserId(from.getUserId());
                contact.setUserName(from.getUserName());
                contact.setPicUrl(from.getPicUrl());
                contact.setType(from.getType());
            }
            contact.setLastMessage(last);
        }
        // With no stored contact and no messages the result is null; a stored contact with no
        // messages keeps its previous last message.
        return contact;
    }

    @Override
    public List<MessageBean> queryByType(int type) {
        // Passes a null limit, so every matching row is returned, newest _id first.
        return query(MessageTableData.saveUser + "=? and " + MessageTableData.type + "=?",
                new String[]{currentUserId(), String.valueOf(type)}, null);
    }

    @Override
    public List<MessageBean> queryPage(int pageNo, String contactId) {
        return query(MessageTableData.saveUser + "=? and (" + MessageTableData.fromId + "=? or "
                        + MessageTableData.toId + "=?)", new String[]{currentUserId(), contactId, contactId},
                Math.max(pageNo, 0) * PAGE_SIZE + "," + PAGE_SIZE);
    }

    /**
     * The logged-in user, whose messages and conversations are the ones kept and read.
     */
    static String currentUserId() {
        UserBean user = AccountManager.getInstance().getUser();
        // Falls back to the empty string rather than null because SQLiteDatabase rejects null
        // among bound string arguments.
        return user == null || user.getUserId() == null ? "" : user.getUserId();
    }

    private int delete(String where, String arg) {
        // A null argument is likewise bound as the empty string to avoid a null bind value.
        return dbHelper.getWritableDatabase().delete(TABLE, where, new String[]{arg == null ? "" : arg});
    }

    private int count(String where, String... args) {
        // queryNumEntries runs a COUNT query, and its long result is narrowed to int.
        return (int) DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), TABLE, where, args);
    }

    private List<MessageBean> query(String where, String[] args, String limit) {
        List<MessageBean> result = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Reads all columns, newest _id first; a null limit means no limit.
        Cursor cursor = db.query(TABLE, null, where, args, null, null, "_id desc", limit);
        // An empty result gives an empty list, never null.
        while (cursor.moveToNext()) {
            MessageBean message = new MessageBean();
            message.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            message.setUsmID(cursor.getString(cursor.getColumnIndex(MessageTableData.usmId)));
            message.setTitle(cursor.getString(cursor.getColumnIndex(MessageTableData.title)));
            message.setDesc(cursor.getString(cursor.getColumnIndex(MessageTableData.desc)));
            message.setType(cursor.getInt(cursor.getColumnIndex(MessageTableData.type)));
            message.setPlugType(cursor.getInt(cursor.getColumnIndex(MessageTableData.plugType)));
            message.setCreateTime(cursor.getString(cursor.getColumnIndex(MessageTableData.createTime)));
            message.setAttachment(cursor.getString(cursor.getColumnIndex(MessageTableData.attachment)));
            message.setReceipt(cursor.getInt(cursor.getColumnIndex(MessageTableData.receipt)));
            message.setFromUser(contact(cursor, MessageTableData.fromId, MessageTableData.fromName,
                    MessageTableData.fromPicUrl, MessageTableData.fromType));
            message.setToUser(contact(cursor, MessageTableData.toId, MessageTableData.toName,
                    MessageTableData.toPicUrl, MessageTableData.toType));
            message.setSaveUser(cursor.getString(cursor.getColumnIndex(MessageTableData.saveUser)));
            result.add(message);
        }
        // The cursor is closed before returning, so callers hold only bean copies.
        cursor.close();
        return result;
    }

    /**
     * Builds a new ContactBean from four column names; query uses it for both the sender and the
     * receiver columns.
     */
    private static ContactBean contact(Cursor cursor, String id, String name, String picUrl, String type) {
        ContactBean contact = new ContactBean();
        contact.setUserId(cursor.getString(cursor.getColumnIndex(id)));
        contact.setUserName(cursor.getString(cursor.getColumnIndex(name)));
        contact.setPicUrl(cursor.getString(cursor.getColumnIndex(picUrl)));
        contact.setType(cursor.getInt(cursor.getColumnIndex(type)));
        return contact;
    }
}
