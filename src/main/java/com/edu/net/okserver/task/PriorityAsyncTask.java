/*
 * AsyncTask-style base: executeOnExecutor runs onPreExecute at once, wraps doInBackground in a
 * FutureTask, and submits it to the given executor. Cancellation sets a volatile flag that
 * doInBackground can poll, and it also stops onPostExecute from being posted.
 */
package com.edu.net.okserver.task;

import com.edu.net.okgo.OkGo;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * 与 AsyncTask 相同的流程，但由调用者指定线程池：onPreExecute 在调用线程，doInBackground 在线程池，
 * onPostExecute 在主线程（取消后不再调用）
 */
public abstract class PriorityAsyncTask<Params, Progress, Result> {
    private volatile boolean cancelled;
    private FutureTask<Result> future;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /** 不中断线程时，正在执行的任务自己检查 isCancelled() 后结束 */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        // Returns false if called before executeOnExecutor has created the FutureTask, though the
        // flag is still set.
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    /** 提交到线程池的 Runnable，可与 ExecutorWithListener 的回调比较 */
    public Runnable getRunnable() {
        return future;
    }

    @SafeVarargs
    public final PriorityAsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        // Runs before the FutureTask exists, so a cancel made during it only sets the flag.
        onPreExecute();
        future = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() {
                final Result result = doInBackground(params);
                // The flag is read after doInBackground returns, so a cancel at any point during
                // the run skips onPostExecute.
                if (!cancelled) {
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            onPostExecute(result);
                        }
                    });
                }
                return result;
            }
        });
        executor.execute(future);
        return this;
    }
}
