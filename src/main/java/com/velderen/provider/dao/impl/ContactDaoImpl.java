/*
 * Keeps the contacts saved by the logged-in user in a content provider table and mirrors them in
 * an in-memory ContactListStruct that is re-sorted after each load or insert. findAll reloads the
 * cache from rows whose con_saveuser matches MessageDaoImpl.currentUserId() and sets loaded.
 * findAllCached serves that cache while loaded is true, and clearCache resets it so the next call
 * queries again. insert and deleteById change both table and cache, while updateByUserId and
 * saveDirtyToDb write only to the table. containsUserId looks at the cache alone, so it sees a
 * contact only after a load or an insert.
 */
package com.velderen.provider.dao.impl;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.velderen.MainApp;
import com.velderen.beans.ContactBean;
import com.velderen.provider.ContactListStruct;
import com.velderen.provider.dao.ContactDao;
import com.velderen.provider.sqlite.TableInfo.ContactTableData;

import java.util.Collections;
import java.util.List;

public class ContactDaoImpl implements ContactDao {

    /**
     * In-memory copy of the current user's contacts; it is also the monitor that findAll and
     * findByUserId hold while reading their cursors.
     */
    private ContactListStruct<ContactBean> contactList = new ContactListStruct<>();
    /**
     * Set by a successful findAll and cleared by clearCache; findAllCached uses it to decide
     * whether to query.
     */
    private boolean loaded = false;

    private ContentResolver contentResolver;

    public ContactDaoImpl() {
        this.contentResolver = MainApp.getInstance().getContentResolver();
    }

    @Override
    public ContactBean insert(ContactBean item) {
        // Duplicates are checked against the cache only; if the user ID is already cached, nothing
        // is written and the item is returned unchanged.
        if (!contactList.contains(item.getUserId())) {
            ContentValues initialValues = new ContentValues();
            initialValues.put("con_userid", item.getUserId());
            initialValues.put("con_displayname", item.getUserName());
            initialValues.put("con_usertype", item.getType());
            initialValues.put("con_picurl", item.getPicUrl());
            // Tags the row with the logged-in user, so findAll and deleteById only see rows saved
            // under that user.
            initialValues.put("con_saveuser", MessageDaoImpl.currentUserId());
            contentResolver.insert(ContactTableData.contentUri, initialValues);
            contactList.add(item);
            //保存并排序
            Collections.sort(contactList.getList());
        }
        return item;
    }

    @Override
    public List<ContactBean> findAllCached() {
        // Serves the cache only after findAll has filled it; otherwise it queries the provider,
        // whose result can be null.
        if (loaded && contactList != null) {
            return contactList.getList();
        }
        return findAll();
    }

    @Override
    public boolean deleteById(long id) {
        // id is the contact's user ID, a number; only the logged-in user's row goes
        String[] whereArgs = {String.valueOf(id), MessageDaoImpl.currentUserId()};
        // Drops the cached entry found by the same string ID that the delete query uses.
        contactList.getList().remove(contactList.getByUserId(whereArgs[0]));
        return contentResolver.delete(ContactTableData.contentUri, "con_userid=? and con_saveuser=?", whereArgs) > 0;
    }

    @Override
    public boolean updateById(ContactBean item, long id) {
        // Always reports failure and writes nothing; updates go through updateByUserId instead.
        return false;
    }

    @Override
    public boolean updateByUserId(ContactBean item, String userId) {
        // Matches on con_userid alone, so every row with that ID is updated. con_saveuser is not
        // changed and the cache is not touched.
        String where = "con_userid=?";
        String[] whereArgs = {userId};
        ContentValues values = new ContentValues();
        values.put("con_userid", item.getUserId());
        values.put("con_displayname", item.getUserName());
        values.put("con_usertype", item.getType());
        values.put("con_picurl", item.getPicUrl());
        int updateCount = contentResolver.update(ContactTableData.contentUri, values, where, whereArgs);
        return updateCount > 0;
    }

    @Override
    public boolean containsUserId(String userId) {
        return contactList.contains(userId);
    }

    @Override
    public ContactBean findByUserId(String useId) {

        String where = "con_userid=?";
        String[] whereArgs = {useId};
        // The table is read first, so a stored row takes precedence over the cache; only the first
        // matching row is used.
        Cursor cursor = contentResolver.query(ContactTableData.contentUri, null, where, whereArgs, null);

        ContactBean contact = null;
        if (cursor != null) {
            synchronized (contactList) {
                if (cursor.moveToFirst()) {
                    contact = new ContactBean();
                    contact.setUserId(cursor.getString(cursor.getColumnIndex("con_userid")));
                    contact.setUserName(cursor.getString(cursor.getColumnIndex("con_displayname")));
                    contact.setType(cursor.getInt(cursor.getColumnIndex("con_usertype")));
                    contact.setPicUrl(cursor.getString(cursor.getColumnIndex("con_picurl")));
                    cursor.close();
                    return contact;
                }
                cursor.close();
            }
        }

        // Reached when the cursor is null or has no row; the result is null if the cache has no
        // such contact either.
        contact = contactList.getByUserId(useId);

        return contact;
    }

    @Override
    public void saveDirtyToDb() {
        // Writes back each cached contact whose isSaveDB flag is set; the flag itself is left as
        // it is.
        List<ContactBean> list = contactList.getList();
        for (ContactBean item : list) {
            if (item != null && item.isSaveDB()) {
                updateByUserId(item, item.getUserId());
            }
        }
    }

    @Override
    public void clearCache() {
        loaded = false;
        if (contactList != null && contactList.size() > 0) {
            contactList.clear();
        }
    }

    @Override
    public List<ContactBean> findAll() {
        List<ContactBean> result = null;
        Cursor cursor = contentResolver.query(ContactTableData.contentUri, null, "con_saveuser=?", new String[]{MessageDaoImpl.currentUserId()}, null);
        if (cursor != null) {
            synchronized (contactList) {
                // Clears the cache before filling it, so it ends up holding exactly the rows
                // returned. With no rows it ends empty and loaded still becomes true.
                contactList.clear();
                if (cursor.moveToFirst()) {
                    do {
                        ContactBean contact = new ContactBean();
                        contact.setUserId(cursor.getString(cursor.getColumnIndex("con_userid")));
                        contact.setUserName(cursor.getString(cursor.getColumnIndex("con_displayname")));
                        contact.setType(cursor.getInt(cursor.getColumnIndex("con_usertype")));
                        contact.setPicUrl(cursor.getString(cursor.getColumnIndex("con_picurl")));
                        contactList.add(contact);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                //保存并排序
                Collections.sort(contactList.getList());
                loaded = true;
                result = contactList.getList();
            }
        }
        // Null only when the provider returned no cursor; in that case loaded keeps its previous
        // value.
        return result;
    }
}
