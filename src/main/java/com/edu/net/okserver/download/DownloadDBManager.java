/*
 * Stores one row per download task, keyed by taskKey, in a single SQLite table and rebuilds
 * DownloadInfo objects from it. It is a process-wide singleton whose public methods are
 * synchronized on the instance, so database calls from different threads run one at a time.
 * OkGo.init must have run first, because the constructor takes the Context from OkGo. Only the
 * thirteen column fields of DownloadInfo are stored; request, listener, task and checked are lost
 * when the app restarts.
 */
package com.edu.net.okserver.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.edu.net.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务表，应用重启后由 DownloadManager 读回
 */
public class DownloadDBManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "okserver_download.db";
    private static final String TABLE = "download";
    private static DownloadDBManager mInstance;

    private DownloadDBManager() {
        // Schema version 1; raising this number runs onUpgrade.
        super(OkGo.getContext(), DB_NAME, null, 1);
    }

    public static synchronized DownloadDBManager getInstance() {
        if (mInstance == null) mInstance = new DownloadDBManager();
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // taskKey is the primary key, which is what makes replace overwrite a row instead of
        // adding a second one. Column names must match those used in toValues and getAll.
        db.execSQL("CREATE TABLE " + TABLE + " (taskKey TEXT PRIMARY KEY, url TEXT, targetFolder TEXT, targetPath TEXT,"
                + " fileName TEXT, showFileName TEXT, picUrl TEXT, user_id TEXT, progress REAL, totalLength INTEGER,"
                + " downloadLength INTEGER, networkSpeed INTEGER, state INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table, so every saved task is lost on an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Copies all thirteen persisted fields; a field added to DownloadInfo is saved only once it is
     * also added here, to onCreate and to getAll.
     */
    private static ContentValues toValues(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("taskKey", info.getTaskKey());
        values.put("url", info.getUrl());
        values.put("targetFolder", info.getTargetFolder());
        values.put("targetPath", info.getTargetPath());
        values.put("fileName", info.getFileName());
        values.put("showFileName", info.getShowFileName());
        values.put("picUrl", info.getPicUrl());
        values.put("user_id", info.getUser_id());
        values.put("progress", info.getProgress());
        values.put("totalLength", info.getTotalLength());
        values.put("downloadLength", info.getDownloadLength());
        values.put("networkSpeed", info.getNetworkSpeed());
        values.put("state", info.getState());
        return values;
    }

    /** 按 taskKey 插入或整行替换 */
    public synchronized void replace(DownloadInfo info) {
        // SQLite REPLACE deletes any row with the same taskKey and inserts a new one, which
        // normally gets a new rowid. A task saved again therefore moves to the end of getAll's
        // order.
        getWritableDatabase().replace(TABLE, null, toValues(info));
    }

    public synchronized void delete(String taskKey) {
        // Deleting an unknown key changes nothing.
        getWritableDatabase().delete(TABLE, "taskKey=?", new String[]{taskKey});
    }

    public synchronized List<DownloadInfo> getAll() {
        List<DownloadInfo> list = new ArrayList<>();
        // Rows come back in rowid order, which is the order of their last insert or replace.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                DownloadInfo info = new DownloadInfo();
                // Columns are looked up by name, so their order in the table does not matter.
                info.setTaskKey(cursor.getString(cursor.getColumnIndex("taskKey")));
                info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                info.setTargetFolder(cursor.getString(cursor.getColumnIndex("targetFolder")));
                info.setTargetPath(cursor.getString(cursor.getColumnIndex("targetPath")));
                info.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                info.setShowFileName(cursor.getString(cursor.getColumnIndex("showFileName")));
                info.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
                info.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                info.setProgress(cursor.getFloat(cursor.getColumnIndex("progress")));
                info.setTotalLength(cursor.getLong(cursor.getColumnIndex("totalLength")));
                info.setDownloadLength(cursor.getLong(cursor.getColumnIndex("downloadLength")));
                info.setNetworkSpeed(cursor.getLong(cursor.getColumnIndex("networkSpeed")));
                info.setState(cursor.getInt(cursor.getColumnIndex("state")));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** 关闭数据库，之后的读写会重新打开 */
    public synchronized void closeDatabase() {
        // Calls SQLiteOpenHelper.close; the next get…Database call opens the database again.
        close();
    }
}
