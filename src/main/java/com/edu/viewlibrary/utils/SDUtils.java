/*
 * File and storage helpers: builds human-readable sizes, finds a removable or primary volume path
 * through reflective StorageManager calls, reads free and total space with StatFs, and checks,
 * creates, names, sizes and deletes files by path. Empty or null paths give null, false or 0
 * instead of touching the file system.
 */
package com.edu.viewlibrary.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class SDUtils {
	public static String formatFileSize(long size) {
		String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
		if (size <= 0)
			return "0";
		// digitGroups is the power of 1024 below size, e.g. 1536 gives log10(1536)/log10(1024) ≈
		// 1.06, so 1, formatted as "1.5 KB".
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#")
				.format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}

	/**
	 * 返回外设启动的路径
	 */
	public static final String getSdCardPath(Context context) {
		String sdcardPath;
		// Prefers the second reported volume when it is mounted, otherwise the first; if
		// reflection fails it falls back to the app's external files directory.
		String[] paths = getStorageVolumePaths(context);
		if (paths != null) {
			String path = null;
			if (paths.length >= 2) {
				if (SDUtils.isVolumeMounted(context, paths[1])) {
					path = paths[1];
				} else {
					path = paths[0];
				}
			} else {
				path = paths[0];
				Log.e("test", " path[0] =" + path);
			}
			sdcardPath = path;
		} else {
			sdcardPath = context.getExternalFilesDir(null).getAbsolutePath();
		}
		return sdcardPath;
	}

	public static final boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static String getFileNamePart(String path, boolean isExtension) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		// getFileName returns null unless the file exists on disk, so this gives null for paths
		// not yet created.
		String fileName = getFileName(path);
		if (fileName == null) {
			return null;
		}
		int extensionPos = fileName.lastIndexOf(".");
		// extensionPos > 0 keeps names that begin with a dot, such as ".nomedia", whole; e.g.
		// "b.mp4" gives "mp4" or "b".
		if ((extensionPos > 0) && (extensionPos < fileName.length())) {
			return isExtension ? fileName.substring(extensionPos + 1)
					: fileName.substring(0, extensionPos);
		} else {
			return fileName;
		}
	}

	public static boolean isVolumeMounted(Context context, String path) {
		boolean flag = true;
		if (path == null)
			flag = false;
		else {
			StorageManager storagemanager = (StorageManager) context
					.getSystemService("storage");
			try {
				// Calls the getVolumeState method found by reflection; "mounted" is the state
				// string compared below, and any reflection error makes the result false.
				Method method = storagemanager.getClass().getMethod(
						"getVolumeState", new Class[] { String.class });
				Object result = null;
				result = method.invoke(storagemanager, new Object[] { path });
				return "mounted".equals((String) result);
			} catch (Exception e) {
				e.printStackTrace();
				flag = false;
			}
		}
		return flag;
	}

	public static boolean isFileExists(String filePath) {
		return TextUtils.isEmpty(filePath) ? false : new File(filePath).exists();
	}

	public static File getExistingFile(String filePath) {
		File file = null;
		if (!TextUtils.isEmpty(filePath)) {
			File tempFile = new File(filePath);
			if ((tempFile != null) && (tempFile.exists())) {
				Log.e("create", "file    exists" + filePath);
				file = tempFile;
			}
		}
		return file;
	}

	public static String getSdCardTotalSize() {
		if (isSdCardMounted()) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			String path = sdcardDir.getPath();
			StatFs statFs = new StatFs(path);
			// Total bytes are block size times block count, passed through formatFileSize.
			long blockSize = statFs.getBlockSize();
			long blockCount = statFs.getBlockCount();
			return formatFileSize(blockSize * blockCount);
		} else {
			return "";
		}
	}
	
	public static String[] getStorageVolumePaths(Context context) {
		String[] paths = null;
		try {  
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);  
            // Any reflection failure is logged and yields null, which callers must handle.
            Method method = StorageManager.class.getMethod("getVolumePaths");  
            paths = (String[]) method.invoke(sm);  
        } catch (Exception e) {  
            Log.e("test", "getPrimaryStoragePath() failed", e);  
        }  
		return paths;
	}

	public static float getSdCardAvailableRatio() {
		if (isSdCardMounted()) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			String path = sdcardDir.getPath();
			StatFs statFs = new StatFs(path);
			long blockCount = statFs.getBlockCount();
			long availableCount = statFs.getAvailableBlocks();
			// Ratio of free to total blocks, from 0 to 1, e.g. 250 of 1000 blocks free gives 0.25.
			return availableCount * 1.0f / blockCount;
		} else {
			return 0;
		}
	}

	/**
	 * Returns the existing file when present; otherwise creates a directory or an empty file, and
	 * gives null only for an empty path or an IOException.
	 */
	public static File ensureFileExists(String filePath) {
		File file = null;
		if (!TextUtils.isEmpty(filePath)) {
			Log.e("create", "filepath" + filePath);
			try {
				File tempFile = getExistingFile(filePath);
				if (tempFile != null) {
					file = tempFile;
				} else {
					tempFile = new File(filePath);
					// A path whose last separator comes after its last dot is made a directory:
					// "/sd/app/cache" and "/sd/a.b/c" become directories, "/sd/app/log.txt" a
					// file.
					if (filePath.lastIndexOf(File.separator) > filePath
							.lastIndexOf(".")) {
						tempFile.mkdirs();
						Log.e("create", " file.mkdirs()"
								+ tempFile.getAbsolutePath());
					} else {
						// Parent directories are created first so createNewFile has somewhere to
						// put the file.
						File parentFile = tempFile.getParentFile();
						if (parentFile != null && !parentFile.exists()) {
							parentFile.mkdirs();
						}

						Log.e("create", " file.createNewFile()"
								+ tempFile.getAbsolutePath());
						tempFile.createNewFile();

					}
					// Returned even when mkdirs did not create the directory, since its result is
					// not checked.
					file = tempFile;
				}
			} catch (IOException ioException) {
				Log.e("IOException", ioException.toString());
			}
		}
		return file;
	}

	public static final String getSdCardAvailableSize() {
		if (isSdCardMounted()) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			String path = sdcardDir.getPath();
			return getPathAvailableSize(path);
		} else {
			return "";
		}
	}

	/**
	 * Free bytes are block size times available blocks, formatted like the totals.
	 */
	public static String getPathAvailableSize(String path) {
		StatFs statFs = new StatFs(path);
		long blockSize = statFs.getBlockSize();
		long availableCount = statFs.getAvailableBlocks();
		return formatFileSize(blockSize * availableCount);
	}

	public static String getFileName(String filePath) {
		File file = null;
		if (!TextUtils.isEmpty(filePath)) {
			// Only existing files give a name; missing paths give null.
			file = getExistingFile(filePath);
			if (file != null) {
				return file.getName();
			}
		}
		return null;
	}

	public static boolean deleteFile(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		} else {
			File file = new File(filePath);
			// File.delete gives false for a missing file or a non-empty directory.
			return file.delete();
		}
	}

	/**
	 * Gives 0 for an empty path or a missing file.
	 */
	public static long getFileSize(String filePath) {
		long size = 0;
		if (TextUtils.isEmpty(filePath)) {
			return size;
		} else {
			File file = new File(filePath);
			if (file.exists()) {
				size = file.length();
			}
		}
		return size;
	}
}
