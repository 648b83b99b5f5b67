package com.velderen.views.activitys.mine;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.edu.net.okserver.upload.UploadService;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.R;
import com.velderen.ScreenRun;
import com.velderen.beans.CloudBean;
import com.velderen.mvp.model.impl.CourseRecordModelImpl;
import com.velderen.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** J23/J24: a recorded lesson saved to the local videos is uploaded from "my local" and reaches the server whole. */
public class MyNativeJobTest extends ScreenRun {

    @Test
    public void recordedLessonIsUploadedWhole() throws Exception {
        logIn("teacher1");
        byte[] video = new byte[300 * 1024];
        new Random(7).nextBytes(video);
        File file = new File(FileUtils.getRecordDir(), "lesson.mp4");
        FileOutputStream out = new FileOutputStream(file);
        out.write(video);
        out.close();
        // as the recorder's stop does
        CourseRecordModelImpl recorder = new CourseRecordModelImpl();
        recorder.init();
        recorder.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {
            }
        });
        recorder.saveLocalVideo(FileUtils.getRecordDir().getPath(), file.getPath(), "Lesson one", file.length());

        final Activity local = open(MyNativeActivity.class, new Intent());
        see(local, "Lesson one");
        row(local, "Lesson one").findViewById(R.id.txt_load).performClick();
        Dialog mobileData = ShadowDialog.getLatestDialog();
        if (mobileData != null && mobileData.isShowing()) mobileData.findViewById(R.id.common_dialog_submit).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                return !UploadService.getUploadManager().getAllTask().isEmpty()
                        && UploadService.getUploadManager().getTask(false).isEmpty();
            }
        });
        ((TabLayout) local.findViewById(R.id.mTl_tab)).getTabAt(1).select();
        see(local, local.getString(R.string.empty_uploading));

        Activity cloud = open(MyCloudActivity.class, new Intent());
        ((TabLayout) cloud.findViewById(R.id.tl_tab)).getTabAt(2).select();
        see(cloud, "Lesson one");
        MyCloudFragment tab = (MyCloudFragment) ((MyCloudActivity) cloud).mFragments.get(2);
        String url = null;
        for (Object bean : (List<?>) ReflectionHelpers.getField(tab, "mList")) if ("Lesson one".equals(((CloudBean) bean).getResName())) url = ((CloudBean) bean).getRssUrl();
        InputStream in = new URL("http://127.0.0.1:" + server.getPort() + url.replace(" ", "%20")).openStream();
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) stored.write(buf, 0, n);
        in.close();
        assertArrayEquals(video, stored.toByteArray());
    }
}
