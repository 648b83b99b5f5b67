package com.velderen.views.activitys.course;

import static com.velderen.jobs.JobRule9.settle;
import static com.velderen.jobs.JobRule9.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velderen.R;
import com.velderen.jobs.JobRule9;
import com.velderen.views.custom_view.dialog.SpeakDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J14: a keyword search lists its results and is kept in the history; an empty box can't search. J15: voice input. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public JobRule9 app = new JobRule9();

    @Test
    public void searchKeepsHistory() throws Exception {
        app.login("student1");
        SearchActivity screen = JobRule9.open(SearchActivity.class, new Intent());
        assertFalse(screen.mTopSearch.isEnabled());
        screen.mTopEdit.setText("angles");
        screen.mTopSearch.performClick();
        until(() -> screen.mRecyclerView.getVisibility() == View.VISIBLE && screen.mList != null);
        assertEquals(1, screen.mList.size());
        assertEquals("Angles in five minutes", screen.mList.get(0).getResourceName());

        SearchActivity again = JobRule9.open(SearchActivity.class, new Intent());
        until(() -> again.mLatelyRoot.getVisibility() == View.VISIBLE);
        assertEquals(1, again.mLatelyGrid.getAdapter().getCount());
        assertEquals("angles", ((TextView) again.mLatelyGrid.getAdapter().getView(0, null, again.mLatelyGrid)
                .findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void voiceInputWithoutTheSpeechServiceLeavesTheBoxEmpty() throws Exception {
        app.login("student1");
        SearchActivity screen = JobRule9.open(SearchActivity.class, new Intent());
        screen.mTopVoice.performClick();
        Dialog speak = ShadowDialog.getLatestDialog();
        assertTrue(speak instanceof SpeakDialog && speak.isShowing());
        settle();
        speak.findViewById(R.id.done_speak).performClick();
        settle();
        assertFalse(speak.isShowing());
        assertEquals("", screen.mTopEdit.getText().toString());
    }
}
