/*
 * Describes a video file on the device: owner userId, task key, folder, full path, stored and
 * display file names, size, an int upload state and a selection flag, all read and written through
 * plain accessors.
 */
package com.velderen.beans;

/**
 * A recorded video kept on the device and its upload state, stored per user.
 */
public class LocalVideoBean extends BaseBean {

    private long id;
    private String userId;
    private String taskKey;
    private String targetFolder;
    private String targetPath;
    private String fileName;
    private String showFileName;
    /**
     * A long, so sizes above Integer.MAX_VALUE fit.
     */
    private long totalSize;
    /**
     * A bare int with no checks here; any value set is stored as is.
     */
    private int state;
    /**
     * Transient, so Java serialization and Gson skip it; a copy read back from either starts
     * unchecked, and the flag lives only on this instance.
     */
    private transient boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public String getFileName() {
        return fileName;
    }

    public long getId() {
        return id;
    }

    public String getShowFileName() {
        return showFileName;
    }

    public int getState() {
        return state;
    }

    public String getTargetFolder() {
        return targetFolder;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getUserId() {
        return userId;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setShowFileName(String showFileName) {
        this.showFileName = showFileName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
