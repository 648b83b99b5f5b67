/*
 * Each test starts, through setUp, as a teacher on MyCloudActivity with its second tab selected,
 * where the draft's row must show. openReview follows a button in that row into
 * CloudReviewActivity by opening the intent that was started for a result. choose picks an entry
 * from the popup that one of the review's settings opens. The tests submit the draft after
 * choosing grade and subject, choose a knowledge point, reject a blank title, or delete the draft
 * while another resource stays listed.
 */
package com.velderen.views.activitys.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.velderen.ScreenRun;
import com.velderen.R;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My cloud resources by type; a draft is submitted for review, with its knowledge point, or deleted. */
public class MyCloudJobTest extends ScreenRun {
    /**
     * The cloud screen opened in setUp; JUnit builds a new test instance, and so a new screen, for
     * each test.
     */
    private Activity cloud;
    /**
     * Root view of the fragment at index 1 of mFragments, the tab selected just before.
     */
    private View videos;

    @Before
    public void setUp() throws Exception {
        logIn("teacher1");
        cloud = open(MyCloudActivity.class, new Intent());
        ((TabLayout) cloud.findViewById(R.id.tl_tab)).getTabAt(1).select();
        videos = ((MyCloudActivity) cloud).mFragments.get(1).getView();
        see(videos, "Draft lesson");
    }

    private Activity openReview() {
        row(videos, "Draft lesson").findViewById(R.id.item_downloading).performClick();
        // The intent the cloud screen started for a result is opened directly, so the review
        // screen gets exactly the extras the row sent.
        return open(CloudReviewActivity.class, shadowOf(cloud).getNextStartedActivityForResult().intent);
    }

    private static void choose(Activity review, int setting, final String item) throws Exception {
        review.findViewById(setting).performClick();
        // A one-slot array lets the anonymous Callable hand the popup it found back to this
        // method.
        final PopupWindow[] popup = new PopupWindow[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                // All three must hold before the item's row is clicked below; otherwise the poll
                // goes on.
                return popup[0] != null && popup[0].isShowing() && row(popup[0].getContentView(), item) != null;
            }
        });
        row(popup[0].getContentView(), item).performClick();
    }

    @Test
    public void draftIsSubmittedForReview() throws Exception {
        final Activity review = openReview();
        assertEquals("Draft lesson", ((EditText) review.findViewById(R.id.editTitle)).getText().toString());
        choose(review, R.id.sivGrade, "Junior");
        choose(review, R.id.sivSubject, "Maths");
        review.findViewById(R.id.toolbar_text_button).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                // The review screen finishing is the sign that the submission went through; the
                // toast is read only after that.
                return review.isFinishing();
            }
        });
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_submit_succeed), toast());
    }

    @Test
    public void knowledgePointIsChosen() throws Exception {
        Activity review = openReview();
        choose(review, R.id.sivGrade, "Junior");
        choose(review, R.id.sivSubject, "Maths");
        settle();
        choose(review, R.id.tvKnow, "Numbers");
        see(review, "Numbers");
    }

    @Test
    public void reviewWithoutTitleIsNotSent() throws Exception {
        Activity review = openReview();
        ((EditText) review.findViewById(R.id.editTitle)).setText("  ");
        review.findViewById(R.id.toolbar_text_button).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_title_can_not_null), toast());
        assertFalse(review.isFinishing());
    }

    @Test
    public void selectedDraftIsDeleted() throws Exception {
        cloud.findViewById(R.id.toolbar_add_image).performClick();
        see(videos, "Draft lesson");
        row(videos, "Draft lesson").performClick();
        cloud.findViewById(R.id.tv_delete).performClick();
        // The latest dialog is the delete confirmation, and its submit button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_submit).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                return text(videos, "Draft lesson") == null;
            }
        });
        // The other resource must still be listed, so only the selected row was removed.
        assertTrue(texts(cloud).contains("Triangle diagram"));
    }
}
