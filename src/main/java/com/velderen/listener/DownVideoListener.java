/*
 * Relays download callbacks to an optional DownStateObserverListener given through setObserver. On
 * each finish it first closes the download database when no task in the manager's download list
 * has state 2, then tells the observer.
 */
package com.velderen.listener;

import com.edu.net.okserver.download.DownloadDBManager;
import com.edu.net.okserver.download.DownloadInfo;
import com.edu.net.okserver.download.DownloadManager;
import com.edu.net.okserver.listener.DownloadListener;

public class DownVideoListener extends DownloadListener {
    private DownStateObserverListener observer;

    public void setObserver(DownStateObserverListener observer) {
        this.observer = observer;
    }

    public DownVideoListener() {
    }

    /**
     * Scratch counter used only inside onFinish; it is reset to 0 after each count, so every
     * finish counts from scratch.
     */
    private int downloadingCount = 0;
    @Override
    public void onFinish(DownloadInfo downloadInfo) {

        //统计仍在下载中的任务，没有时关闭数据库
        for (int i = 0; i < DownloadManager.getInstance().getDownLoadList().size();i++){
            if(DownloadManager.getInstance().getDownLoadList().get(i).getState() == 2){
                downloadingCount++;
            }
        }

        if(downloadingCount == 0){
            DownloadDBManager.getInstance().closeDatabase();
        }
        downloadingCount = 0;

        if(observer != null){
            observer.onFinish();
        }
    }

    @Override
    public void onProgress(DownloadInfo downloadInfo) {
        if(observer != null){
            observer.onProgress(downloadInfo);
        }
    }

    @Override
    public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
        // errorMsg and the exception are not passed on; the observer only learns that an error
        // occurred.
        if(observer != null){
            observer.onError();
        }
    }



    public interface DownStateObserverListener{
        public void onProgress(DownloadInfo downloadInfo);
        public void onError();
        public void onFinish();
    }
}
