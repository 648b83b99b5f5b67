package com.velderen.views.activitys.video;

import static com.velderen.jobs.JobRule9.settle;
import static com.velderen.jobs.JobRule9.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.velderen.R;
import com.velderen.jobs.JobRule9;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J12: a comment is posted and listed (an empty one is not sent), the favourite toggles on and off. */
@RunWith(RobolectricTestRunner.class)
public class CloudVideoActivityTest {
    @Rule
    public JobRule9 app = new JobRule9();

    private static CloudVideoActivity open() throws Exception {
        CloudVideoActivity screen = JobRule9.open(CloudVideoActivity.class,
                new Intent().putExtra("cour_id", "504").putExtra("cour_type", 3));
        until(() -> screen.mCoursewarePojo != null);
        return screen;
    }

    private static int rows(CloudVideoActivity screen) {
        return screen.mRecyclerView.getRecyclerView().getAdapter().getItemCount();
    }

    @Test
    public void commentAndFavourite() throws Exception {
        app.login("student1");
        CloudVideoActivity screen = open();
        settle();
        assertEquals(1, rows(screen));
        screen.findViewById(R.id.send_msg_send).performClick();
        settle();
        assertEquals(1, rows(screen));

        ((EditText) screen.findViewById(R.id.send_msg_input)).setText("Lovely poem");
        screen.findViewById(R.id.send_msg_send).performClick();
        until(() -> rows(screen) == 2);
        CloudVideoActivity again = open();
        until(() -> rows(again) == 2);

        RadioButton collect = (RadioButton) again.mRecyclerView.findViewById(R.id.cour_collect);
        assertFalse(collect.isChecked());
        collect.performClick();
        until(() -> again.mCoursewarePojo.getConcern() == 1);
        collect.performClick();
        until(() -> again.mCoursewarePojo.getConcern() == 0 && !collect.isChecked());
    }
}
