/*
 * A plain mutable bean for one download task, with no checks in its setters. Its thirteen fields
 * from taskKey to state match the table columns one to one, and DownloadDBManager.toValues and
 * getAll copy them. request, listener, task and checked are never written to the table, so after a
 * reload from getAll they are null or false until set again.
 */
package com.edu.net.okserver.download;

import com.edu.net.okgo.request.BaseRequest;
import com.edu.net.okserver.listener.DownloadListener;

/**
 * 一个下载任务的状态，保存在 DownloadDBManager 的表中（request 由 url 重建，listener、task 只在内存中）
 * 状态：0 无，1 等待，2 下载中，3 暂停，4 完成，5 出错
 */
public class DownloadInfo {
    /**
     * Primary key of the table; two infos with the same taskKey overwrite each other's row when
     * saved.
     */
    private String taskKey;
    private String url;
    private String targetFolder;
    private String targetPath;
    private String fileName;
    private String showFileName;
    private String picUrl;
    /**
     * Stored in the column user_id.
     */
    private String user_id;
    /**
     * Stored as REAL and read back with getFloat.
     */
    private float progress;
    /**
     * Stored as INTEGER and read back with getLong, like downloadLength and networkSpeed.
     */
    private long totalLength;
    private long downloadLength;
    private long networkSpeed;
    /**
     * Only the number is saved, so the codes in the class comment must stay the same for saved
     * rows to keep their meaning.
     */
    private int state;

    /**
     * Not stored; the class comment notes that it is rebuilt from url.
     */
    private BaseRequest request;
    private DownloadListener listener;
    private DownloadTask task;
    /**
     * Kept in memory only, like listener and task; objects from getAll always start with false.
     */
    private boolean checked;

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTargetFolder() {
        return targetFolder;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getShowFileName() {
        return showFileName;
    }

    public void setShowFileName(String showFileName) {
        this.showFileName = showFileName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /** 0~1 */
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    /** 字节/秒 */
    public long getNetworkSpeed() {
        return networkSpeed;
    }

    public void setNetworkSpeed(long networkSpeed) {
        this.networkSpeed = networkSpeed;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public BaseRequest getRequest() {
        return request;
    }

    public void setRequest(BaseRequest request) {
        this.request = request;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public DownloadTask getTask() {
        return task;
    }

    public void setTask(DownloadTask task) {
        this.task = task;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
