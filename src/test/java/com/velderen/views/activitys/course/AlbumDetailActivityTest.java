/*
 * Opens the album detail screen for one album id as a signed-in student and waits for its three
 * resource cards. It then checks the comment box: sending with an empty input leaves the comment
 * count unchanged, and sending text adds exactly one comment.
 */
package com.velderen.views.activitys.course;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.velderen.ScreenRun;
import com.velderen.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** An album shows its resources by type and its comments; a comment is added, an empty one is not sent. */
public class AlbumDetailActivityTest extends ScreenRun {
    @Test
    public void albumCardsAndComments() throws Exception {
        logIn("student1");
        AlbumDetailActivity album = (AlbumDetailActivity) open(new Intent(RuntimeEnvironment.getApplication(),
                AlbumDetailActivity.class).putExtra("album_id", "801").putExtra("album_name", "Geometry basics"));
        until(() -> album.mAlbumListView.getChildCount() == 3);
        see(album, "Useful album");
        // The count before any sending is the baseline, and both later checks compare against it
        // rather than a fixed number, so the test holds whatever comments the album starts with.
        int comments = album.mRecyclerView.getRecyclerView().getAdapter().getItemCount();

        album.findViewById(R.id.send_msg_send).performClick();
        settle();
        assertEquals(comments, album.mRecyclerView.getRecyclerView().getAdapter().getItemCount());
        ((EditText) album.findViewById(R.id.send_msg_input)).setText("Clear steps");
        album.findViewById(R.id.send_msg_send).performClick();
        until(() -> album.mRecyclerView.getRecyclerView().getAdapter().getItemCount() == comments + 1);
    }
}
