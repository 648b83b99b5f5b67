package com.velderen.views.activitys.classes;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.velderen.R;
import com.velderen.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J19: a student opens the HD lives, picks the one on air and watches it with its comments. */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomActivityTest {
    private SignIn run;

    @Before
    public void setUp() throws Exception {
        run = new SignIn("student1");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void aStudentWatchesALive() throws Exception {
        run.applications().findViewById(R.id.siv_live).performClick();
        Activity lives = run.next();
        SignIn.sees(lives, "Open class: fractions");
        SignIn.tap(lives.getWindow().getDecorView(), "Open class: fractions");
        Activity play = run.next();
        assertEquals("rtmp://127.0.0.1:1935/live/l1", play.getIntent().getStringExtra("cour_url"));
        SignIn.sees(play, "Open class: fractions");
    }
}
