/*
 * Lazily created singleton over the edu_loginrecord SQLite table, which it reaches through its own
 * DBHelper. recordLogin stamps a record with the current time, the given IP and the user's ID,
 * then passes it to insert. findAllGroupedByIp and findAll each return one entry per distinct IP
 * or user ID, ordered by loginNum and then createTime, both descending. Only _id and the grouping
 * column are filled in on those entries. updateById raises loginNum by one from the value the bean
 * carries.
 */
package com.velderen.provider.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velderen.MainApp;
import com.velderen.beans.LoginRecordBean;
import com.velderen.beans.UserBean;
import com.velderen.provider.dao.LoginRecordDAO;
import com.velderen.provider.sqlite.DBHelper;
import com.velderen.provider.sqlite.TableInfo.LoginRecordTableData;

import java.util.ArrayList;
import java.util.List;

public class LoginRecordDaoImpl implements LoginRecordDAO {
    private DBHelper dbHelper;
    private static LoginRecordDAO instance;

    private LoginRecordDaoImpl(Context context) {
        // Opens its own DBHelper on the given context instead of sharing one.
        this.dbHelper = new DBHelper(context);
    }

    public static LoginRecordDAO getInstance() {
        if (instance == null) {
            instance =  new LoginRecordDaoImpl(MainApp.getInstance());
        }
        return instance;
    }

    /**
     * 插入本次登录记录
     *
     * @param item 本次登录记录实例
     * @return 返回本次登录记录实例
     */
    @Override
    public LoginRecordBean insert(LoginRecordBean item) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // 把相关值放入ContentValues中
        ContentValues initialValues = new ContentValues();
        initialValues.put(LoginRecordTableData.userId, item.getUserId());
        initialValues.put(LoginRecordTableData.loginIp, item.getLoginIp());
        // loginNum is not written, so a new row gets the column's default.
        initialValues.put(LoginRecordTableData.createTime, item.getCreateTime());
        // 插入一条记录,这个方法会返回新插入行的ID
        long id = db.insert("edu_loginrecord", null, initialValues);
        // A failed insert returns -1, so the id is set only on success.
        if (id > 0) {
            item.setId(id);
        }
        return item;
    }

    /**
     * 查询按IP分组的记录列表
     *
     * @return 返回一个List<LoginRecordBean>实例
     */
    @Override
    public List<LoginRecordBean> findAllGroupedByIp() {
        List<LoginRecordBean> result = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // cursor实例，按IP分组查询本地数据库中的记录
        String orderby = LoginRecordTableData.loginNum + " desc," + LoginRecordTableData.createTime + " desc";
        // distinct combined with grouping by loginIp gives one row per IP; its _id belongs to one
        // of the rows in that group.
        Cursor cursor = db.query(true,"edu_loginrecord", new String[]{"_id",LoginRecordTableData.loginIp},null,null, LoginRecordTableData.loginIp, null, orderby, null);
        if (cursor != null) {
            // Empty list when nothing is stored; null only when there is no cursor.
            result = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    LoginRecordBean item = new LoginRecordBean();
                    item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                    item.setLoginIp(cursor.getString(cursor.getColumnIndex(LoginRecordTableData.loginIp)));
                    result.add(item);
                } while (cursor.moveToNext());
                cursor.close();
            }else {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public void recordLogin(UserBean CurrentUser, String CurrentIP) {
        LoginRecordBean loginRecord = new LoginRecordBean();
        // Creation time in epoch milliseconds, which the list queries sort on after loginNum.
        loginRecord.setCreateTime(System.currentTimeMillis());
        loginRecord.setLoginIp(CurrentIP);
        // CurrentUser must not be null; its user ID is the only field taken from it.
        loginRecord.setUserId(CurrentUser.getUserId());
        //  记录该条登录记录
        insert(loginRecord);
    }

    @Override
    public boolean deleteById(long id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.delete("edu_loginrecord", "_id=?", new String[] {String.valueOf(id)});
        return count > 0;
    }

    @Override
    public boolean updateById(LoginRecordBean item, long id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String where = "_id=?";
        String[] whereArgs = {String.valueOf(id)};
        ContentValues values = new ContentValues();
        // Writes the bean's loginNum plus one, so the bean must carry the current count; for
        // example, a count of 4 is stored as 5. No other column changes.
        values.put(LoginRecordTableData.loginNum, item.getLoginNum() + 1);
        int count = db.update("edu_loginrecord", values, where, whereArgs);
        return count > 0;
    }

    @Override
    public List<LoginRecordBean> findAll() {
        List<LoginRecordBean> result = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // cursor实例，按用户ID分组查询本地数据库中的记录
        String orderby = LoginRecordTableData.loginNum + " desc," + LoginRecordTableData.createTime + " desc";
        // Same grouping as findAllGroupedByIp but by userId, giving one entry per user who has
        // logged in.
        Cursor cursor = db.query(true,"edu_loginrecord", new String[]{"_id",LoginRecordTableData.userId},null,null, LoginRecordTableData.userId, null, orderby, null);
        if (cursor != null) {
            result = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    LoginRecordBean item = new LoginRecordBean();
                    item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                    item.setUserId(cursor.getString(cursor.getColumnIndex(LoginRecordTableData.userId)));
                    result.add(item);
                } while (cursor.moveToNext());
                cursor.close();
            }else {
                cursor.close();
            }
        }
        return result;
    }
}
