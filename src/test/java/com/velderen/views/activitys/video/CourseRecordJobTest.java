/*
 * Runs two recording-screen checks as a teacher, each reached from the Applications tab. The first
 * starts recording and writes a seeded clip to the recorder's output path. It then expects the
 * local video entry to match that file, the upload to reach state 4, and the served bytes to equal
 * the clip. The second drives the screen's lifecycle through a controller and fires the surface
 * callbacks by hand around stop and restart, then requires the camera to be previewing again.
 * Recorder and camera are read by reflection from the presenter's basicModel.
 */
package com.velderen.views.activitys.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Environment;
import android.view.SurfaceHolder;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.net.okserver.upload.UploadService;
import com.velderen.R;
import com.velderen.SignIn;
import com.velderen.beans.LocalVideoBean;
import com.velderen.provider.dao.impl.LocalVideoDaoImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/** A teacher records a lesson; the recording lands in the local videos and its upload reaches the server whole; the preview outlives a trip to the background. */
public class CourseRecordJobTest extends SignIn {
    @Test
    public void recordedLessonIsSavedAndUploadedWhole() throws Exception {
        // what the shadows lack: free space, a camcorder profile, the preview surface being created
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                10, CamcorderProfile.QUALITY_480P, 2, 30, 1000000, 2, 640, 480, 3, 64000, 44100, 1));
        home("teacher1", "Applications").findViewById(R.id.siv_record).performClick();
        Activity record = next();
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(record.findViewById(R.id.surface_view))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);

        record.findViewById(R.id.facetime_status).performClick();
        // getPresenter, its basicModel and that model's recorder are reached by reflection to read
        // the shadow's state and output path.
        ShadowMediaRecorder recorder = Shadow.extract(ReflectionHelpers.getField(
                ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(record, "getPresenter"), "basicModel"), "recorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // the encoder writes the clip
        byte[] video = new byte[200 * 1024];
        new Random(3).nextBytes(video);
        // The clip goes to the output path the recorder was given, so the saved entry's size must
        // be the clip's 204,800 bytes.
        FileOutputStream out = new FileOutputStream(recorder.getOutputPath());
        out.write(video);
        out.close();
        pass(2);
        record.findViewById(R.id.video_finish).performClick();
        // Read right after the finish click; the first entry is taken as this recording.
        List<LocalVideoBean> saved = LocalVideoDaoImpl.getInstance().findAll();
        assertEquals(new File(recorder.getOutputPath()).getName(), saved.get(0).getFileName());
        assertEquals(video.length, saved.get(0).getTotalSize());

        // The latest dialog's review-submit button is clicked; the test then polls until the first
        // local entry's state is 4.
        ShadowDialog.getLatestDialog().findViewById(R.id.play_review_submit_button).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                return LocalVideoDaoImpl.getInstance().findAll().get(0).getState() == 4;
            }
        });
        // The task is matched by file name and its URL cut after resId=; resId stays null if no
        // task matches.
        String resId = null;
        for (UploadInfo task : UploadService.getUploadManager().getAllTask())
            if (task.getFileName().equals(saved.get(0).getFileName())) resId = task.getUrl().replaceAll(".*resId=", "");
        // The served path joins that id with the entry's display name.
        assertArrayEquals(video, served("/files/upload/" + resId + "/" + saved.get(0).getShowFileName()));
    }

    @Test
    public void thePreviewComesBackWhenTheAppReturnsFromTheBackground() throws Exception {
        home("teacher1", "Applications").findViewById(R.id.siv_record).performClick();
        // A controller built from the started intent lets the test call pause, stop and restart
        // itself.
        ActivityController<CourseRecordActivity> record = screen(CourseRecordActivity.class, started());
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(record.get().findViewById(R.id.surface_view))).getFakeSurfaceHolder();
        // Callbacks are iterated over a copy, so callbacks added or removed during a call do not
        // disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
        // Home: the screen stops and its preview surface goes
        record.pause();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceDestroyed(holder);
        record.stop();
        // back again: a new surface is made for the screen
        record.restart().start().resume();
        // After resume, a new surface is announced with created and then changed, with format 0
        // and a size of 320 by 480.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 320, 480);
        }
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(record.get().getPresenter(), "basicModel"), "camera");
        // The camera must be previewing again once the surface is back.
        assertTrue(((ShadowCamera) Shadow.extract(camera)).isPreviewing());
    }
}
