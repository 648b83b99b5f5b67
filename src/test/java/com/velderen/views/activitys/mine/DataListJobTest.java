/*
 * Drives DataListActivity, whose data_type extra picks the list: 3 for a student's follows and 1
 * for a teacher's shares, as the texts each test waits for show. An unfollow is checked twice, in
 * the open list and in a fresh copy of the screen. A shared video must open the player with its
 * course id. A shared document must go through the download dialog before a PDF viewer intent is
 * started.
 */
package com.velderen.views.activitys.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.velderen.R;
import com.velderen.ScreenRun;
import com.velderen.SignIn;
import com.velderen.views.activitys.video.CloudVideoActivity;
import com.velderen.views.custom_view.dialog.ProgressDialog;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A followed teacher leaves the follows list through the row's swipe menu; a shared video and a shared document open from my shares. */
public class DataListJobTest extends ScreenRun {

    @Test
    public void unfollowFromTheSwipeMenu() throws Exception {
        logIn("student1");
        final Activity follows = open(DataListActivity.class, new Intent().putExtra("data_type", 3));
        see(follows, "Li Yan");
        // The unfollow text is searched only inside that teacher's row, so the click hits that
        // row's own menu item.
        text(row(follows, "Li Yan"), follows.getString(R.string.menu_unfollow)).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // pass(1) is called on every poll before the list's texts are read again.
                pass(1);
                return !texts(follows).contains("Li Yan");
            }
        });
        // the server forgot the follow too
        see(open(DataListActivity.class, new Intent().putExtra("data_type", 3)), follows.getString(R.string.empty_follows));
    }

    @Test
    public void aSharedVideoOpensFromMyShares() throws Exception {
        logIn("teacher1");
        Activity shares = open(DataListActivity.class, new Intent().putExtra("data_type", 1));
        see(shares, "Angles in five minutes");
        SignIn.tap(shares.getWindow().getDecorView(), "Angles in five minutes");
        Activity player = next();
        assertEquals(CloudVideoActivity.class, player.getClass());
        assertEquals("503", player.getIntent().getStringExtra("cour_id"));
    }

    @Test
    public void aSharedDocumentOpensFromMyShares() throws Exception {
        logIn("teacher2");
        Activity shares = open(DataListActivity.class, new Intent().putExtra("data_type", 1));
        see(shares, "Fractions handout");
        SignIn.tap(shares.getWindow().getDecorView(), "Fractions handout");
        Dialog progress = ShadowDialog.getLatestDialog();
        // The message carries the dialog that was found, to show what appeared instead.
        assertTrue("no download dialog: " + progress, progress instanceof ProgressDialog && progress.isShowing());
        // The submit button is clicked here and again after the title turns to the
        // download-success text; only after the second click is the viewer intent expected.
        progress.findViewById(R.id.common_dialog_submit).performClick();
        TextView title = (TextView) progress.findViewById(R.id.common_dialog_title);
        until(() -> title.getText().toString().equals(shares.getString(R.string.text_download_success)));
        progress.findViewById(R.id.common_dialog_submit).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }
}
