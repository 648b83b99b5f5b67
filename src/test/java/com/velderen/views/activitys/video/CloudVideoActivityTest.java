/*
 * Opens course 504 of type 3 as a student and checks the play count. It also checks that an empty
 * comment is not sent, and that a posted comment is listed and still there when the screen is
 * opened again. Finally, the favourite button must toggle the course's concern value between 1 and
 * 0. course returns only once the course object is loaded.
 */
package com.velderen.views.activitys.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.velderen.AppRun;
import com.velderen.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A comment is posted and listed (an empty one is not sent), the favourite toggles on and off. */
public class CloudVideoActivityTest extends AppRun {
    private CloudVideoActivity course() throws Exception {
        CloudVideoActivity screen = (CloudVideoActivity) open(new Intent(RuntimeEnvironment.getApplication(),
                CloudVideoActivity.class).putExtra("cour_id", "504").putExtra("cour_type", 3));
        pass(1);
        until(() -> screen.mCoursewarePojo != null);
        return screen;
    }

    private static int rows(CloudVideoActivity screen) {
        return screen.mRecyclerView.getRecyclerView().getAdapter().getItemCount();
    }

    @Test
    public void commentAndFavourite() throws Exception {
        logIn("student1");
        CloudVideoActivity screen = course();
        // played 8 times before, and this time
        assertTrue(texts(screen).contains(screen.getString(R.string.course_kick, 9)));
        settle();
        // The list already has one row before any comment is posted, so the new comment brings the
        // count from 1 to 2.
        assertEquals(1, rows(screen));
        screen.findViewById(R.id.send_msg_send).performClick();
        settle();
        assertEquals(1, rows(screen));

        ((EditText) screen.findViewById(R.id.send_msg_input)).setText("Lovely poem");
        screen.findViewById(R.id.send_msg_send).performClick();
        until(() -> rows(screen) == 2);
        // A second screen for the same course must list the comment too, showing it was stored
        // beyond the first screen.
        CloudVideoActivity again = course();
        until(() -> rows(again) == 2);

        RadioButton collect = (RadioButton) again.mRecyclerView.findViewById(R.id.cour_collect);
        assertFalse(collect.isChecked());
        collect.performClick();
        until(() -> again.mCoursewarePojo.getConcern() == 1);
        collect.performClick();
        until(() -> again.mCoursewarePojo.getConcern() == 0 && !collect.isChecked());
    }
}
