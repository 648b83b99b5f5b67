/*
 * Streams a successful response body straight to disk on the OkHttp worker thread and returns the
 * written File. BaseRequest does not buffer bodies for this callback, so the data never sits whole
 * in memory. Progress reports are throttled and handed to the main thread through OkGo's delivery
 * Handler.
 */
package com.edu.net.okgo.callback;

import android.os.Environment;
import android.text.TextUtils;

import com.edu.net.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * 把响应体写入文件并回报进度（主线程，至少间隔 200 毫秒）
 */
public abstract class FileCallback extends AbsCallback<File> {
    /**
     * The one-argument constructor appends this to the external storage root, giving for example
     * <root>/download/.
     */
    public static final String DM_TARGET_FOLDER = File.separator + "download" + File.separator;
    private static final long REFRESH_TIME = 200;

    private final String destFileDir;
    private final String destFileName;

    /** 保存在默认下载目录，文件名为空时取地址的最后一段 */
    public FileCallback(String destFileName) {
        this(Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER, destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** 下载进度，progress 为 0~1，networkSpeed 为字节/秒 */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        String fileName = destFileName;
        if (TextUtils.isEmpty(fileName)) {
            // For a URL path "/files/report.pdf", the name becomes "report.pdf".
            String path = response.request().url().encodedPath();
            fileName = path.substring(path.lastIndexOf('/') + 1);
        }
        File dir = new File(destFileDir);
        // mkdirs can fail when another thread created the folder first, so the final isDirectory
        // check still accepts an existing directory. On a real failure the body is closed before
        // throwing.
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            response.body().close();
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        // contentLength is -1 when the server sends no length; current then never equals total,
        // and progress stays 0.
        final long total = response.body().contentLength();
        long current = 0;
        long start = System.currentTimeMillis();
        // Starting at 0 makes sure the first chunk always reports progress.
        long lastRefresh = 0;
        byte[] buffer = new byte[8192];
        InputStream in = response.body().byteStream();
        OutputStream out;
        // If the file cannot be opened, the input stream is closed before rethrowing, because the
        // finally below only covers the write loop.
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = System.currentTimeMillis();
                // Reports at most every 200 ms, plus once when the last byte of a known length
                // arrives.
                if (now - lastRefresh >= REFRESH_TIME || current == total) {
                    lastRefresh = now;
                    postProgress(current, total, (now - start) / 1000.0);
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    private void postProgress(final long current, final long total, double seconds) {
        // This is the average speed since the start, not the current speed. The 0.001 s floor
        // avoids division by zero; for example, 1,048,576 bytes after 2.0 s gives 524288 bytes per
        // second.
        final long speed = (long) (current / Math.max(seconds, 0.001));
        // For example, 512 of 2048 bytes gives 0.25.
        final float progress = total > 0 ? current * 1.0f / total : 0;
        // The values are captured as finals, so the main thread sees the numbers of this moment
        // rather than later ones.
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, progress, speed);
            }
        });
    }
}
