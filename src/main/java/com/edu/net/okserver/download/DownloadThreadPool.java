/*
 * Lazily builds one shared three-thread executor, so at most three downloads run at once while the
 * rest wait in its queue.
 */
package com.edu.net.okserver.download;

import com.edu.net.okserver.task.ExecutorWithListener;

/**
 * 下载线程池，最多同时下载三个任务
 */
public class DownloadThreadPool {
    private ExecutorWithListener executor;

    public synchronized ExecutorWithListener getExecutor() {
        if (executor == null) executor = new ExecutorWithListener(3);
        return executor;
    }
}
