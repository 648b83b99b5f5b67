/*
 * Logs in as a student, caches course 503 from its course screen and waits until the download
 * manager marks that file finished at the expected size. It then checks that the downloaded list
 * shows the file and opens it in PlayActivity by its local path, and that the running-downloads
 * list is empty.
 */
package com.velderen.views.activitys.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.edu.net.okserver.download.DownloadInfo;
import com.edu.net.okserver.download.DownloadManager;
import com.velderen.ScreenRun;
import com.velderen.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A course is cached into the download manager, listed as downloaded and played from its file. */
public class DownCompleteActivityTest extends ScreenRun {
    @Test
    public void cachedCourseIsListedAndPlaysOffline() throws Exception {
        logIn("student1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CloudVideoActivity course = (CloudVideoActivity) open(new Intent(RuntimeEnvironment.getApplication(),
                CloudVideoActivity.class).putExtra("cour_id", "503").putExtra("cour_type", 2));
        // Waits for the courseware to load, because the cache button is looked up inside the
        // recycler view it fills.
        until(() -> course.mCoursewarePojo != null);
        course.mRecyclerView.findViewById(R.id.cour_cache).performClick();
        tapInDialog(course.getString(R.string.sure));
        assertEquals(course.getString(R.string.course_sucess_cache), toast());
        // The null test comes first because the info exists only once the download is registered,
        // and calling getState on null would throw.
        until(() -> DownloadManager.getInstance().getDownloadInfo("/files/res/503.mp4") != null
                && DownloadManager.getInstance().getDownloadInfo("/files/res/503.mp4").getState() == DownloadManager.FINISH);
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo("/files/res/503.mp4");
        // The file must be exactly as long as this 24-character text, so a partial or empty file
        // fails the test.
        assertEquals("stand-in video bytes 503".length(), new File(info.getTargetPath()).length());

        Activity downloads = open(new Intent(RuntimeEnvironment.getApplication(), DownCompleteActivity.class));
        see(downloads, info.getShowFileName());
        row(downloads, info.getShowFileName()).performClick();
        Activity play = next();
        assertTrue(play instanceof PlayActivity);
        // The player is given the file's target path, so playback reads the downloaded copy.
        assertEquals(info.getTargetPath(), ((PlayActivity) play).mVideoUrl);

        DownCompleteingActivity running = (DownCompleteingActivity) open(new Intent(RuntimeEnvironment.getApplication(), DownCompleteingActivity.class));
        settle();
        // A finished download must not be listed among running ones, so the adapter holds no rows.
        assertEquals(0, running.mRecyclerView.getRecyclerView().getAdapter().getItemCount());
    }
}
