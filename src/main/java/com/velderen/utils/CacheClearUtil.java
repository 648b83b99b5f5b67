/*
 * Measures and clears the app's image caches: a folder from FileUtils, a Glide disk cache folder,
 * and Glide's in-memory cache. getTotalCacheSize sums both folders through getFolderSize and
 * formats the total with formatSize. clearAllCache deletes both folders with deleteRecursively,
 * then clears Glide's memory and disk caches, and the disk step reports completion through
 * ClearDiskCacheListener. The file and Glide steps each catch and print their own exceptions, so a
 * failure yields a partial result rather than an error.
 */
package com.velderen.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class CacheClearUtil {
    private static CacheClearUtil instance;

    /**
     * Sums file lengths depth first; if a folder cannot be listed, the exception is caught and the
     * bytes counted so far are returned, which is 0 for an unlistable top folder.
     */
    private long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static CacheClearUtil getInstance() {
        if (instance == null)
            instance = new CacheClearUtil();
        return instance;
    }

    /**
     * 格式化单位
     */
    private static String formatSize(double size) {
        // Divides by 1024 per unit and keeps two decimals, rounded half up: 512 gives "512.0Byte"
        // and 1536 gives "1.50KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1)
            return size + "Byte";
        double megaByte = kiloByte / 1024;
        if (megaByte < 1)
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1)
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1)
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }


    /**
     * 递归删除文件和文件夹
     *
     * @param dir
     * @param isRemoveDir 是否删除文件夹
     */
    private void deleteRecursively(String dir, boolean isRemoveDir) {
        if (!TextUtils.isEmpty(dir)) {
            try {
                File file = new File(dir);
                if (file.isDirectory()) {
                    // Children go first so that a folder is already empty when its own delete is
                    // tried.
                    for (File child : file.listFiles())
                        deleteRecursively(child.getAbsolutePath(), true);
                }
                // With isRemoveDir false the top folder stays and only its contents go; a folder
                // is deleted only if nothing remains in it.
                if (isRemoveDir) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        File[] files = file.listFiles();
                        if (files.length == 0) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清理内存缓存
     */
    public void clearMemoryCache(final Context context) {
        try {
            // Off the main thread the call is skipped without notice.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理磁盘缓存,需要在子线程中执行
     */
    public void clearDiskCache(final Context context, final ClearDiskCacheListener listener) {
        try {
            // On the main thread the disk clear moves to a new thread, and the listener is then
            // called on that thread rather than the main one, so callers that update views must
            // post back themselves.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只有在主线程才需要开子线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                        listener.onClearFinished();
                    }
                }) .start();
            } else { //不在主线程就在当前线程
                Glide.get(context).clearDiskCache();
                listener.onClearFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取总缓存容量
     */
    public String getTotalCacheSize(final Context context) {
        String cacheSize = "";
        try {
            File imageFile = new File(FileUtils.getImageCacheDir().getAbsolutePath());
            File glideCacheFile = new File(context.getCacheDir() + "/image_manager_disk_cache");
            long size = getFolderSize(imageFile) + getFolderSize(glideCacheFile);
            cacheSize = formatSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    public interface ClearDiskCacheListener {
        void onClearFinished();
    }

    /**
     * 清空所有缓存
     */
    public void clearAllCache(Context context, ClearDiskCacheListener listener) {
        // Folders go first, then memory, then disk; only the disk step reports back through the
        // listener.
        deleteRecursively(context.getExternalCacheDir() + "/image_manager_disk_cache", true);
        deleteRecursively(FileUtils.getImageCacheDir().getAbsolutePath(), true);
        clearMemoryCache(context);
        clearDiskCache(context,listener);
    }
}
