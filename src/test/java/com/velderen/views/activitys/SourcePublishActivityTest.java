/*
 * Opens the publish form directly by intent after logging in as a teacher, fills the name and
 * knowledge fields, and submits. A complete form shows the success toast and leaves a row in the
 * publish table. A form without a name is refused with its hint.
 */
package com.velderen.views.activitys;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.velderen.AppRun;
import com.velderen.R;
import com.velderen.provider.sqlite.TableInfo.PublishTableData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SourcePublishActivityTest extends AppRun {
    private Activity form() throws Exception {
        logIn("teacher1");
        // nothing in the app opens the form
        return open(new Intent(RuntimeEnvironment.getApplication(), SourcePublishActivity.class));
    }

    @Test
    public void publishedFormIsStored() throws Exception {
        Activity form = form();
        type(form, R.id.source_name, "Fractions");
        type(form, R.id.source_know, "Halves");
        form.findViewById(R.id.modify_submit).performClick();
        // Saving finishes after the click returns, so the table is read only once the success
        // toast has appeared.
        until(() -> form.getString(R.string.source_publish_success_hint).equals(toast()));
        try (Cursor c = form.getContentResolver().query(PublishTableData.contentUri, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("Fractions", c.getString(c.getColumnIndex("pub_title")));
            // The author is checked against a fixed stored value, not against the login name used
            // in form().
            assertEquals("20001", c.getString(c.getColumnIndex("pub_author")));
        }
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        Activity form = form();
        type(form, R.id.source_know, "Halves");
        form.findViewById(R.id.modify_submit).performClick();
        // The empty name is refused at the click itself, so the toast is read with no waiting.
        assertEquals(form.getString(R.string.source_publish_name_hint), toast());
    }
}
