/*
 * Covers uploads from "my local" end to end. uploading writes a seeded random recording into the
 * record directory, registers it through the recorder model and starts its upload from its row.
 * holdQueue occupies the upload executor so a new upload stays queued until the test opens a
 * latch; the pause test also holds the server object's monitor so the first request is parked
 * while pause is tapped. Finished uploads are compared byte for byte with what the server serves.
 * The picture test feeds the pick and crop results in by hand.
 */
package com.velderen.views.activitys.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.net.okserver.upload.UploadService;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.R;
import com.velderen.ScreenRun;
import com.velderen.beans.CloudBean;
import com.velderen.mvp.model.impl.CourseRecordModelImpl;
import com.velderen.provider.dao.impl.LocalVideoDaoImpl;
import com.velderen.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A recorded lesson saved to the local videos is uploaded from "my local" and reaches the server whole, also when paused and resumed; a cancelled upload leaves the queue; a picked picture is cropped, uploaded and sent on to review. */
public class MyNativeJobTest extends ScreenRun {

    /** A recording of that size saved to the local videos as the recorder's stop does, its upload started from "my local". */
    private Activity uploading(String name, byte[] video) throws Exception {
        // Fills the caller's array in place from a fixed seed, so the caller keeps the exact bytes
        // to compare later and every run writes the same content.
        new Random(7).nextBytes(video);
        // Spaces become underscores only in the file name, e.g. "Lesson one" is written as
        // Lesson_one.mp4, while the list and the upload task keep the name with spaces.
        File file = new File(FileUtils.getRecordDir(), name.replace(' ', '_') + ".mp4");
        FileOutputStream out = new FileOutputStream(file);
        out.write(video);
        out.close();
        CourseRecordModelImpl recorder = new CourseRecordModelImpl();
        recorder.init();
        // The handler's method is empty, so every message the model sends is dropped.
        recorder.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {
            }
        });
        // Receives the directory, the file path, the display name and the file's byte length, e.g.
        // 307,200 for the 300 KiB recording.
        recorder.saveLocalVideo(FileUtils.getRecordDir().getPath(), file.getPath(), name, file.length());

        Activity local = open(MyNativeActivity.class, new Intent());
        see(local, name);
        row(local, name).findViewById(R.id.txt_load).performClick();
        Dialog mobileData = ShadowDialog.getLatestDialog();
        // A confirmation dialog may or may not follow; it is accepted only when present and
        // showing, so the helper works in both cases.
        if (mobileData != null && mobileData.isShowing()) mobileData.findViewById(R.id.common_dialog_submit).performClick();
        return local;
    }

    @Test
    public void recordedLessonIsUploadedWhole() throws Exception {
        logIn("teacher1");
        byte[] video = new byte[300 * 1024];
        final Activity local = uploading("Lesson one", video);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                // Done once the manager holds at least one task and getTask(false) returns none.
                return !UploadService.getUploadManager().getAllTask().isEmpty()
                        && UploadService.getUploadManager().getTask(false).isEmpty();
            }
        });
        ((TabLayout) local.findViewById(R.id.mTl_tab)).getTabAt(1).select();
        see(local, local.getString(R.string.empty_uploading));

        Activity cloud = open(MyCloudActivity.class, new Intent());
        ((TabLayout) cloud.findViewById(R.id.tl_tab)).getTabAt(1).select();
        MyCloudFragment tab = (MyCloudFragment) ((MyCloudActivity) cloud).mFragments.get(1);
        see(tab.getView(), "Lesson one");
        String url = null;
        // The fragment's private mList is read by reflection to find the uploaded resource's URL;
        // url stays null if no entry matches the name.
        for (Object bean : (List<?>) ReflectionHelpers.getField(tab, "mList")) if ("Lesson one".equals(((CloudBean) bean).getResName())) url = ((CloudBean) bean).getRssUrl();
        assertArrayEquals(video, served(url));
    }

    /** The upload task of that recording, or null. */
    private static UploadInfo task(String name) {
        // Linear search by display name: the first match wins, and null means no such task.
        for (UploadInfo task : UploadService.getUploadManager().getAllTask()) if (name.equals(task.getShowFileName())) return task;
        return null;
    }

    /** Keeps the upload pool's one thread busy until the latch opens: the next upload waits in the queue. */
    private static CountDownLatch holdQueue() {
        // One countDown opens the latch; later calls change nothing.
        final CountDownLatch free = new CountDownLatch(1);
        UploadService.getUploadManager().getThreadPool().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    free.await();
                } catch (InterruptedException e) {
                    // An interrupt also ends the wait, with the thread's interrupt flag set again.
                    Thread.currentThread().interrupt();
                }
            }
        });
        // The caller must count it down, as each test here does in a finally block, or the pool
        // thread stays parked.
        return free;
    }

    /** The upload of that recording waiting in the queue, seen on the "uploading" tab. */
    private Activity queued(final String name, byte[] video) throws Exception {
        Activity local = uploading(name, video);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Unlike the other polls, this one does not call pass(1); it only waits for the
                // task to exist.
                return task(name) != null;
            }
        });
        ((TabLayout) local.findViewById(R.id.mTl_tab)).getTabAt(1).select();
        see(((MyNativeActivity) local).mFragments.get(1).getView(), name);
        return local;
    }

    /** The row of that recording on the "uploading" tab. */
    private static View uploadingRow(Activity local, String name) {
        return row(((MyNativeActivity) local).mFragments.get(1).getView(), name);
    }

    private static void waitForState(final String name, final int state) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                // task(name) must already exist, since getState is called on its result.
                return task(name).getState() == state;
            }
        });
    }

    @Test
    public void pausedUploadResumedReachesTheServerWhole() throws Exception {
        logIn("teacher1");
        // 2,500,000 bytes, more than the 1,024,000 recorded at the pause, so the pause lands with
        // part of the file still unsent.
        byte[] video = new byte[2500 * 1000];
        CountDownLatch free = holdQueue();
        Activity local;
        // The finally block frees the pool even if queued or the wait below fails.
        try {
            local = queued("Lesson two", video);
            // the stand-in answers one request at a time, under its own lock: held here, the first chunk waits
            synchronized (server) {
                // The pool is freed only inside the monitor, so the upload begins while its
                // request cannot yet be answered.
                free.countDown();
                // Polls every 10 ms for up to 15 s until serverWaits; on timeout, pause is tapped
                // anyway.
                for (long end = System.currentTimeMillis() + 15000; !serverWaits() && System.currentTimeMillis() < end; ) Thread.sleep(10);
                // Tapped while the request is held; leaving the block then lets the server answer
                // it.
                uploadingRow(local, "Lesson two").findViewById(R.id.pic_cour_state).performClick();
            }
        } finally {
            // A second countDown on an open latch changes nothing.
            free.countDown();
        }
        waitForState("Lesson two", 3);
        // 1,024,000 of the 2,500,000 bytes are recorded as sent once the state reaches 3.
        assertEquals(1024000, task("Lesson two").getUploadLength());
        // The same state control is tapped again, and the test waits for state 4 before comparing.
        uploadingRow(local, "Lesson two").findViewById(R.id.pic_cour_state).performClick();
        waitForState("Lesson two", 4);
        // Everything up to resId= is cut from the task URL, so a URL ending "resId=42" gives
        // "/files/upload/42/Lesson two".
        assertArrayEquals(video, served("/files/upload/" + task("Lesson two").getUrl().replaceAll(".*resId=", "") + "/Lesson two"));
    }

    private static boolean serverWaits() {
        // True when any live thread named stub-server is BLOCKED, here on the monitor held above.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("stub-server") && t.getState() == Thread.State.BLOCKED) return true;
        return false;
    }

    @Test
    public void cancelledUploadLeavesTheQueue() throws Exception {
        logIn("teacher1");
        CountDownLatch free = holdQueue();
        try {
            Activity local = queued("Lesson three", new byte[1024]);
            local.findViewById(R.id.toolbar_add_image).performClick();
            uploadingRow(local, "Lesson three").findViewById(R.id.ll_course).performClick();
            local.findViewById(R.id.tv_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_submit).performClick();
            // No polling here: after a single pass(1), the task must already be gone.
            pass(1);
            assertNull(task("Lesson three"));
            see(local, local.getString(R.string.empty_uploading));
            // the recording can be uploaded again
            assertEquals(0, LocalVideoDaoImpl.getInstance().findAll().get(0).getState());
        } finally {
            free.countDown();
        }
    }

    @Test
    public void pickedPictureIsCroppedUploadedAndGoesToReview() throws Exception {
        logIn("teacher1");
        final Activity local = open(MyNativeActivity.class, new Intent());
        File picked = new File(FileUtils.getImageDir(), "picked.jpg");
        FileOutputStream out = new FileOutputStream(picked);
        out.write(new byte[2048]);
        out.close();
        // Called by reflection because onActivityResult is protected; it delivers request code 17
        // with the picked file's URI as the result data.
        ReflectionHelpers.callInstanceMethod(local, "onActivityResult", ClassParameter.from(int.class, 17),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent().setData(Uri.fromFile(picked))));
        // The crop request started in reply is captured, so its own intent can be returned as the
        // result.
        ShadowActivity.IntentForResult crop = shadowOf(local).getNextStartedActivityForResult();
        // the crop screen writes its output where it was told to and hands the address back
        FileOutputStream cropped = new FileOutputStream(new File(FileUtils.getImageDir(), MyNativeActivity.NATIVE_PHOTO_IMAGE_NAME));
        // The cropped file must exist under NATIVE_PHOTO_IMAGE_NAME in the image directory before
        // the result arrives.
        cropped.write(new byte[1024]);
        cropped.close();
        shadowOf(local).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtras(crop.intent));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                // Polled until the latest dialog is showing and contains the upload-done text; its
                // submit button then opens the review.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), local.getString(R.string.uploadhasOk)) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_submit).performClick();
        Intent review = shadowOf(local).getNextStartedActivity();
        assertEquals(CloudReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("0", review.getStringExtra("resourceType"));
        assertNotNull(review.getStringExtra("resourceId"));
    }
}
