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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J32 and J33: a teacher opens the class notices from the class list and publishes one to a class. */
@RunWith(RobolectricTestRunner.class)
public class InformPublishActivityTest {
    private SignIn run;

    @Before
    public void setUp() throws Exception {
        run = new SignIn("teacher1");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void aPublishedNoticeIsStoredAndListed() throws Exception {
        Activity classes = run.open(new Intent(RuntimeEnvironment.getApplication(), ClassListActivity.class));
        classes.findViewById(R.id.toolbar_add_image).performClick();
        Activity notices = run.next();
        SignIn.sees(notices, "Sports day");

        notices.findViewById(R.id.toolbar_add_image).performClick();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        final Activity publish = run.next();
        final GridView groups = (GridView) publish.findViewById(R.id.gv_groupview);
        SignIn.until(new Callable<Boolean>() {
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
        SignIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                SignIn.pass(1);
                return publish.isFinishing();
            }
        });
        shadowOf(notices).receiveResult(asked, shadowOf(publish).getResultCode(), null);
        SignIn.sees(notices, "Shoes");
    }
}
