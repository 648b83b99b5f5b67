/*
 * Exercises the search screen as a signed-in student, with each case opening fresh screens so
 * state passes between them only through what the app stores. A keyword search lists a known
 * resource and records the keyword, which a later screen shows as its single history entry; the
 * SEARCH_INTENT_TYPE extra of 8 searches albums instead. Tapping a history entry reruns its
 * search, and load-more then adds nothing. The voice button opens the speak dialog, and finishing
 * it closes the dialog while leaving the box empty.
 */
package com.velderen.views.activitys.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velderen.R;
import com.velderen.ScreenRun;
import com.velderen.views.custom_view.dialog.SpeakDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A keyword search lists its results (resources, or albums) and is kept in the history; an empty box can't search. Voice input. */
public class SearchActivityTest extends ScreenRun {
    @Test
    public void searchKeepsHistory() throws Exception {
        logIn("student1");
        SearchActivity screen = (SearchActivity) open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // Checked before any text is typed, when the box is still empty.
        assertFalse(screen.mTopSearch.isEnabled());
        screen.mTopEdit.setText("angles");
        screen.mTopSearch.performClick();
        see(screen, "Angles in five minutes");
        row(screen, "Angles in five minutes").performClick();
        // The result row starts the course page carrying the resource id 503 under cour_id.
        assertEquals("503", started().getStringExtra("cour_id"));

        SearchActivity again = (SearchActivity) open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // The history section of the second screen is waited for rather than read at once, since
        // it may become visible only after the screen has opened.
        until(() -> again.mLatelyRoot.getVisibility() == View.VISIBLE);
        // Exactly one entry, the keyword from the single search above, and its text is read from
        // the view the adapter builds for position 0.
        assertEquals(1, again.mLatelyGrid.getAdapter().getCount());
        assertEquals("angles", ((TextView) again.mLatelyGrid.getAdapter().getView(0, null, again.mLatelyGrid)
                .findViewById(R.id.text)).getText().toString());

        SearchActivity albums = (SearchActivity) open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchActivity.SEARCH_INTENT_TYPE, 8));
        albums.mTopEdit.setText("geometry");
        albums.mTopSearch.performClick();
        // The album search with this keyword is expected to list exactly one album.
        until(() -> albums.mRecyclerView.getRecyclerView().getAdapter().getItemCount() == 1);
    }

    @Test
    public void moreResultsOfAHistoryEntryAreOfItsKeyword() throws Exception {
        logIn("student1");
        SearchActivity first = (SearchActivity) open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        first.mTopEdit.setText("angles");
        first.mTopSearch.performClick();
        see(first, "Angles in five minutes");

        SearchActivity screen = (SearchActivity) open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        until(() -> screen.mLatelyRoot.getVisibility() == View.VISIBLE);
        // The click passes a view built by the adapter for position 0, which stands in for a real
        // tap on the first history entry.
        screen.mLatelyGrid.performItemClick(screen.mLatelyGrid.getAdapter().getView(0, null, screen.mLatelyGrid), 0, 0);
        see(screen, "Angles in five minutes");
        screen.onLoadMore();
        settle();
        // One item after load-more shows that the extra page brought no results beyond those of
        // the history keyword.
        assertEquals(1, screen.mAdapter.getItemCount());
    }

    @Test
    public void voiceInputWithoutTheSpeechServiceLeavesTheBoxEmpty() throws Exception {
        logIn("student1");
        SearchActivity screen = (SearchActivity) open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        screen.mTopVoice.performClick();
        // ShadowDialog.getLatestDialog returns the most recently created dialog, which here must
        // be the speak dialog, and it must be showing.
        Dialog speak = ShadowDialog.getLatestDialog();
        assertTrue(speak instanceof SpeakDialog && speak.isShowing());
        settle();
        speak.findViewById(R.id.done_speak).performClick();
        settle();
        assertFalse(speak.isShowing());
        // With no speech service in the test, nothing is recognised, so the box keeps its empty
        // text.
        assertEquals("", screen.mTopEdit.getText().toString());
    }
}
