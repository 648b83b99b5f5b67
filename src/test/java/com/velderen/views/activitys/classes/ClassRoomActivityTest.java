package com.velderen.views.activitys.classes;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.velderen.R;
import com.velderen.SignIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J19: a student opens the HD lives, picks the one on air and watches it with its comments. */
public class ClassRoomActivityTest extends SignIn {
    @Test
    public void aStudentWatchesALive() throws Exception {
        home("student1", "Applications").findViewById(R.id.siv_live).performClick();
        Activity lives = next();
        sees(lives, "Open class: fractions");
        tap(lives.getWindow().getDecorView(), "Open class: fractions");
        Activity play = next();
        assertEquals("rtmp://127.0.0.1:1935/live/l1", play.getIntent().getStringExtra("cour_url"));
        sees(play, "Open class: fractions");
    }
}
