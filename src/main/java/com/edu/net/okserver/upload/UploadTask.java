/*
 * Runs one upload record on the shared executor: constructing the task queues it at once,
 * onPreExecute marks the record waiting, and doInBackground checks the stored offset and the file,
 * then sends the file in chunks. Each chunk of up to BUFFER_SIZE bytes goes out as its own
 * multipart POST to the record's URL. The stored upload length advances only after a successful
 * response, which lets a later run resume. Every state change is written to the upload database
 * and posted to UploadUIHandler, which calls the listeners; pause and stop cancel the task and set
 * a flag that picks the final state.
 */
package com.edu.net.okserver.upload;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.exception.ProgressException;
import com.edu.net.okserver.listener.UploadListener;
import com.edu.net.okserver.task.PriorityAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadTask<T> extends PriorityAsyncTask<Void, UploadInfo, UploadInfo> {
    /**
     * Default form field name for the file part when no fileKey is given.
     */
    public static final String DEFAULT_FILEKEY="uploadFile";
    /**
     * At most 1,024,000 bytes go out in one request; a 2,500,000-byte file is sent as 1,024,000 +
     * 1,024,000 + 452,000.
     */
    private static final int BUFFER_SIZE = 1024000;
    /**
     * Boundary text built from the time of class initialization and shared by every task; it is
     * also placed in the chunk media type below.
     */
    static String BOUNDARY = "----------" + System.currentTimeMillis();
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("multipart/form-data;boundary=" + BOUNDARY);

    private boolean isRestartTask;
    private UploadInfo mUploadInfo;
    private String fileKey;

    /**
     * Bytes sent during this run only, used for the speed; the startPos-based values carry the
     * full file offset.
     */
    long curUploadLength = 0;
    long lastUploadLength;
    /**
     * One buffer per task, reused for every chunk read.
     */
    byte[] buffer = new byte[BUFFER_SIZE];
    int len = 0;
    /**
     * Response of the latest chunk; it is closed before the next call and returned only when the
     * whole file has been sent.
     */
    private Response result;
    /**
     * Set by pause and cleared by stop; when the run sees cancellation it ends as paused (3) if
     * true and idle (0) if false.
     */
    private boolean isPause;
    /**
     * Start time of doInBackground; the speed is measured from here.
     */
    private long mPreviousTime;
    /** 上一次更新进度的时间 */
    private long lastRefreshUiTime;
    private UploadUIHandler mUploadUIHandler;

    /**
     * True once the stored upload length reaches the total length; decides whether upload returns
     * the last response.
     */
    boolean uploadComplete = false;

    public UploadTask(UploadInfo info,boolean isRestartTask, UploadListener<T> uploadListener) {
        this(info,isRestartTask, uploadListener,DEFAULT_FILEKEY);
    }
    public UploadTask(UploadInfo info, boolean isRestartTask, UploadListener<T> uploadListener, String fileKey) {
        this.mUploadInfo = info;
        this.isRestartTask = isRestartTask;
        this.fileKey = fileKey;
        // The listener is set on the shared record, replacing any earlier one, before the task is
        // queued.
        mUploadInfo.setListener(uploadListener);
        mUploadUIHandler = UploadManager.getInstance().getHandler();
        // Queues the task immediately, so callers never start it themselves.
        executeOnExecutor(UploadManager.getInstance().getThreadPool().getExecutor());
    }

    /**
     * Writes the record to the database before notifying, so listeners see the saved state; a
     * database error pauses this task. The message is handled on the thread whose Looper the
     * handler from UploadManager was created on.
     */
    private void postMessage(T data, String errMsg, Exception err) {
        try {
            UploadDBManager.getInstance().update(mUploadInfo);
        } catch (Exception e) {
            pause();
            Log.e("Exception",e.getMessage());
        }

        UploadUIHandler.MessageBean<T> messageBean = new UploadUIHandler.MessageBean<>();
        messageBean.uploadInfo = mUploadInfo;
        messageBean.errorMsg = errMsg;
        messageBean.e = err;
        messageBean.data = data;
        Message message = mUploadUIHandler.obtainMessage();
        message.obj = messageBean;
        mUploadUIHandler.sendMessage(message);
        Log.e("UploadTask", "postMessage   error +"+errMsg);
    }

    /**
     * Reads from the current file position, which doInBackground set to startPos, and returns the
     * final response only if every byte up to the total length was accepted; otherwise it returns
     * null.
     */
    private Response upload(RandomAccessFile raf, long startPos) throws IOException {
        Response response = null;
        if (raf != null) {
            lastUploadLength = startPos;
            lastRefreshUiTime = System.currentTimeMillis();
            try {
                // Cancellation is checked once per chunk, after the read, so a pause or stop takes
                // effect only after the current request returns.
                while ((len = raf.read(buffer, 0, BUFFER_SIZE)) != -1 && !isCancelled()) {
                    //创建MultipartBody.Builder，用于添加请求的数据
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, buffer, 0, len);
                    //fileKey为后台接收参数名
                    //mUploadInfo.getFileName() 文件名
                    //fileBody 为请求的Body
                    builder.addFormDataPart(fileKey, mUploadInfo.getFileName(), fileBody);
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(mUploadInfo.getUrl()).post(builder.build());
                    Request request = requestBuilder.build();

                    // Frees the previous chunk's response before the field is reused.
                    if (result != null) {
                        result.close();
                    }
                    result = OkGo.getInstance().getOkHttpClient().newCall(request).execute();
                    // A failed or missing response stops the loop without advancing the offset, so
                    // the next run sends this chunk again.
                    if (result == null || !result.isSuccessful()) {
                        break;
                    }
                    // Offsets advance only after the server has accepted the chunk.
                    startPos += len;
                    curUploadLength += len;
                    lastUploadLength = startPos;

                    //当长度改变时，回调上传进度
                    mUploadInfo.setUploadLength(startPos);

                    // Whole seconds since the run began, at least 1: for 2,048,000 bytes sent in
                    // 3.4 s the division gives 3 s and a speed of 682,666 bytes per second.
                    long downLoadThistime = (System.currentTimeMillis() - mPreviousTime) / 1000;
                    if (downLoadThistime == 0) {
                        downLoadThistime++;
                    }
                    long speed = curUploadLength / downLoadThistime;

                    mUploadInfo.setNetworkSpeed(speed);
                    //刷新进度
                    float progress = startPos * 1.0f / mUploadInfo.getTotalLength();
                    mUploadInfo.setProgress(progress);

                    // UI updates are limited to one per 1500 ms, except that reaching full
                    // progress always posts.
                    if (System.currentTimeMillis() - lastRefreshUiTime >= 1500
                            || progress == 1.0f) {
                        postMessage(null, null, null);
                        lastRefreshUiTime = System.currentTimeMillis();
                    }

                    // Recomputed after each accepted chunk; it stays false if the loop breaks
                    // early.
                    uploadComplete = mUploadInfo.getUploadLength() >= mUploadInfo.getTotalLength();
                }
            } finally {
                try {
                    raf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An incomplete run closes the last response and returns null.
            if (uploadComplete)
                response = result;
            else if (result != null)
                result.close();
        }
        return response;
    }

    @Override
    protected UploadInfo doInBackground(Void... v) {
        // A task cancelled before it started returns without changing the record's state.
        if (isCancelled()) {
            return mUploadInfo;
        }

        //定义变量
        RandomAccessFile raf;
        Response response;
        //记录任务开始的时间
        mPreviousTime = System.currentTimeMillis();

        //设置上传状态为上传中
        mUploadInfo.setNetworkSpeed(0);
        mUploadInfo.setState(2);
        postMessage(null, null, null);

        // Resume point: the stored upload length, which a restart has reset to 0 in onPreExecute.
        long startPos = mUploadInfo.getUploadLength();
        //判断文件长度和开始位置是否匹配
        if (startPos > mUploadInfo.getTotalLength()) {
            //起始位置不对，更新状态为出错
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(5);
            postMessage(null, "断点文件异常，需要重新上传", null);

            return mUploadInfo;
        }
        // The startPos > 0 guard matters after a restart or for a new record, where the total
        // length is still 0: startPos 0 equals total 0 but must not count as done.
        if (startPos == mUploadInfo.getTotalLength() && startPos > 0) {
            //起始位置正好和文件长度相等，视为上传完成
            mUploadInfo.setProgress(1.0f);
            //设置上传状态为上传完成
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(4);
            postMessage(null, null, null);
            return mUploadInfo;
        }
        if (TextUtils.isEmpty(mUploadInfo.getTargetPath())) {
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(5);
            postMessage(null, "文件路径为null，需要删除该任务，重新上传" , null);
            return mUploadInfo;
        }
        //目标文件
        File mTargetFile = new File(mUploadInfo.getTargetPath());
        if (!mTargetFile.exists()) {
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(5);
            postMessage(null,"文件不存在，需要删除任务", null);
            return mUploadInfo;
        }
        try {
            raf = new RandomAccessFile(mTargetFile, "r");
            // Positions the file so that the first chunk read starts at the resume point.
            raf.seek(startPos);
        } catch (Exception e) {
            e.printStackTrace();
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(5);
            postMessage(null,"没有找到已存在的断点文件", null);
            return mUploadInfo;
        }

        //判断一下补传的话，是否需要更新
        if(mUploadInfo.getTotalLength() ==0){
            // A zero total (new record or restart) is taken from the file size before upload
            // divides by it for progress.
            mUploadInfo.setTotalLength(mTargetFile.length());
        }
        //执行上传
        try {
            response = upload(raf, startPos);
        } catch (ProgressException pe) {
            pe.printStackTrace();
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(5);
            postMessage(null, "进度异常", pe);
            return mUploadInfo;
        } catch (IOException ie) {
            ie.printStackTrace();
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(5);
            postMessage(null, "网络异常", ie);
            return mUploadInfo;
        }

        // A non-null response means every chunk was accepted; the listener parses the last chunk's
        // response into the data passed to onFinish.
        if (response != null && response.isSuccessful()) {
            try {
                T data = (T) mUploadInfo.getListener().parseNetworkResponse(response);
                mUploadInfo.setNetworkSpeed(0);
                mUploadInfo.setState(4);
                postMessage(data, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                mUploadInfo.setNetworkSpeed(0);
                mUploadInfo.setState(5);
                postMessage(null, "解析数据对象出错", e);
            }
        } else {
            // A cancelled run ends paused (3) after pause or idle (0) after stop; any other early
            // end is a failure (5).
            if (isCancelled()) {
                mUploadInfo.setNetworkSpeed(0);
                if (isPause) {
                    mUploadInfo.setState(3);
                } else {
                    mUploadInfo.setState(0);
                }
                postMessage(null, null, null);
            } else {
                mUploadInfo.setNetworkSpeed(0);
                mUploadInfo.setState(5);
                postMessage(null, "数据返回失败", null);
            }
        }
        return mUploadInfo;
    }

    public String getFileKey() {
        return fileKey;
    }

    @Override
    protected void onPostExecute(UploadInfo info) {
    }

    /**
     * Runs before doInBackground; a restart clears progress, upload length and total length so the
     * file is sent again from byte 0 and its size is read again, and the flag is cleared so this
     * happens only once.
     */
    @Override
    protected void onPreExecute() {
        //在当前线程执行，可以安全操作
        UploadListener listener = mUploadInfo.getListener();
        if (listener != null) {
            listener.onAdd(mUploadInfo);
        }
        if (isRestartTask) {
            //重置进度
            mUploadInfo.setProgress(0);
            mUploadInfo.setUploadLength(0);
            mUploadInfo.setTotalLength(0);
            isRestartTask = false;
        }
        //重置上传状态为等待上传
        mUploadInfo.setNetworkSpeed(0);
        // Every queued task shows as waiting (1) until doInBackground sets uploading (2).
        mUploadInfo.setState(1);
        postMessage(null, null, null);

    }

    /**
     * A waiting (1) task is reported as paused here; otherwise isPause tells the running
     * doInBackground to end as paused (3) when it sees the cancellation.
     */
    public void pause() {
        if (mUploadInfo.getState() == 1) {
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(3);
            postMessage(null, null, null);
        } else {
            isPause = true;
        }
        super.cancel(false);
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    /**
     * Paused, failed or waiting tasks are reset to idle (0) here; otherwise isPause is cleared so
     * a running doInBackground ends as idle (0).
     */
    public void stop() {
        if (mUploadInfo.getState() == 3 ||
                mUploadInfo.getState() == 5 ||
                mUploadInfo.getState() == 1) {
            //如果停止的时候，是已经暂停、出错或等待的状态，那么也要post回调出去
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(0);
            postMessage(null, null, null);
        } else {
            isPause = false;
        }
        super.cancel(false);
    }


}
