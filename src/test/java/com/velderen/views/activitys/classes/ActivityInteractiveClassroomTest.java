/*
 * Drives the interactive classroom as teacher1. rooms() opens the room list from the Applications
 * tab and waits for the local room. classroom() enters that room and lets a second pass, and most
 * tests work on the screen it returns. State is read through the EngineAgent singleton, through
 * adapters, or through private fields of the classroom fetched by reflection. The last test stops
 * at the room list and answers it with a room login broadcast.
 */
package com.velderen.views.activitys.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.engine.CommonDefine;
import com.ralberex.utils.EngineAgent;
import com.ralberex.utils.RoomUser;
import com.velderen.R;
import com.velderen.SignIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

/** A teacher enters the interactive classroom through the front server and its room list, speaks, mutes, switches mode, picks a pen and drags. */
public class ActivityInteractiveClassroomTest extends SignIn {
    private Activity rooms() throws Exception {
        home("teacher1", "Applications").findViewById(R.id.siv_inter).performClick();
        Activity rooms = next();
        see(rooms, "Local room");
        return rooms;
    }

    /**
     * Enters the local room and lets a second pass before handing the screen to the test.
     */
    private Activity classroom() throws Exception {
        tap(rooms().getWindow().getDecorView(), "Local room");
        Activity classroom = next();
        pass(1);
        return classroom;
    }

    @Test
    public void theRoomScreenListsTheLocalUser() throws Exception {
        Activity classroom = classroom();
        // Opens the user list panel by its label.
        tap(classroom.getWindow().getDecorView(), "User list");
        ListView users = (ListView) classroom.findViewById(R.id.userlistview);
        // Only the local user is in the room, shown by the user id 20001.
        assertEquals(1, users.getAdapter().getCount());
        // Builds the first row from the adapter directly rather than reading a laid-out child.
        assertEquals("20001", ((TextView) users.getAdapter().getView(0, null, users).findViewById(R.id.roomUserName)).getText().toString());
    }

    @Test
    public void theAudioSwitchSpeaksAndMutesAndTheModeSwitchLeavesTheMix() throws Exception {
        Activity classroom = classroom();
        RoomUser me = EngineAgent.getInstance().getRoomUser(EngineAgent.getInstance().getLocalUserId());
        TextView audio = (TextView) classroom.findViewById(R.id.tv_audio);
        // The first tap starts speaking: the media state turns to done and the label to the locked
        // text. The second tap returns the state to none and the label to the plain text.
        audio.performClick();
        pass(1);
        assertEquals(CommonDefine.MEDIA_STATE_DONE, me.getMediaState(1));
        assertEquals(classroom.getString(R.string.speak_locked), audio.getText().toString());
        audio.performClick();
        pass(1);
        assertEquals(CommonDefine.MEDIA_STATE_NONE, me.getMediaState(1));
        assertEquals(classroom.getString(R.string.speak), audio.getText().toString());

        TextView mode = (TextView) classroom.findViewById(R.id.tv_mode);
        // The mode switch alternates between receiving the mixed audio and the mixed video, each
        // with its own label.
        mode.performClick();
        assertEquals(EngineAgent.MODE_RECV_MIXER_AUDIO, EngineAgent.getInstance().getHandleMode());
        assertEquals(classroom.getString(R.string.mode_full), mode.getText().toString());
        mode.performClick();
        assertEquals(EngineAgent.MODE_RECV_MIXER_VIDEO, EngineAgent.getInstance().getHandleMode());
        assertEquals(classroom.getString(R.string.mode_train), mode.getText().toString());
    }

    @Test
    public void thePenCheckedLastIsTheOneThatDraws() throws Exception {
        Activity classroom = classroom();
        tap(classroom.getWindow().getDecorView(), "User tools");
        // Checks the small pen and then the big one; after both, the draw type read from the
        // private field must be 1.
        classroom.findViewById(R.id.cb_smallpen).performClick();
        classroom.findViewById(R.id.cb_bigpen).performClick();
        assertEquals(1, (int) ReflectionHelpers.getField(classroom, "mVideoDrawType"));
    }

    @Test
    public void theColourPickedFromTheGridIsTheOneThatDraws() throws Exception {
        Activity classroom = classroom();
        tap(classroom.getWindow().getDecorView(), "User tools");
        classroom.findViewById(R.id.selectpencolor).performClick();
        GridView colours = (GridView) classroom.findViewById(R.id.gv_videoDraw_color);
        // Clicks the first colour of the grid with no view; position 0 is expected to set yellow.
        colours.performItemClick(null, 0, 0);
        assertEquals(Color.YELLOW, (int) ReflectionHelpers.getField(classroom, "mVideoDrawColor"));
    }

    @Test
    public void aDragOnADeviceWritingDecimalCommasMovesOn() throws Exception {
        Locale before = Locale.getDefault();
        // The German locale writes decimals with a comma; the finally block puts back the earlier
        // default so later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity classroom = classroom();
            long now = SystemClock.uptimeMillis();
            // a drag that no view takes goes to the screen
            classroom.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
            classroom.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 150, 130, 0));
            // The test has no assertion: it passes if the three touch events go through without an
            // exception.
            classroom.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 150, 130, 0));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aRoomRefusedForItsParentScaleSaysSo() throws Exception {
        rooms();
        // Answers the room list with a room login result broadcast instead of entering a room.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("anyv.broadcast.action.room_login").putExtra("result", 8458));
        pass(1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.enter_room_failed_for_parent_scale), toast());
        // No screen is started, so the refused room is not entered.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
