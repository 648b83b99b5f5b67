package com.velderen.views.activitys.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.edu.net.okserver.download.DownloadInfo;
import com.edu.net.okserver.download.DownloadManager;
import com.velderen.AppRun;
import com.velderen.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** J12 cache and J30: a course is cached into the download manager, listed as downloaded and played from its file. */
public class DownCompleteActivityTest extends AppRun {
    @Test
    public void cachedCourseIsListedAndPlaysOffline() throws Exception {
        logIn("student1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CloudVideoActivity course = (CloudVideoActivity) open(new Intent(RuntimeEnvironment.getApplication(),
                CloudVideoActivity.class).putExtra("cour_id", "503").putExtra("cour_type", 2));
        until(() -> course.mCoursewarePojo != null);
        course.mRecyclerView.findViewById(R.id.cour_cache).performClick();
        tapInDialog(course.getString(R.string.sure));
        assertEquals(course.getString(R.string.course_sucess_cache), toast());
        until(() -> !DownloadManager.getInstance().getDownLoadList().isEmpty()
                && DownloadManager.getInstance().getDownLoadList().get(0).getState() == DownloadManager.FINISH);
        DownloadInfo info = DownloadManager.getInstance().getDownLoadList().get(0);
        assertEquals("stand-in video bytes 503".length(), new File(info.getTargetPath()).length());

        Activity downloads = open(new Intent(RuntimeEnvironment.getApplication(), DownCompleteActivity.class));
        RecyclerView list = ((com.edu.viewlibrary.view.swipe.EduRecyclerView) downloads.findViewById(R.id.recyclerview)).getRecyclerView();
        until(() -> list.getAdapter().getItemCount() == 1);
        DownCompleteFragment fragment = ReflectionHelpers.getField(downloads, "mDownCompleteFragment");
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        fragment.onItemClick(list.getChildAt(0), 0);
        Activity play = next();
        assertTrue(play instanceof PlayActivity);
        assertEquals(info.getTargetPath(), ((PlayActivity) play).mVideoUrl);

        DownCompleteingActivity running = (DownCompleteingActivity) open(new Intent(RuntimeEnvironment.getApplication(), DownCompleteingActivity.class));
        settle();
        assertEquals(0, running.mRecyclerView.getRecyclerView().getAdapter().getItemCount());
    }
}
