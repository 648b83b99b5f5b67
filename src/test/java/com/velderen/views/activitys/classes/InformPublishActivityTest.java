/*
 * Drives the class notice screens from the signed-in home screen. The notices helper goes from an
 * account's entry to the class list, then through the list's toolbar add image to the notice list,
 * and waits for a known notice to appear. Each test starts from that list. The publish test also
 * keeps the intent that starts the publish screen, so it can hand that screen's result back to the
 * list itself.
 */
package com.velderen.views.activitys.classes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.velderen.R;
import com.velderen.SignIn;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A teacher opens the class notices from the class list, reads one and publishes one to a class; a student only reads. */
public class InformPublishActivityTest extends SignIn {
    private Activity notices() throws Exception {
        return notices("teacher1", "My classes");
    }

    /**
     * The teacher overload and the student test share this path; only the account and the label of
     * the home entry change.
     */
    private Activity notices(String account, String entry) throws Exception {
        tap(home(account, "Me").getWindow().getDecorView(), entry);
        Activity classes = next();
        classes.findViewById(R.id.toolbar_add_image).performClick();
        Activity notices = next();
        see(notices, "Sports day");
        return notices;
    }

    @Test
    public void aTappedNoticeOpensInTheDetail() throws Exception {
        tap(notices().getWindow().getDecorView(), "Sports day");
        Activity detail = next();
        see(detail, "Sports day is on Friday.");
    }

    @Test
    public void aStudentReadsButCannotPublish() throws Exception {
        // The student reaches the same notice list, and the add image not being shown is the only
        // check that publishing is unavailable.
        assertFalse(notices("student1", "My class").findViewById(R.id.toolbar_add_image).isShown());
    }

    @Test
    public void aPublishedNoticeIsStoredAndListed() throws Exception {
        Activity notices = notices();

        notices.findViewById(R.id.toolbar_add_image).performClick();
        // Peeking leaves the intent in place for next() to open, and the saved copy is later the
        // request intent passed to receiveResult.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        final Activity publish = next();
        final GridView groups = (GridView) publish.findViewById(R.id.gv_groupview);
        // The class grid is waited on before position 0 is clicked, since a click on an empty
        // adapter would select no class.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return groups.getAdapter().getCount() > 0;
            }
        });
        groups.performItemClick(null, 0, 0);
        ((EditText) publish.findViewById(R.id.edt_body)).setText("Bring your sports shoes.");
        // a notice with an empty title can't be sent
        assertFalse(publish.findViewById(R.id.toolbar_text_button).isEnabled());
        ((EditText) publish.findViewById(R.id.edt_title)).setText("Shoes");
        assertTrue(publish.findViewById(R.id.toolbar_text_button).isEnabled());
        publish.findViewById(R.id.toolbar_text_button).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                return publish.isFinishing();
            }
        });
        // The publish screen's result code reaches the notice list only through this call, with
        // the intent saved earlier, and only after it is the new title expected in the list.
        shadowOf(notices).receiveResult(asked, shadowOf(publish).getResultCode(), null);
        see(notices, "Shoes");
    }
}
