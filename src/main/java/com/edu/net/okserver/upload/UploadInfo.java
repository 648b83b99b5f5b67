/*
 * Mutable state of one upload task. The thirteen fields up to state are the ones UploadDBManager
 * saves; request, listener, task and checked live only in memory and are null or false on objects
 * read back. No accessor validates or copies its value, so all holders share and change the same
 * object.
 */
package com.edu.net.okserver.upload;

import com.edu.net.okgo.request.BaseRequest;
import com.edu.net.okserver.listener.UploadListener;

/**
 * 一个上传任务的状态，保存在 UploadDBManager 的表中（request、listener、task 只在内存中）
 * 状态：0 无，1 等待，2 上传中，3 暂停，4 完成，5 出错
 */
public class UploadInfo {
    private String taskKey;
    private String url;
    private String sizeUrl;
    private String targetFolder;
    private String targetPath;
    private String fileName;
    private String showFileName;
    private String user_id;
    private float progress;
    private long totalLength;
    private long uploadLength;
    private long networkSpeed;
    /**
     * One of the six codes listed above; the setter accepts any int.
     */
    private int state;

    /**
     * Not stored, so it is null on objects built by UploadDBManager.query until it is set.
     */
    private BaseRequest request;
    private UploadListener listener;
    /**
     * The running UploadTask, kept in memory only.
     */
    private UploadTask task;
    /**
     * In-memory flag; false on objects loaded from the database.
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

    public String getSizeUrl() {
        return sizeUrl;
    }

    public void setSizeUrl(String sizeUrl) {
        this.sizeUrl = sizeUrl;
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

    public long getUploadLength() {
        return uploadLength;
    }

    public void setUploadLength(long uploadLength) {
        this.uploadLength = uploadLength;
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

    public UploadListener getListener() {
        return listener;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Same effect as setListener(null).
     */
    public void removeListener() {
        listener = null;
    }

    public UploadTask getTask() {
        return task;
    }

    public void setTask(UploadTask task) {
        this.task = task;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
