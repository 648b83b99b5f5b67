/*
 * Tests the contact content provider through the application's ContentResolver, using
 * ContactTableData.contentUri and the con_ columns. insert() builds a row with a user id, a
 * display name, a fixed type and a picture path. The first test takes rows through insert, an
 * ordered query, an update by con_userid and a delete by row URI. The other two check that an
 * insert on a row URI writes nothing and that an unknown path is rejected.
 */
package com.velderen.provider;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.velderen.provider.sqlite.TableInfo.ContactTableData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The contact table through ContentResolver, with the URI, columns and selections ContactDaoImpl
 * uses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private Uri insert(String userId, String name) {
        ContentValues values = new ContentValues();
        values.put("con_userid", userId);
        values.put("con_displayname", name);
        // Every row gets type 11, which 772 reads back after the update to show the other columns
        // were left alone.
        values.put("con_usertype", 11);
        values.put("con_picurl", "/files/" + userId + ".png");
        return resolver.insert(ContactTableData.contentUri, values);
    }

    @Test
    public void insertQueryUpdateDelete() {
        Uri row = insert("t2", "Zhang");
        insert("t1", "Li");
        // parseId reads the number at the end of the returned row URI, so a positive id means a
        // row was written.
        assertTrue(ContentUris.parseId(row) > 0);

        // the whole table comes back ordered by display name
        Cursor all = resolver.query(ContactTableData.contentUri, null, null, null, null);
        assertEquals(2, all.getCount());
        all.moveToFirst();
        // Given no sort order, rows still come back by display name: "Li" (t1) comes before
        // "Zhang" (t2), though t2 was inserted first.
        assertEquals("t1", all.getString(all.getColumnIndex("con_userid")));
        all.close();

        ContentValues values = new ContentValues();
        values.put("con_displayname", "Wang");
        // The selection matches only t2, so exactly one row changes.
        assertEquals(1, resolver.update(ContactTableData.contentUri, values, "con_userid=?", new String[]{"t2"}));
        Cursor one = resolver.query(ContactTableData.contentUri, null, "con_userid=?", new String[]{"t2"}, null);
        assertTrue(one.moveToFirst());
        assertEquals("Wang", one.getString(one.getColumnIndex("con_displayname")));
        assertEquals(11, one.getInt(one.getColumnIndex("con_usertype")));
        one.close();

        // a row URI deletes that row only
        assertEquals(1, resolver.delete(row, null, null));
        Cursor rest = resolver.query(ContactTableData.contentUri, null, null, null, null);
        assertEquals(1, rest.getCount());
        rest.close();
    }

    @Test
    public void insertOnRowUriWritesNothing() {
        Uri rowUri = ContentUris.withAppendedId(ContactTableData.contentUri, 5);
        // The provider gives back the same row URI it was given, and the query after it shows the
        // table is still empty.
        assertEquals(rowUri, resolver.insert(rowUri, new ContentValues()));
        Cursor all = resolver.query(ContactTableData.contentUri, null, null, null, null);
        assertFalse(all.moveToFirst());
        all.close();
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownUriIsRejected() {
        // The authority is the contact provider's, but the path "other" is not one it serves, so
        // the query throws IllegalArgumentException.
        resolver.query(Uri.parse("content://com.edu.school.contact/other"), null, null, null, null);
    }
}
