/*
 * Covers the famous-teacher and teacher-blog screens. A student follows a teacher from the teacher
 * list, waits until the row's follow button shows the delete label, then finds the teacher in the
 * data list opened with data_type 3. A teacher attaches a cloud resource to a new blog, publishes
 * it and finds it with its attachment area in the space. In that space a blog is commented on,
 * liked and deleted, and the editor's send button follows whether the body text is blank.
 */
package com.velderen.views.activitys.course;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velderen.ScreenRun;
import com.velderen.R;
import com.velderen.views.activitys.mine.CloudActivity;
import com.velderen.views.activitys.mine.DataListActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A student follows a famous teacher and finds him among his follows; a teacher publishes a blog with a cloud document and finds it in his space. */
public class TeacherJobTest extends ScreenRun {

    @Test
    public void followedTeacherIsListedAmongFollows() throws Exception {
        logIn("student1");
        final Activity teachers = open(TopTeacherActivity.class, new Intent());
        see(teachers, "Wu Fei");
        // The follow button lives inside the teacher's row, which is found by the teacher's name.
        row(teachers, "Wu Fei").findViewById(R.id.id_tv_concern).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                // The row is looked up again on every poll rather than kept, so a row rebuilt
                // after the follow is also seen.
                return ((TextView) row(teachers, "Wu Fei").findViewById(R.id.id_tv_concern)).getText()
                        .toString().equals(teachers.getString(R.string.delete));
            }
        });

        // The follows list is a separate screen, so finding the teacher there shows the follow was
        // stored and not only drawn on the button.
        Activity follows = open(DataListActivity.class, new Intent().putExtra("data_type", 3));
        see(follows, "Wu Fei");
    }

    @Test
    public void publishedBlogShowsInTheTeachersSpace() throws Exception {
        logIn("teacher1");
        final Activity editor = open(TeacherBlogPublishActivity.class, new Intent());
        // attach a video picked from the cloud
        editor.findViewById(R.id.iv_addExtra).performClick();
        // The start request from the editor is kept for the hand-back below and is used to open
        // the cloud screen.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity cloud = open(CloudActivity.class, pick);
        see(cloud, "Angles in five minutes");
        row(cloud, "Angles in five minutes").findViewById(R.id.img_cloudSelectediIemCover).performClick();
        cloud.findViewById(R.id.cloud_confirm).performClick();
        // The picked resource reaches the editor through this result before the body text is typed
        // and the blog is sent.
        shadowOf(editor).receiveResult(pick, shadowOf(cloud).getResultCode(), shadowOf(cloud).getResultIntent());
        ((EditText) editor.findViewById(R.id.editBody)).setText("Fractions made easy");
        editor.findViewById(R.id.toolbar_text_button).performClick();
        // pass(1) runs inside each poll so the publish request can complete and the editor can
        // start finishing.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                return editor.isFinishing();
            }
        });

        // The tea_id and tea_name extras choose whose space is listed.
        Activity space = open(TeacherQzoneActivity.class, new Intent().putExtra("tea_id", "20001")
                .putExtra("tea_name", "Li Yan"));
        see(space, "Fractions made easy");
        // The row's image container being shown means the attached resource was kept with the
        // published blog.
        assertTrue(row(space, "Fractions made easy").findViewById(R.id.item_blog_imgcontainer).isShown());
    }

    @Test
    public void blogIsCommentedLikedAndDeletedInTheOwnSpace() throws Exception {
        logIn("teacher1");
        final Activity space = open(TeacherQzoneActivity.class, new Intent().putExtra("tea_id", "20001")
                .putExtra("tea_name", "Li Yan"));
        final String blog = "This week: angles and triangles.";
        see(space, blog);
        // After the comment icon is tapped, the screen-level send box is used for this blog's
        // comment.
        row(space, blog).findViewById(R.id.id_tiv_comment).performClick();
        // a blank comment is refused, as the other comment boxes refuse it (a stored one hides the comments after it)
        ((EditText) space.findViewById(R.id.send_msg_input)).setText("  ");
        space.findViewById(R.id.send_msg_send).performClick();
        settle();
        ((EditText) space.findViewById(R.id.send_msg_input)).setText("Homework on page 12");
        space.findViewById(R.id.send_msg_send).performClick();
        // The comment appears as the commenter's name and the text joined by a colon.
        see(space, "Li Yan:Homework on page 12");

        row(space, blog).findViewById(R.id.id_tiv_like).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                // A text of exactly "2" inside the row is taken as the like count after this like.
                return text(row(space, blog), "2") != null;
            }
        });

        row(space, blog).findViewById(R.id.iv_blog_extra).performClick();
        // The row's extra button opens a dialog, and its common_dialog_quit button is the one that
        // leads to deletion here.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_quit).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                // The blog counts as deleted once row finds no row with its text.
                return row(space, blog) == null;
            }
        });
    }

    @Test
    public void blankBlogTextCannotBePublished() throws Exception {
        logIn("teacher1");
        Activity editor = open(TeacherBlogPublishActivity.class, new Intent());
        ((EditText) editor.findViewById(R.id.editBody)).setText("   ");
        // Three spaces count as blank, so the button stays disabled; the next step shows that text
        // with surrounding spaces still enables it, so only whitespace-only bodies are refused.
        assertFalse(editor.findViewById(R.id.toolbar_text_button).isEnabled());
        ((EditText) editor.findViewById(R.id.editBody)).setText(" x ");
        assertTrue(editor.findViewById(R.id.toolbar_text_button).isEnabled());
    }
}
