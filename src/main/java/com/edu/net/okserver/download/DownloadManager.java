/*
 * Keeps the process-wide list of download tasks, mirrored row by row in DownloadDBManager, and
 * turns add, pause, start-all and remove calls into DownloadTask runs. The constructor reloads
 * every stored row and gives each one a new GET request for its saved url. Rows left WAITING or
 * DOWNLOADING become PAUSE, so nothing counts as running until addTask or startAllTask creates a
 * task. addTask picks a file name that does not clash under the target folder, stores the row,
 * then creates a DownloadTask, which submits itself to the shared pool. Pausing and removal act
 * through the DownloadTask held on each DownloadInfo.
 */
package com.edu.net.okserver.download;

import android.os.Environment;

import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.request.BaseRequest;
import com.edu.net.okserver.listener.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 下载任务管理，任务列表保存在数据库中
 */
public class DownloadManager {
    /**
     * Task states stored in DownloadInfo and the database; DownloadTask moves a task through
     * WAITING and DOWNLOADING and ends it in FINISH, PAUSE or ERROR.
     */
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    /**
     * Appended to the external storage directory to form the default target folder.
     */
    public static final String DM_TARGET_FOLDER = File.separator + "download" + File.separator;
    private static DownloadManager mInstance;

    /**
     * Wrapped by Collections.synchronizedList; single calls lock it internally, and every loop
     * here either holds its lock or iterates over a copy.
     */
    private final List<DownloadInfo> mDownloadInfoList;
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private String mTargetFolder;

    /**
     * Runs inside getInstance's lock, so the database is read into the list once per process.
     */
    private DownloadManager() {
        mTargetFolder = Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER;
        mDownloadInfoList = Collections.synchronizedList(new ArrayList<DownloadInfo>());
        // 上次退出时未结束的任务改为暂停，可以续传
        for (DownloadInfo info : DownloadDBManager.getInstance().getAll()) {
            // Requests are not stored in the database, so each restored task gets a new GET for
            // its saved url.
            info.setRequest(OkGo.get(info.getUrl()));
            if (info.getState() == WAITING || info.getState() == DOWNLOADING) {
                info.setState(PAUSE);
                // A task restored as paused shows zero speed until it runs again.
                info.setNetworkSpeed(0);
                DownloadDBManager.getInstance().replace(info);
            }
            mDownloadInfoList.add(info);
        }
    }

    public static synchronized DownloadManager getInstance() {
        if (mInstance == null) mInstance = new DownloadManager();
        return mInstance;
    }

    /**
     * 添加并开始下载；taskKey 已存在时沿用原任务，只有无、暂停、出错的任务会重新开始
     */
    public void addTask(String user_id, String picUrl, String showFileName, String taskKey, BaseRequest request, DownloadListener listener) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) {
            info = new DownloadInfo();
            info.setTaskKey(taskKey);
            info.setUser_id(user_id);
            info.setPicUrl(picUrl);
            info.setShowFileName(showFileName);
            info.setUrl(request.getBaseUrl());
            info.setRequest(request);
            // Strips any query or fragment, then keeps the text after the last slash: a url ending
            // in /a/b.apk?x=1 gives b.apk.
            String path = request.getBaseUrl().replaceAll("[?#].*$", "");
            String fileName = path.substring(path.lastIndexOf('/') + 1);
            String newName = fileName;
            // Adds a counter prefix until no listed task owns the path: if b.apk is taken it tries
            // 1_b.apk, then 2_b.apk, comparing against each task's targetPath.
            for (int i = 1; isTargetPathUsed(new File(mTargetFolder, newName).getAbsolutePath()); i++) newName = i + "_" + fileName;
            info.setFileName(newName);
            info.setTargetFolder(mTargetFolder);
            info.setTargetPath(new File(mTargetFolder, info.getFileName()).getAbsolutePath());
            info.setState(NONE);
            DownloadDBManager.getInstance().replace(info);
            mDownloadInfoList.add(info);
        }
        // A null listener keeps whatever listener the existing task already had.
        if (listener != null) info.setListener(listener);
        int state = info.getState();
        // WAITING, DOWNLOADING and FINISH tasks are left alone, so a repeated call does not start
        // a second run for the same info; the DownloadTask constructor itself submits the run.
        if (state == NONE || state == PAUSE || state == ERROR) {
            info.setTask(new DownloadTask(info));
        }
    }

    /**
     * Returns the live synchronized list, not a copy; code that iterates it must hold its lock, as
     * DownloadTask.postMessage does.
     */
    public List<DownloadInfo> getDownLoadList() {
        return mDownloadInfoList;
    }

    public DownloadInfo getDownloadInfo(String taskKey) {
        synchronized (mDownloadInfoList) {
            for (DownloadInfo info : mDownloadInfoList) {
                // A null taskKey throws NullPointerException; the first match in insertion order
                // is returned.
                if (taskKey.equals(info.getTaskKey())) return info;
            }
        }
        return null;
    }

    private boolean isTargetPathUsed(String targetPath) {
        synchronized (mDownloadInfoList) {
            for (DownloadInfo info : mDownloadInfoList) {
                if (targetPath.equals(info.getTargetPath())) return true;
            }
        }
        return false;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public String getTargetFolder() {
        return mTargetFolder;
    }

    /**
     * Only tasks added afterwards use the new folder; existing entries keep their stored paths.
     */
    public void setTargetFolder(String targetFolder) {
        mTargetFolder = targetFolder;
    }

    public void pauseTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        // Tasks without a DownloadTask, or in NONE, PAUSE, FINISH or ERROR, are ignored.
        if (info != null && info.getTask() != null
                && (info.getState() == WAITING || info.getState() == DOWNLOADING)) {
            info.getTask().pause();
        }
    }

    /** 先暂停等待中的，再暂停下载中的，避免空出的线程被等待任务占用 */
    public void pauseAllTask() {
        for (DownloadInfo info : new ArrayList<>(mDownloadInfoList)) {
            if (info.getState() == WAITING) pauseTask(info.getTaskKey());
        }
        for (DownloadInfo info : new ArrayList<>(mDownloadInfoList)) {
            if (info.getState() == DOWNLOADING) pauseTask(info.getTaskKey());
        }
    }

    public void startAllTask() {
        for (DownloadInfo info : new ArrayList<>(mDownloadInfoList)) {
            // Passes each task's own fields back to addTask, so only NONE, PAUSE and ERROR tasks
            // get a new DownloadTask.
            addTask(info.getUser_id(), info.getPicUrl(), info.getShowFileName(), info.getTaskKey(), info.getRequest(), info.getListener());
        }
    }

    /** 删除任务，isDeleteFile 为 true 时同时删除已下载的文件 */
    public void removeTask(String taskKey, boolean isDeleteFile) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) return;
        // Pausing first stops the run; once the entry leaves the list, later postMessage calls
        // from that run no longer write the row back.
        pauseTask(taskKey);
        synchronized (mDownloadInfoList) {
            mDownloadInfoList.remove(info);
            if (isDeleteFile && info.getTargetPath() != null) {
                File file = new File(info.getTargetPath());
                // If the delete fails, the file is scheduled for deletion when the JVM exits.
                if (file.isFile() && !file.delete()) file.deleteOnExit();
            }
            // Deleting while holding the list lock orders it against DownloadTask.postMessage,
            // which checks membership and writes under the same lock.
            DownloadDBManager.getInstance().delete(taskKey);
        }
    }
}
