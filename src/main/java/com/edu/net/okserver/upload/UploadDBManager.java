/*
 * SQLite store for UploadInfo rows, one per taskKey, opened as a process-wide singleton with
 * OkGo's context. toValues and query map the thirteen saved fields to columns and back. Each
 * public method holds the instance lock, so calls from different threads do not overlap. The
 * request, listener, task and checked fields are never written, so objects read back carry only
 * the saved fields.
 */
package com.edu.net.okserver.upload;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.edu.net.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传任务表，应用重启后由 UploadManager 读回
 */
public class UploadDBManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "okserver_upload.db";
    private static final String TABLE = "upload";
    private static UploadDBManager mInstance;

    private UploadDBManager() {
        // Schema version 1; raising it runs onUpgrade, which drops the table and every saved task.
        super(OkGo.getContext(), DB_NAME, null, 1);
    }

    public static synchronized UploadDBManager getInstance() {
        if (mInstance == null) mInstance = new UploadDBManager();
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // taskKey as primary key lets replace() overwrite the existing row for a key instead of
        // adding a second one.
        db.execSQL("CREATE TABLE " + TABLE + " (taskKey TEXT PRIMARY KEY, url TEXT, sizeUrl TEXT, targetFolder TEXT,"
                + " targetPath TEXT, fileName TEXT, showFileName TEXT, user_id TEXT, progress REAL,"
                + " totalLength INTEGER, uploadLength INTEGER, networkSpeed INTEGER, state INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades discard all saved tasks rather than migrating rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    private static ContentValues toValues(UploadInfo info) {
        ContentValues values = new ContentValues();
        values.put("taskKey", info.getTaskKey());
        values.put("url", info.getUrl());
        values.put("sizeUrl", info.getSizeUrl());
        values.put("targetFolder", info.getTargetFolder());
        values.put("targetPath", info.getTargetPath());
        values.put("fileName", info.getFileName());
        values.put("showFileName", info.getShowFileName());
        values.put("user_id", info.getUser_id());
        values.put("progress", info.getProgress());
        values.put("totalLength", info.getTotalLength());
        values.put("uploadLength", info.getUploadLength());
        values.put("networkSpeed", info.getNetworkSpeed());
        values.put("state", info.getState());
        return values;
    }

    /** 按 taskKey 插入或整行替换 */
    public synchronized void replace(UploadInfo info) {
        getWritableDatabase().replace(TABLE, null, toValues(info));
    }

    public synchronized void update(UploadInfo info) {
        // Changes nothing when no row has this taskKey, unlike replace.
        getWritableDatabase().update(TABLE, toValues(info), "taskKey=?", new String[]{info.getTaskKey()});
    }

    public synchronized void delete(String taskKey) {
        // Deleting a key that is not stored changes nothing.
        getWritableDatabase().delete(TABLE, "taskKey=?", new String[]{taskKey});
    }

    public synchronized List<UploadInfo> getAll() {
        // Returns every row ordered by rowid.
        return query(null, null);
    }

    private List<UploadInfo> query(String selection, String[] args) {
        List<UploadInfo> list = new ArrayList<>();
        // A null selection reads all rows, and a null column list returns all columns.
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                UploadInfo info = new UploadInfo();
                // Columns are looked up by name, so reading does not depend on column order in the
                // table.
                info.setTaskKey(cursor.getString(cursor.getColumnIndex("taskKey")));
                info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                info.setSizeUrl(cursor.getString(cursor.getColumnIndex("sizeUrl")));
                info.setTargetFolder(cursor.getString(cursor.getColumnIndex("targetFolder")));
                info.setTargetPath(cursor.getString(cursor.getColumnIndex("targetPath")));
                info.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                info.setShowFileName(cursor.getString(cursor.getColumnIndex("showFileName")));
                info.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                info.setProgress(cursor.getFloat(cursor.getColumnIndex("progress")));
                info.setTotalLength(cursor.getLong(cursor.getColumnIndex("totalLength")));
                info.setUploadLength(cursor.getLong(cursor.getColumnIndex("uploadLength")));
                info.setNetworkSpeed(cursor.getLong(cursor.getColumnIndex("networkSpeed")));
                info.setState(cursor.getInt(cursor.getColumnIndex("state")));
                list.add(info);
            }
        } finally {
            // Closed in finally so an exception while mapping does not leak the cursor.
            cursor.close();
        }
        return list;
    }

    /** 关闭数据库，之后的读写会重新打开 */
    public synchronized void closeDatabase() {
        close();
    }
}
