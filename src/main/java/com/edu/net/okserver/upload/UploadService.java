/*
 * Static shortcut to the single UploadManager instance.
 */
package com.edu.net.okserver.upload;

/**
 * 取得全局唯一的上传管理器
 */
public class UploadService {
    public static UploadManager getUploadManager() {
        return UploadManager.getInstance();
    }
}
