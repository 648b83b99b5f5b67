/*
 * Does the same job as the finished-downloads model, but for tasks not in the FINISH state,
 * reporting through a ModelHandler in the same way. init has to run first to fetch the shared
 * DownloadManager. Each loop walks a copy of the task list, so removeTask can change the manager's
 * list during iteration. Sends are skipped once release has cleared the handler.
 */
package com.velderen.mvp.model.impl;

import com.edu.net.okserver.download.DownloadInfo;
import com.edu.net.okserver.download.DownloadManager;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.model.BasicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Unfinished downloads (message 2), the end of all tasks (message 3) and deleting the checked
 * ones with their partial files (message 4).
 */
public class DownCompletingModelImpl implements BasicModel {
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

    public void reqDownCompletingList() {
        List<DownloadInfo> completing = new ArrayList<>();
        for (DownloadInfo info : new ArrayList<>(downloadManager.getDownLoadList())) {
            // The complement of the finished filter, so a task of any other state is listed,
            // whatever it is.
            if (info.getState() != DownloadManager.FINISH) {
                completing.add(info);
            }
        }
        if (handler != null) {
            handler.sendMessage(2, completing);
        }
    }

    /**
     * Only relays message 3 with a null payload; it does not inspect task states itself.
     */
    public void onAllTaskEnd() {
        if (handler != null) {
            handler.sendMessage(3, null);
        }
    }

    public void removeDownloadInfo() {
        for (DownloadInfo info : new ArrayList<>(downloadManager.getDownLoadList())) {
            // Finished tasks are never removed here, even when checked.
            if (info.getState() != DownloadManager.FINISH && info.isChecked()) {
                downloadManager.removeTask(info.getTaskKey(), true);
            }
        }
        if (handler != null) {
            // Message 4 carries null and is kept apart from message 3, which onAllTaskEnd uses.
            handler.sendMessage(4, null);
        }
    }
}
