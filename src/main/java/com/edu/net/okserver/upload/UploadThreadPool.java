/*
 * Lazily builds one shared single-thread executor, so queued uploads run one after another in
 * submission order.
 */
package com.edu.net.okserver.upload;

import com.edu.net.okserver.task.ExecutorWithListener;

/**
 * 上传线程池，一次上传一个任务
 */
public class UploadThreadPool {
    private ExecutorWithListener executor;

    public synchronized ExecutorWithListener getExecutor() {
        if (executor == null) executor = new ExecutorWithListener(1);
        return executor;
    }
}
