/*
 * Static shortcut to the single DownloadManager instance.
 */
package com.edu.net.okserver.download;

/**
 * 取得全局唯一的下载管理器
 */
public class DownloadService {
    public static DownloadManager getDownloadManager() {
        return DownloadManager.getInstance();
    }
}
