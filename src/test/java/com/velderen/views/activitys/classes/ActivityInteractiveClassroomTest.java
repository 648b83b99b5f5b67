package com.velderen.views.activitys.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velderen.R;
import com.velderen.SignIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J20: a teacher enters the interactive classroom through the front server and its room list. */
public class ActivityInteractiveClassroomTest extends SignIn {
    private Activity rooms() throws Exception {
        home("teacher1", "Applications").findViewById(R.id.siv_inter).performClick();
        Activity rooms = next();
        see(rooms, "Local room");
        return rooms;
    }

    @Test
    public void theRoomScreenListsTheLocalUser() throws Exception {
        tap(rooms().getWindow().getDecorView(), "Local room");
        Activity classroom = next();
        pass(1);
        tap(classroom.getWindow().getDecorView(), "User list");
        ListView users = (ListView) classroom.findViewById(R.id.userlistview);
        assertEquals(1, users.getAdapter().getCount());
        assertEquals("20001", ((TextView) users.getAdapter().getView(0, null, users).findViewById(R.id.roomUserName)).getText().toString());
    }

    @Test
    public void aRoomRefusedForItsParentScaleSaysSo() throws Exception {
        rooms();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("anyv.broadcast.action.room_login").putExtra("result", 8458));
        pass(1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.enter_room_failed_for_parent_scale), toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
