/*
 * Provides singleton access to the edu_localvideo SQLite table, which records video files per user
 * with a task key, folder, path, names, size and a numeric state. On construction it loads the
 * current user's rows through findAll and rewrites every row in state 1, 2 or 3 to state 3, saving
 * each change with updateStateByFileName. The two update methods share a ReentrantLock and run
 * inside a transaction, while insert, deleteById and findAll go straight to the database. findAll,
 * and so the first getInstance call, needs AccountManager to hold a logged-in user.
 */
package com.velderen.provider.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velderen.MainApp;
import com.velderen.beans.LocalVideoBean;
import com.velderen.http.CallServer;
import com.velderen.provider.dao.LocalVideoDao;
import com.velderen.provider.sqlite.DBHelper;
import com.velderen.provider.sqlite.TableInfo.LocalVideoTableData;
import com.velderen.views.activitys.account.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LocalVideoDaoImpl implements LocalVideoDao {

    /**
     * Rows loaded at construction time; later inserts or deletes do not refresh this list.
     */
    private List<LocalVideoBean> videoList;

	private DBHelper dbHelper;
    /**
     * Created on the first getInstance call using the application context.
     */
    private static LocalVideoDao instance;

    /**
     * Serialises the two update methods so their transactions on the shared database do not
     * interleave.
     */
    private Lock lock = new ReentrantLock();

    private LocalVideoDaoImpl(Context context) {
        dbHelper = DBHelper.getInstance(context);
        videoList = findAll();
        // Example: rows in states 1, 2, 3 and 4 end up as 3, 3, 3 and 4, and each changed row is
        // written back by its file name.
        if (videoList != null && videoList.size() > 0) {
            for (LocalVideoBean video : videoList) {
                // 将状态为1、2、3的任务统一重置为3
                if (video.getState() == 1
                ||video.getState() == 2
                        ||video.getState() == 3){
                    video.setState(3);
                    updateStateByFileName(video,video.getFileName());
                }
            }
        }
    }

    public static LocalVideoDao getInstance() {
        if (instance == null) {
            instance = new LocalVideoDaoImpl(MainApp.getInstance());
        }
        return instance;
    }

	@Override
	public LocalVideoBean insert(LocalVideoBean item) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put(LocalVideoTableData.userId, item.getUserId());
        initialValues.put(LocalVideoTableData.taskKey, item.getTaskKey());
        initialValues.put(LocalVideoTableData.targetFolder, item.getTargetFolder());
        initialValues.put(LocalVideoTableData.targetPath, item.getTargetPath());
        initialValues.put(LocalVideoTableData.fileName, item.getFileName());
        initialValues.put(LocalVideoTableData.showFileName, item.getShowFileName());
        initialValues.put(LocalVideoTableData.totalSize, item.getTotalSize());
        initialValues.put(LocalVideoTableData.state, item.getState());
        // db.insert returns -1 on failure, in which case the item keeps its previous id.
        long id = db.insert("edu_localvideo", null, initialValues);
        if (id > 0) {
            item.setId(id);
        }
		return item;
	}

	@Override
	public boolean deleteById(long id) {
		SQLiteDatabase db = getWritableDatabase();
		int count = db.delete("edu_localvideo", "_id=? ", new String[] { String.valueOf(id) });
		return count > 0;
	}

	@Override
	public boolean updateById(LocalVideoBean item, long id) {
		boolean result = false;
        lock.lock();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            String where = "_id=?";
            String[] whereArgs = { String.valueOf(id) };
            ContentValues values = new ContentValues();
            // Only showFileName is written; every other field of item is ignored.
            values.put(LocalVideoTableData.showFileName, item.getShowFileName());
            int count = db.update("edu_localvideo", values, where, whereArgs);
            if (count > 0) {
                result = true;
            }
            // Marking the transaction successful is what lets endTransaction commit; without it
            // the update is rolled back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return result;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            lock.unlock();
        }
		return result;
	}

    @Override
    public boolean updateStateByFileName(LocalVideoBean item, String fileName) {
        boolean result = false;
        lock.lock();
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // Applies the state to every row with this file name, whatever its user.
            String where = LocalVideoTableData.fileName + "=?";
            String[] whereArgs = { fileName };
            ContentValues values = new ContentValues();
            values.put(LocalVideoTableData.state, item.getState());
            int count = db.update("edu_localvideo", values, where, whereArgs);
            if (count > 0) {
                result = true;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return result;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            lock.unlock();
        }
        return result;
    }

	/**
	 * Synchronized so that calls to the helper made through this DAO run one at a time.
	 */
	protected final synchronized SQLiteDatabase getReadableDatabase() {
		return dbHelper.getReadableDatabase();
	}

	protected final synchronized SQLiteDatabase getWritableDatabase() {
		return dbHelper.getWritableDatabase();
	}

    @Override
    public List<LocalVideoBean> findAll() {
        List<LocalVideoBean> result = null;
        SQLiteDatabase db = getReadableDatabase();
        // Stored user IDs are the server prefix joined to the account's user ID, so rows belonging
        // to another server or account are left out. Rows come back newest first by _id.
        Cursor cursor = db.query("edu_localvideo", null, LocalVideoTableData.userId + "=?", new String[]{CallServer.getInstance().getServerPrefix() + AccountManager.getInstance().getUser().getUserId()}, null, null, "_id desc");
        if (cursor != null) {
            // An empty list means no rows matched; null is returned only when the query gives no
            // cursor.
            result = new ArrayList<LocalVideoBean>();
            if (cursor.moveToFirst()) {
                do {
                    LocalVideoBean item = new LocalVideoBean();
                    item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                    item.setUserId(cursor.getString(cursor.getColumnIndex(LocalVideoTableData.userId)));
                    item.setTaskKey(cursor.getString(cursor.getColumnIndex(LocalVideoTableData.taskKey)));
                    item.setTargetFolder(cursor.getString(cursor.getColumnIndex(LocalVideoTableData.targetFolder)));
                    item.setTargetPath(cursor.getString(cursor.getColumnIndex(LocalVideoTableData.targetPath)));
                    item.setFileName(cursor.getString(cursor.getColumnIndex(LocalVideoTableData.fileName)));
                    item.setShowFileName(cursor.getString(cursor.getColumnIndex(LocalVideoTableData.showFileName)));
                    item.setTotalSize(cursor.getLong(cursor.getColumnIndex(LocalVideoTableData.totalSize)));
                    item.setState(cursor.getInt(cursor.getColumnIndex(LocalVideoTableData.state)));
                    result.add(item);
                } while (cursor.moveToNext());
                cursor.close();
            }else {
                cursor.close();
            }
        } else {
            db.close();
        }

        return result;
    }
}
