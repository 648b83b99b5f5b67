/*
 * Callbacks fed by DownloadTask.postMessage: onProgress on every update, then onFinish or onError
 * when the state is FINISH or ERROR.
 */
package com.edu.net.okserver.listener;

import com.edu.net.okserver.download.DownloadInfo;

/**
 * 下载任务的监听，在主线程回调
 */
public abstract class DownloadListener {
    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);
}
