/*
 * Static helpers that query the package, activity and connectivity managers about the running app,
 * plus a version-name comparison and an installer launch. Package reads go through packageInfo,
 * which logs and returns null when the package can't be found, so the version getters fall back to
 * 0 or "" instead of throwing.
 */
package com.edu.viewlibrary.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.util.List;

/**
 * Facts about the installed app and its process.
 */
public class AppSystemUtils {

	private static PackageInfo packageInfo(Context context) {
		try {
			// Flags 0 asks only for the basic package fields, which include the version code and
			// name.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			EduLog.error("AppSystemUtils", e);
			return null;
		}
	}

	public static String getAppName(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		// String.valueOf turns the CharSequence label into a String; a null label would come out
		// as the text "null".
		return String.valueOf(context.getPackageManager().getApplicationLabel(info));
	}

	/** 0 when the package can't be read. */
	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/** "" when the package can't be read. */
	public static String getVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/** Compares version names part by part, numerically where both parts are numbers. */
	public static int compareVersionNames(String a, String b) {
		// Worked case: "1.10" against "1.9" compares 1 with 1, then 10 with 9 as numbers, so the
		// result is positive where plain text order would say negative; "1.0" against "1" pads the
		// missing part with "0" and returns 0. Only the sign of the result is meaningful.
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String sa = i < pa.length ? pa[i].trim() : "0";
			String sb = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				// Long holds longer numeric parts than int would; a part that isn't a number, such
				// as "0-beta", makes both parts compare as text.
				c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
			} catch (NumberFormatException e) {
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/** Opens the system installer on the apk file. */
	public static void installApk(String path, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// Starting an activity from a context that isn't an activity requires NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** True unless a process of this package is in the foreground. */
	public static boolean isBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A null list, or no process whose name equals the package name exactly, counts as
		// background; processes with a suffix after the package name don't match.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(context.getPackageName())) {
					return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return true;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one not yet connected, gives false.
		return info != null && info.isConnected();
	}

	public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service; matching is by fully qualified class
		// name.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo service : services) {
				if (service.service.getClassName().equals(serviceClass.getName())) {
					return true;
				}
			}
		}
		return false;
	}
}
