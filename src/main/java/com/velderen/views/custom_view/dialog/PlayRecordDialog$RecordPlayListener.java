package com.velderen.views.custom_view.dialog;

/**
 * Actions from PlayRecordDialog's buttons; the dialog stays open after each one.
 */
public interface PlayRecordDialog$RecordPlayListener {
    /**
     * 重置文件名
     */
    void resetRecordFileName();

    /**
     * 上传录制文件
     */
    void uploadRecordFile();

    /**
     * 删除录制文件
     */
    void deleteRecordFile();
}
