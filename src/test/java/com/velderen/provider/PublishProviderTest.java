/*
 * Drives PublishProvider directly through a ContentResolver, after setUp registers it under
 * PublishTableData.AUTHORITY. Rows are inserted on the table URI. The returned row URI (table URI
 * plus id) is then used to read, update and delete that one row. An insert on a row URI must
 * throw.
 */
package com.velderen.provider;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.velderen.provider.sqlite.TableInfo.PublishTableData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The publish-info forms as SourcePublishModelImpl saves them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registration comes before the resolver is used; without it Robolectric has no provider
        // to route this authority to.
        Robolectric.setupContentProvider(PublishProvider.class, PublishTableData.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void savedFormIsReadAndDeletedByItsRowUri() {
        ContentValues values = new ContentValues();
        values.put("pub_title", "Week 3 notes");
        values.put("pub_author", "Li");
        values.put("pub_type", 2);
        values.put("pub_content_type", "math");
        values.put("pub_date", 1000L);
        Uri row = resolver.insert(PublishTableData.contentUri, values);
        // insert returns the row URI, and its trailing id must be positive, showing a row was
        // written.
        assertTrue(ContentUris.parseId(row) > 0);

        // Querying the row URI with no selection returns just that row.
        Cursor c = resolver.query(row, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Week 3 notes", c.getString(c.getColumnIndex("pub_title")));
        assertEquals("math", c.getString(c.getColumnIndex("pub_content_type")));
        c.close();

        // the row's id and the caller's arguments both bind: a wrong author deletes nothing
        assertEquals(0, resolver.delete(row, "pub_author=?", new String[]{"Wang"}));
        // The count of 1 also shows the row survived the refused delete above.
        assertEquals(1, resolver.delete(row, "pub_author=?", new String[]{"Li"}));
    }

    @Test
    public void rowUriUpdatesAndDeletesWithoutSelection() {
        ContentValues values = new ContentValues();
        values.put("pub_title", "Week 3 notes");
        Uri row = resolver.insert(PublishTableData.contentUri, values);
        values.put("pub_title", "Week 4 notes");
        // With a row URI a null selection is enough: the id in the path alone picks the row, so
        // update and delete each touch exactly one.
        assertEquals(1, resolver.update(row, values, null, null));
        assertEquals(1, resolver.delete(row, null, null));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rowUriCannotInsert() {
        // Insert accepts only the table URI; a URI that already ends in an id throws
        // IllegalArgumentException, the outcome this test expects.
        resolver.insert(ContentUris.withAppendedId(PublishTableData.contentUri, 1), new ContentValues());
    }
}
