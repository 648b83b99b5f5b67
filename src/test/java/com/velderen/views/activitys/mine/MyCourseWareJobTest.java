package com.velderen.views.activitys.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velderen.R;
import com.velderen.ScreenRun;
import com.velderen.views.activitys.chat.PushActivity;

import org.junit.Test;

/** J29: a teacher's own courseware by type, pushed from its row's menu. */
public class MyCourseWareJobTest extends ScreenRun {

    @Test
    public void documentTabListsOwnDocumentsAndPushesOne() throws Exception {
        logIn("teacher1");
        Activity wares = open(MyCourseWareActivity.class, new Intent());
        see(wares, "Fractions handout");
        assertFalse(texts(wares).contains("Poetry lesson"));
        row(wares, "Fractions handout").findViewById(R.id.rel_listItemMenu).performClick();
        Intent push = shadowOf(wares).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("502", push.getStringExtra("cour_id"));
        assertEquals(1, push.getIntExtra("cour_type", -1));
    }
}
