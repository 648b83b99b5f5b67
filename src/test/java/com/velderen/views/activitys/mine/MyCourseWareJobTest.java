/*
 * Opens a teacher's courseware screen and reads two of its ViewPager pages through the adapter:
 * item 0, the All tab, and item 2, the Document tab. The document must be listed only where the
 * tabs say, and a third title must appear on no tab. The document row's menu must start
 * PushActivity with the document's id and type.
 */
package com.velderen.views.activitys.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velderen.R;
import com.velderen.ScreenRun;
import com.velderen.views.activitys.chat.PushActivity;
import com.velderen.views.adapters.SectionAdapter;

import org.junit.Test;

/** A teacher's own courseware by type, pushed from its row's menu. */
public class MyCourseWareJobTest extends ScreenRun {

    @Test
    public void tabsListWhatTheyNameAndADocumentIsPushed() throws Exception {
        logIn("teacher1");
        Activity wares = open(MyCourseWareActivity.class, new Intent());
        SectionAdapter tabs = (SectionAdapter) ((ViewPager) wares.findViewById(R.id.viewPage)).getAdapter();
        View all = tabs.getItem(0).getView();
        View documents = tabs.getItem(2).getView();
        // the All tab lists the videos too, the Document tab the document alone
        see(all, "Angles in five minutes");
        see(documents, "Fractions handout");
        // A null from text means the title is absent from that view, which proves the video stays
        // off the Document tab.
        assertNull(text(documents, "Angles in five minutes"));
        assertFalse(texts(wares).contains("Poetry lesson"));
        row(documents, "Fractions handout").findViewById(R.id.rel_listItemMenu).performClick();
        Intent push = shadowOf(wares).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("502", push.getStringExtra("cour_id"));
        // -1 is the default here, so a missing cour_type extra fails the check instead of passing
        // as 0.
        assertEquals(1, push.getIntExtra("cour_type", -1));
    }
}
