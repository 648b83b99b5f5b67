/*
 * Splits the shared DownloadManager task list by state and reports the result through a
 * ModelHandler. init has to run first, because it fetches the manager that every other method
 * reads. Each pass walks an ArrayList copy of the task list, so removing tasks inside the loop
 * does not change the list being walked. After release clears the handler, results are still
 * computed but not sent.
 */
package com.velderen.mvp.model.impl;

import com.edu.net.okserver.download.DownloadInfo;
import com.edu.net.okserver.download.DownloadManager;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.model.BasicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Finished downloads (message 1) and the count of unfinished ones (message 2) from the download
 * manager; deleting the checked ones removes their files too (message 3).
 */
public class DownCompleteModelImpl implements BasicModel {
    /**
     * Null until setHandler and again after release; every send checks it first.
     */
    private ModelHandler handler;
    private DownloadManager downloadManager;

    @Override
    public boolean init() {
        downloadManager = DownloadManager.getInstance();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public void reqDownCompleteList() {
        List<DownloadInfo> complete = new ArrayList<>();
        List<DownloadInfo> completing = new ArrayList<>();
        for (DownloadInfo info : new ArrayList<>(downloadManager.getDownLoadList())) {
            if (info.getState() == DownloadManager.FINISH) {
                complete.add(info);
            } else {
                completing.add(info);
            }
        }
        if (handler != null) {
            // Both lists are sent, even when empty. For example, three tasks with one finished
            // give a list of 1 with message 1 and a list of 2 with message 2.
            handler.sendMessage(1, complete);
            handler.sendMessage(2, completing);
        }
    }

    public void removeDownloadInfo() {
        for (DownloadInfo info : new ArrayList<>(downloadManager.getDownLoadList())) {
            // A task is removed only when it is both finished and checked; unfinished checked
            // tasks stay.
            if (info.getState() == DownloadManager.FINISH && info.isChecked()) {
                downloadManager.removeTask(info.getTaskKey(), true);
            }
        }
        if (handler != null) {
            // Message 3 carries null rather than the new list, so the list has to be requested
            // again to reflect the removal.
            handler.sendMessage(3, null);
        }
    }

    /**
     * True while any task waits or downloads.
     */
    public boolean isTaskRunning() {
        // Returns at the first WAITING or DOWNLOADING task; an empty list gives false.
        for (DownloadInfo info : new ArrayList<>(downloadManager.getDownLoadList())) {
            if (info.getState() == DownloadManager.WAITING || info.getState() == DownloadManager.DOWNLOADING) {
                return true;
            }
        }
        return false;
    }
}
