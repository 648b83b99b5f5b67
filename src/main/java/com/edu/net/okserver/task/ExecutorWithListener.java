/*
 * Fixed-size thread pool that counts running tasks and, after each one ends, posts listener calls
 * through OkGo's delivery. Both listener lists are guarded by the executor's own lock and are
 * copied before use, so a listener can add or remove listeners while it is being notified.
 */
package com.edu.net.okserver.task;

import com.edu.net.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池：每个任务结束、以及全部任务结束时在主线程通知监听
 */
public class ExecutorWithListener extends ThreadPoolExecutor {

    private final List<OnTaskEndListener> taskEndListeners = new ArrayList<>();
    private final List<OnAllTaskEndListener> allTaskEndListeners = new ArrayList<>();
    /**
     * Incremented in beforeExecute and decremented in afterExecute on the worker thread, so only
     * tasks that actually started are counted.
     */
    private final AtomicInteger runningCount = new AtomicInteger();

    public ExecutorWithListener(int poolSize) {
        // Core and maximum sizes are equal, so the pool never grows beyond poolSize and extra
        // tasks wait in the unbounded queue.
        super(poolSize, poolSize, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public synchronized void addOnTaskEndListener(OnTaskEndListener listener) {
        taskEndListeners.add(listener);
    }

    public synchronized void removeOnTaskEndListener(OnTaskEndListener listener) {
        taskEndListeners.remove(listener);
    }

    public synchronized void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.add(listener);
    }

    public synchronized void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.remove(listener);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        runningCount.incrementAndGet();
        super.beforeExecute(t, r);
    }

    @Override
    protected void afterExecute(final Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // 运行中的任务计数减到 0 且队列为空时即全部结束
        final boolean allEnd = runningCount.decrementAndGet() == 0 && getQueue().isEmpty();
        // allEnd is computed on the worker thread and captured, so the posted code reports the
        // state at the moment this task ended.
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                List<OnTaskEndListener> taskEnd;
                List<OnAllTaskEndListener> allEndCopy;
                synchronized (ExecutorWithListener.this) {
                    // Copies are taken under the lock, and listeners are then called without
                    // holding it.
                    taskEnd = new ArrayList<>(taskEndListeners);
                    allEndCopy = new ArrayList<>(allTaskEndListeners);
                }
                for (OnTaskEndListener listener : taskEnd) listener.onTaskEnd(r);
                if (allEnd) {
                    for (OnAllTaskEndListener listener : allEndCopy) listener.onAllTaskEnd();
                }
            }
        });
    }

    /** 一个任务结束 */
    public interface OnTaskEndListener {
        void onTaskEnd(Runnable r);
    }

    /** 所有任务结束 */
    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
