/*
 * Checks runtime permissions and runs one of two actions depending on the answer. request runs the
 * granted action right away when nothing is missing. Otherwise it stores both actions in a static
 * map under a fresh request code and asks the system. The activity must pass its
 * onRequestPermissionsResult arguments to onRequestPermissionsResult here, which takes the stored
 * actions out and runs one; the other request and result methods only forward.
 */
package com.velderen.views.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: runs the granted action at once when every permission is already held,
 * otherwise asks for the missing ones and runs the granted or the denied action when the activity
 * passes the answer on (onRequestPermissionsResult).
 */
public class PermissionHelper {

    public abstract static class PermissionCallback {
        public abstract void onGranted();
    }

    public abstract static class PermissionDenied {
        public abstract void onDenied();
    }

    private static final int FIRST_REQUEST_CODE = 0x70;
    /**
     * Shared by all activities and threads, so access is locked on the map itself.
     */
    private static final SparseArray<Runnable[]> pending = new SparseArray<>();
    private static int nextRequestCode = FIRST_REQUEST_CODE;

    public static void request(Activity activity, Runnable granted, Runnable denied, String... permissions) {
        List<String> missing = new ArrayList<>();
        // Below API 23 permissions come with the install, so nothing counts as missing and granted
        // runs at once; an empty permission list does the same.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            run(granted);
            return;
        }
        int requestCode;
        synchronized (pending) {
            requestCode = nextRequestCode;
            // Codes cycle from 0x70 to 0xff, 144 in all; a request still unanswered 144 requests
            // later has its actions replaced.
            nextRequestCode = nextRequestCode >= 0xff ? FIRST_REQUEST_CODE : nextRequestCode + 1;
            // Index 0 is the granted action, index 1 the denied one.
            pending.put(requestCode, new Runnable[]{granted, denied});
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
    }

    public static void requestPermission(Activity activity, Runnable granted, Runnable denied, String[] permissions) {
        request(activity, granted, denied, permissions);
    }

    public static void requestPermissions(Activity activity, Runnable granted, Runnable denied, String[] permissions) {
        request(activity, granted, denied, permissions);
    }

    public static void requestPermissions(Activity activity, final PermissionCallback granted,
                                          final PermissionDenied denied, String[] permissions) {
        // Each wrapper calls its callback only when that branch is chosen.
        request(activity, new Runnable() {
            @Override
            public void run() {
                granted.onGranted();
            }
        }, new Runnable() {
            @Override
            public void run() {
                denied.onDenied();
            }
        }, permissions);
    }

    /**
     * Answers a request made here: granted when every permission was granted. Other request codes
     * are left alone.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Runnable[] actions;
        synchronized (pending) {
            actions = pending.get(requestCode);
            // Removed as it is read, so a repeated answer with the same code runs nothing.
            pending.remove(requestCode);
        }
        if (actions == null) {
            return;
        }
        // An empty result array, as when the request is interrupted, counts as denied.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        run(allGranted ? actions[0] : actions[1]);
    }

    public static void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onRequestResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Null actions are skipped, so either action may be left out.
     */
    private static void run(Runnable action) {
        if (action != null) {
            action.run();
        }
    }
}
