/*
 * Taps the recommended items on the student home screen and checks what each kind opens. Item 501
 * shows a picture dialog. Item 502 shows a progress dialog that downloads a PDF and then starts a
 * viewer. Item 503 starts the cloud video screen. The item helper waits for four recommended
 * entries and finds one by its tag, and launched waits for the application's next recorded
 * activity start. The document is tapped twice, and the second tap opens the already downloaded
 * file with the same data.
 */
package com.velderen.views.activitys.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velderen.R;
import com.velderen.AppRun;
import com.velderen.utils.FileUtils;
import com.velderen.views.activitys.video.CloudVideoActivity;
import com.velderen.views.custom_view.dialog.PictureDialog;
import com.velderen.views.custom_view.dialog.ProgressDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A picture opens in the picture dialog, a document is downloaded once and handed to a viewer, a video opens the course page. */
public class CheckCourseHelperTest extends AppRun {
    private static View item(MainCenterFragment home, String id) throws Exception {
        until(() -> home.mRecommendRoot.getChildCount() == 4);
        // mItemView is private and read by reflection; items are matched by their tag against the
        // resource id given, and an unknown id fails the test.
        for (View v : ReflectionHelpers.<java.util.List<View>>getField(home, "mItemView")) if (id.equals(v.getTag())) return v;
        throw new AssertionError("no item " + id);
    }

    private static Intent launched() throws Exception {
        Intent[] next = new Intent[1];
        // Each poll stores the intent it took, and getNextStartedActivity consumes it, so
        // successive calls to launched return successive starts.
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void opensPictureDocumentAndVideo() throws Exception {
        Activity main = logIn("student1");
        MainCenterFragment home = MainCenterFragmentTest.home(main);
        item(home, "501").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PictureDialog && ShadowDialog.getLatestDialog().isShowing());

        item(home, "502").performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // The first submit starts the download, and the second, once the title reads the success
        // text, opens the file.
        progress.findViewById(R.id.common_dialog_submit).performClick();
        TextView title = (TextView) progress.findViewById(R.id.common_dialog_title);
        until(() -> title.getText().toString().equals(main.getString(R.string.text_download_success)));
        progress.findViewById(R.id.common_dialog_submit).performClick();
        Intent view = launched();
        assertEquals("application/pdf", view.getType());
        // The file name is the last segment of the intent's data, resolved in the download
        // directory, and its UTF-8 contents must include the expected word.
        File file = new File(FileUtils.getDownloadDir(), view.getData().getLastPathSegment());
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("Fractions"));
        // downloaded already: opened at once
        item(home, "502").performClick();
        // Equal data URIs show that the second tap opened the same downloaded file.
        assertEquals(view.getData(), launched().getData());

        item(home, "503").performClick();
        Intent video = launched();
        assertEquals(CloudVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("503", video.getStringExtra("cour_id"));
    }
}
