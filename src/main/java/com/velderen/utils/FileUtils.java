package com.velderen.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's folders on external storage (downloads, pictures, recordings) and file helpers.
 */
public class FileUtils {

    private static final String ROOT = "velderen";

    private static File dir(String name) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), ROOT), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 资源下载目录 */
    public static File getDownloadDir() {
        return dir("download");
    }

    /** 头像/拍照图片目录 */
    public static File getImageDir() {
        return dir("image");
    }

    /** 裁剪图片缓存, emptied by "clear cache" */
    public static File getImageCacheDir() {
        return dir("imagecache");
    }

    /** 录制视频目录 */
    public static File getRecordDir() {
        return dir("record");
    }

    /**
     * Recordings are written where they are kept: the record directory.
     */
    public static File getVideoDir() {
        return getRecordDir();
    }

    /**
     * A name for a new recording from the current time, e.g. "20261217_151230".
     */
    public static String createFileName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /**
     * The local name of a download: the MD5 of its URL with the extension, so the same resource
     * always maps to the same file.
     */
    public static String createFileName(String url, String extension) {
        return md5(url.getBytes(), false) + "." + extension;
    }

    public static String getFileName(String url, String extension) {
        return createFileName(url, extension);
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isFileExists(String path) {
        return isFileExist(path);
    }

    public static boolean fileExists(String path) {
        return isFileExist(path);
    }

    public static void deleteFile(String path) {
        if (isFileExist(path)) {
            new File(path).delete();
        }
    }

    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /**
     * MD5 of the file's bytes in hex (upper case if asked), or null if it can't be read.
     */
    public static String getFileDigest(String path, boolean upperCase) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(path);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            return hex(digest.digest(), upperCase);
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * The name a video is uploaded under: its content digest with the file's extension.
     */
    public static String getUploadPath(String path, boolean upperCase) {
        String digest = getFileDigest(path, upperCase);
        int dot = path.lastIndexOf('.');
        return digest == null || dot < 0 ? digest : digest + path.substring(dot);
    }

    private static String md5(byte[] data, boolean upperCase) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data), upperCase);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes, boolean upperCase) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(upperCase ? "%02X" : "%02x", b));
        }
        return sb.toString();
    }

    /** Free bytes on the volume that holds dir. */
    public static long getAvailableSize(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    private static long getTotalSize(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /** Free space of external storage as text, or null when it is not mounted. */
    public static String getAvailableSpace() {
        return isMounted() ? formatSize(getAvailableSize(Environment.getExternalStorageDirectory())) : null;
    }

    public static String getTotalSpace() {
        return isMounted() ? formatSize(getTotalSize(Environment.getExternalStorageDirectory())) : null;
    }

    /** Free share of external storage, 0 to 1. */
    public static float getFreeProgress() {
        File root = Environment.getExternalStorageDirectory();
        long total = getTotalSize(root);
        return total <= 0 ? 0 : (float) getAvailableSize(root) / total;
    }

    private static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Bytes as text with one decimal: "512B", "1.5KB", "20.0MB", "1.2GB".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    public static String formatFileSize(int size) {
        return formatSize(size);
    }
}
