package com.velderen.views.activitys.course;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velderen.LoggedIn;
import com.velderen.R;
import com.velderen.views.activitys.mine.CloudActivity;
import com.velderen.views.activitys.mine.DataListActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J27/J28: a student follows a famous teacher and finds him among his follows; a teacher publishes a blog and finds it in his space. */
@RunWith(RobolectricTestRunner.class)
public class TeacherJobTest {
    private LoggedIn app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void followedTeacherIsListedAmongFollows() throws Exception {
        app = new LoggedIn("student1");
        Activity teachers = app.open(TopTeacherActivity.class, new Intent());
        LoggedIn.see(teachers, "Li Ming");
        LoggedIn.row(teachers, "Li Ming").findViewById(R.id.id_tv_concern).performClick();
        LoggedIn.pass(1);

        Activity follows = app.open(DataListActivity.class, new Intent().putExtra("data_type", 3));
        LoggedIn.see(follows, "Li Ming");
        assertFalse(LoggedIn.texts(follows).contains("Wang Fang"));
    }

    @Test
    public void publishedBlogShowsInTheTeachersSpace() throws Exception {
        app = new LoggedIn("teacher1");
        final Activity editor = app.open(TeacherBlogPublishActivity.class, new Intent());
        // J26: attach a document picked from the cloud
        editor.findViewById(R.id.iv_addExtra).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity cloud = app.open(CloudActivity.class, pick);
        LoggedIn.see(cloud, "Fractions handout");
        LoggedIn.row(cloud, "Fractions handout").findViewById(R.id.img_cloudSelectediIemCover).performClick();
        cloud.findViewById(R.id.cloud_confirm).performClick();
        shadowOf(editor).receiveResult(pick, shadowOf(cloud).getResultCode(), shadowOf(cloud).getResultIntent());
        ((EditText) editor.findViewById(R.id.editBody)).setText("Fractions made easy");
        editor.findViewById(R.id.toolbar_text_button).performClick();
        LoggedIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LoggedIn.pass(1);
                return editor.isFinishing();
            }
        });

        Activity space = app.open(TeacherQzoneActivity.class, new Intent().putExtra("tea_id", "20001")
                .putExtra("tea_name", "Li Ming"));
        LoggedIn.see(space, "Fractions made easy");
        assertTrue(LoggedIn.row(space, "Fractions made easy").findViewById(R.id.item_blog_imgcontainer).isShown());
    }
}
