/*
 * Runs one download on the DownloadManager pool and reports through its DownloadInfo, saving the
 * row and posting listener calls at each step. Creating the task calls onPreExecute on the
 * caller's thread, which marks it WAITING, then queues doInBackground. The background run resumes
 * from the smaller of the recorded length and the file size, restarts from zero unless the server
 * answers 206, and streams the body into the file through download(). pause() sets the cancel
 * flag, which is checked before the request and between buffer reads; the run ends in PAUSE,
 * FINISH or ERROR.
 */
package com.edu.net.okserver.download;

import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.exception.ProgressException;
import com.edu.net.okgo.request.BaseRequest;
import com.edu.net.okgo.utils.OkLogger;
import com.edu.net.okserver.listener.DownloadListener;
import com.edu.net.okserver.task.PriorityAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

import okhttp3.Response;

/**
 * 下载一个 DownloadInfo 的文件，已下载的部分用 Range 续传；创建即加入下载线程池
 */
public class DownloadTask extends PriorityAsyncTask<Void, DownloadInfo, DownloadInfo> {
    private static final int BUFFER_SIZE = 8192;
    /**
     * Progress is saved and posted at most once per 300 ms inside the copy loop.
     */
    private static final long REFRESH_TIME = 300;

    private final DownloadInfo mDownloadInfo;

    public DownloadTask(DownloadInfo downloadInfo) {
        mDownloadInfo = downloadInfo;
        executeOnExecutor(DownloadManager.getInstance().getThreadPool().getExecutor());
    }

    /**
     * Saves the row only while the task is still listed, then posts the listener calls. The state
     * is read before posting, so the callback reports the state at this moment; onProgress runs
     * every time, followed by onFinish or onError when that state is FINISH or ERROR.
     */
    private void postMessage(final String errorMsg, final Exception e) {
        // 已被 removeTask 删除的任务不再写回数据库
        List<DownloadInfo> tasks = DownloadManager.getInstance().getDownLoadList();
        synchronized (tasks) {
            if (tasks.contains(mDownloadInfo)) DownloadDBManager.getInstance().replace(mDownloadInfo);
        }
        final int state = mDownloadInfo.getState();
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = mDownloadInfo.getListener();
                if (listener == null) return;
                listener.onProgress(mDownloadInfo);
                if (state == DownloadManager.FINISH) listener.onFinish(mDownloadInfo);
                if (state == DownloadManager.ERROR) listener.onError(mDownloadInfo, errorMsg, e);
            }
        });
    }

    private void setState(int state) {
        // Every state change zeroes the speed, so a paused, failed or finished task shows zero.
        mDownloadInfo.setNetworkSpeed(0);
        mDownloadInfo.setState(state);
    }

    @Override
    protected void onPreExecute() {
        setState(DownloadManager.WAITING);
        postMessage(null, null);
    }

    /** 暂停：等待中的任务立即回报，下载中的任务读完当前缓冲后结束 */
    public void pause() {
        // A queued task has not reached doInBackground, so its pause is reported here; a running
        // one sees isCancelled() in the copy loop and reports PAUSE itself.
        if (mDownloadInfo.getState() == DownloadManager.WAITING) {
            setState(DownloadManager.PAUSE);
            postMessage(null, null);
        }
        cancel(false);
    }

    @Override
    protected DownloadInfo doInBackground(Void... params) {
        // Covers a pause that arrives after the pool has started this run but before any work.
        if (isCancelled()) return mDownloadInfo;
        setState(DownloadManager.DOWNLOADING);
        postMessage(null, null);

        File file = new File(mDownloadInfo.getTargetPath());
        // Resumes from the shorter of the recorded and on-disk lengths: recorded 5000 with a
        // 4096-byte file resumes at 4096, and with no file it starts at 0.
        long startPos = file.exists() ? Math.min(mDownloadInfo.getDownloadLength(), file.length()) : 0;
        BaseRequest request = mDownloadInfo.getRequest();
        // bytes=N- asks for everything from offset N to the end; with N = 0 it asks for the whole
        // file.
        request.headers("Range", "bytes=" + startPos + "-");
        try {
            Response response = request.execute();
            try {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                // 服务器不支持续传时（200 而不是 206）从头下载
                if (response.code() != 206) startPos = 0;
                long contentLength = response.body().contentLength();
                // Total is resume offset plus remaining body: 4096 + 6000 gives 10096. An unknown
                // length leaves -1, so progress stays 0 during the copy.
                mDownloadInfo.setTotalLength(contentLength < 0 ? -1 : startPos + contentLength);
                download(response.body().byteStream(), file, startPos);
            } finally {
                // Closed in finally so the response is released on success and on failure.
                response.close();
            }
        } catch (Exception e) {
            OkLogger.e(e);
            // Any failure, including an HTTP error status or a body longer than announced, ends in
            // ERROR carrying the exception message.
            setState(DownloadManager.ERROR);
            postMessage(e.getMessage(), e);
            return mDownloadInfo;
        }
        // The loop exits on cancel or end of stream; only end of stream counts as finished, and
        // the total is then set to the bytes actually written.
        if (isCancelled()) {
            setState(DownloadManager.PAUSE);
        } else {
            mDownloadInfo.setProgress(1.0f);
            mDownloadInfo.setTotalLength(mDownloadInfo.getDownloadLength());
            setState(DownloadManager.FINISH);
        }
        postMessage(null, null);
        return mDownloadInfo;
    }

    private void download(InputStream in, File file, long startPos) throws IOException {
        File dir = file.getParentFile();
        // mkdirs returns false when the folder already exists, so isDirectory is checked before
        // failing.
        if (dir != null && !dir.exists() && !dir.mkdirs() && !dir.isDirectory()) throw new IOException("cannot create " + dir);
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            // Truncates to the resume offset, dropping bytes beyond it from an earlier run; with
            // offset 0 the file starts empty.
            raf.setLength(startPos);
            raf.seek(startPos);
            byte[] buffer = new byte[BUFFER_SIZE];
            long startTime = System.currentTimeMillis();
            long lastRefresh = startTime;
            long current = startPos;
            int len;
            while (!isCancelled() && (len = in.read(buffer)) != -1) {
                raf.write(buffer, 0, len);
                current += len;
                long total = mDownloadInfo.getTotalLength();
                // Fails the run as soon as more bytes arrive than the announced total.
                if (total > 0 && current > total) throw new ProgressException("more bytes than announced: " + current + "/" + total);
                mDownloadInfo.setDownloadLength(current);
                long now = System.currentTimeMillis();
                if (now - lastRefresh >= REFRESH_TIME) {
                    lastRefresh = now;
                    // Average speed for this run in bytes per second: 1,048,576 bytes after 2000
                    // ms gives 524,288; the max avoids dividing by zero.
                    mDownloadInfo.setNetworkSpeed((current - startPos) * 1000 / Math.max(now - startTime, 1));
                    mDownloadInfo.setProgress(total > 0 ? current * 1.0f / total : 0);
                    postMessage(null, null);
                }
            }
        } finally {
            raf.close();
        }
    }
}
