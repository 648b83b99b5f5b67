/*
 * Opens course 504 as a teacher and as a student, and checks the course's share and push controls,
 * reached through the recycler view. For the teacher, share shows a ShareDialog whose grid holds
 * four targets, each clicked in turn. Push then starts PushActivity for the same course id. For
 * the student, both controls are GONE.
 */
package com.velderen.views.activitys.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.velderen.AppRun;
import com.velderen.R;
import com.velderen.views.activitys.chat.PushActivity;
import com.velderen.views.custom_view.dialog.ShareDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A teacher's actions on a course: share to the four targets, push; a student sees neither. */
public class CloudVideoShareTest extends AppRun {
    private CloudVideoActivity course() throws Exception {
        CloudVideoActivity screen = (CloudVideoActivity) open(new Intent(RuntimeEnvironment.getApplication(),
                CloudVideoActivity.class).putExtra("cour_id", "504").putExtra("cour_type", 3));
        // Returns only once the course object is loaded, since both tests read controls that
        // depend on it.
        until(() -> screen.mCoursewarePojo != null);
        return screen;
    }

    @Test
    public void teacherSharesAndPushes() throws Exception {
        logIn("teacher1");
        CloudVideoActivity screen = course();
        screen.mRecyclerView.findViewById(R.id.cour_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        GridView grid = (GridView) share.findViewById(R.id.share_grid);
        assertEquals(4, grid.getAdapter().getCount());
        // Each click gets a fresh item view from the adapter, with position and id both i; no
        // per-target result is asserted, so the clicks only need to complete.
        for (int i = 0; i < 4; i++) grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);

        screen.mRecyclerView.findViewById(R.id.cour_push).performClick();
        Activity push = next();
        assertTrue(push instanceof PushActivity);
        assertEquals("504", push.getIntent().getStringExtra("cour_id"));
    }

    @Test
    public void studentHasNoShareOrPush() throws Exception {
        logIn("student1");
        CloudVideoActivity screen = course();
        assertEquals(View.GONE, screen.mRecyclerView.findViewById(R.id.cour_share).getVisibility());
        assertEquals(View.GONE, screen.mRecyclerView.findViewById(R.id.cour_push).getVisibility());
    }
}
