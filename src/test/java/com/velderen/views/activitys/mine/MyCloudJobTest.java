package com.velderen.views.activitys.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.velderen.LoggedIn;
import com.velderen.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J25: my cloud resources by type; a draft is submitted for review or deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyCloudJobTest {
    private LoggedIn app;
    private Activity cloud;

    @Before
    public void setUp() throws Exception {
        app = new LoggedIn("teacher1");
        cloud = app.open(MyCloudActivity.class, new Intent());
        ((TabLayout) cloud.findViewById(R.id.tl_tab)).getTabAt(2).select();
        LoggedIn.see(cloud, "Draft lesson");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private Activity openReview() {
        LoggedIn.row(cloud, "Draft lesson").findViewById(R.id.item_downloading).performClick();
        return app.open(CloudReviewActivity.class, shadowOf(cloud).getNextStartedActivityForResult().intent);
    }

    private static void choose(Activity review, int setting, final String item) throws Exception {
        review.findViewById(setting).performClick();
        final PopupWindow[] popup = new PopupWindow[1];
        LoggedIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LoggedIn.pass(1);
                popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup[0] != null && popup[0].isShowing() && LoggedIn.row(popup[0].getContentView(), item) != null;
            }
        });
        LoggedIn.row(popup[0].getContentView(), item).performClick();
    }

    @Test
    public void draftIsSubmittedForReview() throws Exception {
        final Activity review = openReview();
        assertEquals("Draft lesson", ((EditText) review.findViewById(R.id.editTitle)).getText().toString());
        choose(review, R.id.sivGrade, "Junior");
        choose(review, R.id.sivSubject, "Maths");
        review.findViewById(R.id.toolbar_text_button).performClick();
        LoggedIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LoggedIn.pass(1);
                return review.isFinishing();
            }
        });
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_submit_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewWithoutTitleIsNotSent() throws Exception {
        Activity review = openReview();
        ((EditText) review.findViewById(R.id.editTitle)).setText("  ");
        review.findViewById(R.id.toolbar_text_button).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_title_can_not_null), ShadowToast.getTextOfLatestToast());
        assertFalse(review.isFinishing());
    }

    @Test
    public void selectedDraftIsDeleted() throws Exception {
        cloud.findViewById(R.id.toolbar_add_image).performClick();
        LoggedIn.pass(1);
        LoggedIn.row(cloud, "Draft lesson").performClick();
        cloud.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_submit).performClick();
        LoggedIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LoggedIn.pass(1);
                return !LoggedIn.texts(cloud).contains("Draft lesson");
            }
        });
        assertTrue(LoggedIn.texts(cloud).contains("Triangle diagram"));
    }
}
