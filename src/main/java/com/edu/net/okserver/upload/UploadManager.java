/*
 * Keeps the single shared list of upload records, saves record changes through UploadDBManager,
 * and turns user actions (add, pause, stop, restart, remove) into new UploadTask instances or
 * calls on existing ones. Records are found by task key with a linear scan of that list. Creating
 * an UploadTask queues it on the shared pool's executor at once, so setting a new task on a record
 * is what starts an upload. On first use, records that an earlier run left waiting, uploading or
 * paused are marked as errors so they can be added again.
 */
package com.edu.net.okserver.upload;

import android.os.Environment;
import android.text.TextUtils;

import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.request.BaseRequest;
import com.edu.net.okgo.request.PostRequest;
import com.edu.net.okserver.listener.UploadListener;
import com.edu.net.okserver.task.ExecutorWithListener.OnTaskEndListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * 上传任务管理
 * 任务状态：0 无，1 等待，2 上传中，3 暂停，4 完成，5 出错
 */
public class UploadManager {

    /**
     * Appended to the external storage directory in the constructor to form the default folder
     * where task files are looked up.
     */
    public static final String DM_TARGET_FOLDER = File.separator + "upload" + File.separator;    //目标文件夹
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly constructed manager.
     */
    private static volatile UploadManager mInstance;
    /**
     * Live, shared list: getAllTask and getUploadInfoList return this same object, so callers see
     * adds and removals as they happen.
     */
    public List<UploadInfo> mUploadInfoList;
    private String mTargetFolder;
    private UploadUIHandler mUploadUIHandler;
    /**
     * Package-private; every UploadTask is executed on this pool's executor, and restartTask
     * registers an end listener on it.
     */
    UploadThreadPool threadPool;

    private UploadManager() {
        mUploadInfoList = Collections.synchronizedList(new ArrayList<UploadInfo>());
        mUploadUIHandler = new UploadUIHandler();
        threadPool = new UploadThreadPool();

        // Creates the default folder under external storage if it is absent; new records take
        // their target path from this folder.
        String target = Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER;
        if (!new File(target).exists())
            new File(target).mkdirs();
        this.mTargetFolder = target;

        // Replaces the empty list built above with the records loaded from the upload database.
        mUploadInfoList = UploadDBManager.getInstance().getAll();
        //退出程序时，可能在上传的过程中，会有上传相关的状态存在，需要在程序启动时，将所有上传状态异常的任务处理下
        if (mUploadInfoList != null && !mUploadInfoList.isEmpty()) {
            // Recovery example: a record saved as paused (3) at 40% becomes error (5) with speed 0
            // and is written back; since addTask starts states 0, 3 and 5, it can be added again
            // and resumes from its stored upload length.
            for (UploadInfo uploadInfo : mUploadInfoList) {
                if (uploadInfo.getState() == 1 ||
                        uploadInfo.getState() == 2 ||
                        uploadInfo.getState() == 3) {
                    uploadInfo.setState(5);
                    uploadInfo.setNetworkSpeed(0);
                    UploadDBManager.getInstance().replace(uploadInfo);
                }
            }
        }
    }

    /**
     * Returns true for an empty path or a missing file, and false for a directory or a failed
     * delete.
     */
    private boolean deleteFile(String path) {
        boolean flag = true;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                if (file.isFile()) {
                    flag = file.delete();
                } else {
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * The unsynchronized first check avoids locking once the instance exists; the second check
     * inside the lock stops two threads that both saw null from building two managers.
     */
    public static UploadManager getInstance() {
        if (mInstance == null) {
            synchronized (UploadManager.class) {
                if (mInstance == null) {
                    mInstance = new UploadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Notifies the record's listener with onRemove before detaching it, then removes the entry
     * through the iterator so the list is not changed behind the loop; only the first record with
     * the key is removed.
     */
    private void removeTaskByKey(String taskKey) {
        ListIterator<UploadInfo> iterator = mUploadInfoList.listIterator();
        while (iterator.hasNext()) {
            UploadInfo uploadInfo = iterator.next();
            if (taskKey.equals(uploadInfo.getTaskKey())) {
                UploadListener listener = uploadInfo.getListener();
                if (listener != null) {
                    listener.onRemove(uploadInfo);
                }
                uploadInfo.removeListener();
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Starts a fresh task with isRestartTask set, so its onPreExecute resets progress and lengths
     * to zero; an uploading record (2) is left untouched.
     */
    private void restartTaskByKey(String key) {
        UploadInfo uploadInfo = getUploadInfo(key);
        if (uploadInfo != null && uploadInfo.getState() != 2) {
            // 任务未在上传中，重新上传
            uploadInfo.setTask(new UploadTask(uploadInfo, true, uploadInfo.getListener()));
        }
    }

    /** 添加上传任务 */
    public <T> void addTask(String key, String url, String name,String taskKey,long uploadLength, File uploadFile,String fileKey, UploadListener<T> listener,String sizeUrl) {
        // Defaults isRestartTask to false, so an existing paused or failed record resumes from its
        // stored upload length.
        addTask(key, url, name,taskKey,uploadLength, uploadFile, fileKey, listener,false,sizeUrl);
    }

    public <T> void addTask(String key, String url, String name,String taskKey,long uploadLength, File uploadFile,String fileKey, UploadListener<T> listener,boolean isRestartTask,String sizeUrl) {
        // Only the request's base URL is stored on a new record, and the file name passed on is
        // uploadFile's name; the task later reads the file at the target folder plus that name,
        // not at uploadFile's own path.
        PostRequest request = OkGo.post(url);//这里可以是其他所有请求方式
        addTask(key, uploadFile.getName(),name,taskKey,fileKey, uploadLength, request, listener,isRestartTask,sizeUrl);
    }

    /** 添加上传任务 */
    public <T> void addTask(String key, String url, String name,String taskKey, File uploadFile,String fileKey, UploadListener<T> listener,String sizeUrl) {
        // Passes an upload length of 0, so a new record starts at byte 0.
        addTask(key, url, name,taskKey,0, uploadFile, fileKey, listener,false,sizeUrl);
    }
    /** 添加上传任务 */

    public <T> void addTask(String key, String fileName, String showFileName,String taskKey,String fileKey,long uploadlength,BaseRequest request,UploadListener<T> listener,String sizeUrl) {
        addTask(key,fileName,showFileName,taskKey,fileKey,uploadlength,request,listener,false,sizeUrl);
    }

    /**
     * taskKey identifies the record and key is stored as the user id. When a record with taskKey
     * already exists, the descriptive arguments are ignored and only its state decides whether a
     * task is started.
     */
    public <T> void addTask(String key, String fileName, String showFileName, String taskKey, String fileKey, long uploadlength, BaseRequest request, UploadListener<T> listener,boolean isRestartTask,String sizeUrl) {
        UploadInfo info = getUploadInfo(taskKey);
        // A new record is saved with state 0 and appended before the state check below, so it
        // always gets a task.
        if (info == null) {
            info = new UploadInfo();
            info.setUser_id(key);
            info.setUrl(request.getBaseUrl());
            info.setSizeUrl(sizeUrl);
            info.setTaskKey(taskKey);
            info.setFileName(fileName);
            info.setShowFileName(showFileName);
            info.setUploadLength(uploadlength);
            info.setRequest(request);
            info.setState(0);
            info.setTargetFolder(mTargetFolder);
            info.setTargetPath(mTargetFolder + File.separator + fileName);
            UploadDBManager.getInstance().replace(info);
            mUploadInfoList.add(info);
        }

        // Only idle (0), paused (3) or failed (5) records get a new task; waiting, uploading or
        // finished ones are left as they are, so a repeated add does not queue a second run. The
        // new task also replaces the record's listener.
        if (info.getState() == 0 ||
                info.getState() == 3 ||
                info.getState() == 5) {
            info.setTask(new UploadTask<>(info,isRestartTask,listener,fileKey));
        }
    }
    /** 获取所有的上传任务 */
    public List<UploadInfo> getAllTask() {
        return mUploadInfoList;
    }

    public UploadUIHandler getHandler() {
        return mUploadUIHandler;
    }

    /** 获取目标文件夹 */
    public String getTargetFolder() {
        return mTargetFolder;
    }

    /**
     * 根据是否完成上传的状态获取任务列表
     *
     * @param finished 是否完成
     */
    public List<UploadInfo> getTask(boolean finished) {
        if (mUploadInfoList == null) {
            return null;
        }

        // Returns a new list on each call: finished (4) records when finished is true, records in
        // every other state otherwise; null entries are skipped either way.
        List<UploadInfo> infoList = new ArrayList<>();
        for (UploadInfo info : mUploadInfoList) {
            if (finished) {
                if (info != null && info.getState() == 4) {
                    infoList.add(info);
                }
            } else {
                if (info != null && info.getState() != 4) {
                    infoList.add(info);
                }
            }
        }
        return infoList;
    }

    /** 获取线程池，用于设置最大线程数 */
    public UploadThreadPool getThreadPool() {
        return threadPool;
    }

    /**
     * Linear scan returning the first record whose task key equals key, or null; key must not be
     * null because equals is called on it.
     */
    public UploadInfo getUploadInfo(String key) {
        for (UploadInfo uploadInfo : mUploadInfoList) {
            if (key.equals(uploadInfo.getTaskKey())) {
                return uploadInfo;
            }
        }
        return null;
    }

    public List<UploadInfo> getUploadInfoList() {
        return mUploadInfoList;
    }

    /** 暂停全部 */
    public void pauseAllTask() {
        //先等待的任务暂停，在暂停正在执行的
        for (UploadInfo uploadInfo : mUploadInfoList)
            if (uploadInfo.getState() != 2)
                pauseTask(uploadInfo.getTaskKey());
        // This pass reads the states left by the first pass, so only records still uploading (2)
        // are paused here.
        for (UploadInfo uploadInfo : mUploadInfoList)
            if (uploadInfo.getState() == 2)
                pauseTask(uploadInfo.getTaskKey());
    }

    /** 暂停 */
    public void pauseTask(String key) {
        // Only waiting (1) or uploading (2) records are paused; for other states, or for a record
        // without a task, the call does nothing.
        UploadInfo uploadInfo = getUploadInfo(key);
        if (uploadInfo != null) {
            int state = uploadInfo.getState();
            if (state == 2 ||
                    state == 1) {
                if (uploadInfo.getTask() != null)
                    uploadInfo.getTask().pause();
            }
        }
    }

    /** 删除所有上传任务 */
    public void removeAllTask() {
        // Task keys are copied first because removeTask removes records from mUploadInfoList,
        // which would break a for-each loop over that same list.
        List<String> urls = new ArrayList<>();
        for (UploadInfo uploadInfo : mUploadInfoList) {
            urls.add(uploadInfo.getTaskKey());
        }
        for (String key : urls) {
            removeTask(key);
        }
    }

    /** 删除任务，默认不删除文件 */
    public void removeTask(String key) {
        removeTask(key, false);
    }

    /** 删除上传任务，根据isDeleteFile是否同时删除文件 */
    public void removeTask(String key, boolean isDeleteFile) {
        UploadInfo uploadInfo = getUploadInfo(key);
        if (uploadInfo != null) {
            // Pausing first cancels a queued or running upload before the record leaves the list
            // and the database.
            pauseTask(key);
            removeTaskByKey(key);
            if (isDeleteFile) {
                // Deletes the record's target path in the target folder, not the File that was
                // passed to addTask.
                deleteFile(uploadInfo.getTargetPath());
            }
            // The database row is removed even when isDeleteFile is false; only the file is kept.
            UploadDBManager.getInstance().delete(key);
        }
    }

    /** 重新上传 */
    public void restartTask(final String taskKey) {
        UploadInfo uploadInfo = getUploadInfo(taskKey);
        if (uploadInfo != null) {
            if (uploadInfo.getState() == 2) {
                // 任务上传中，需要暂停后才能重新上传
                // A running task cannot be replaced at once. This listener waits until the pool
                // reports that this task's runnable has ended, then unregisters itself. It then
                // re-adds the task with isRestartTask set, so the file is sent again from byte 0.
                // addTask only creates the new task if the ended run left the state at 0, 3 or 5.
                threadPool.getExecutor().addOnTaskEndListener(new OnTaskEndListener() {
                    @Override
                    public void onTaskEnd(Runnable runnable) {
                        // Compares by identity with the runnable of the task being paused, so ends
                        // of other tasks on the shared executor are ignored.
                        if (runnable == uploadInfo.getTask().getRunnable()) {
                            // Unregistered before re-adding, so this listener acts only once for
                            // this record.
                            threadPool.getExecutor().removeOnTaskEndListener(this);
                            addTask( uploadInfo.getUser_id(), uploadInfo.getFileName(),uploadInfo.getShowFileName(), uploadInfo.getTaskKey(),uploadInfo.getTask().getFileKey(), uploadInfo.getUploadLength(), uploadInfo.getRequest(), uploadInfo.getListener(),true,uploadInfo.getSizeUrl());
                        }
                    }
                });
                // Paused only after the listener is registered, so the end of the run cannot be
                // missed between the two calls.
                pauseTask(taskKey);
            } else {
                // 任务未在上传中，重新上传
                pauseTask(taskKey);
                // pauseTask moves a waiting record to paused first; restartTaskByKey then starts a
                // fresh run from byte 0.
                restartTaskByKey(taskKey);
            }
        }

    }

    /**
     * Only records added afterwards take their target path from the new folder; existing records
     * keep their stored path.
     */
    public void setTargetFolder(String targetFolder) {
        this.mTargetFolder = targetFolder;
    }

    /** 开始全部 */
    public void startAllTask() {
        //将所有任务添加到线程池
        for (UploadInfo uploadInfo : mUploadInfoList)
            if (uploadInfo.getTask() != null)
                addTask( uploadInfo.getUser_id(), uploadInfo.getFileName(),uploadInfo.getShowFileName(), uploadInfo.getTaskKey(),uploadInfo.getTask().getFileKey(), uploadInfo.getUploadLength(), uploadInfo.getRequest(), uploadInfo.getListener(),uploadInfo.getSizeUrl());
    }

    /** 停止全部 */
    public void stopAllTask() {
        //先停止等待的上传任务，然后取消执行中的上传
        for (UploadInfo uploadInfo : mUploadInfoList)
            if (uploadInfo.getState() != 2)
                stopTask(uploadInfo.getTaskKey());
        // This pass stops records still uploading (2) after the first pass has reset waiting,
        // paused and failed ones to 0.
        for (UploadInfo uploadInfo : mUploadInfoList)
            if (uploadInfo.getState() == 2)
                stopTask(uploadInfo.getTaskKey());
    }

    /** 停止 */
    public void stopTask(String key) {
        UploadInfo uploadInfo = getUploadInfo(key);
        // Idle (0) and finished (4) records are skipped; UploadTask.stop sets paused, failed or
        // waiting records to 0 at once, while a running upload ends as 0 when it sees the
        // cancellation.
        if (uploadInfo != null &&
                uploadInfo.getState() != 0 &&
                uploadInfo.getState() != 4) {
            if (uploadInfo.getTask() != null) {
                uploadInfo.getTask().stop();
            }
        }
    }

}
