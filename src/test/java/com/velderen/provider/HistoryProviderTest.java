package com.velderen.provider;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.velderen.provider.sqlite.TableInfo.HistoryTableData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The search history table through ContentResolver, as HistoryDaoImpl calls it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private long insert(String content) {
        ContentValues values = new ContentValues();
        values.put("his_content", content);
        values.put("his_date", 0L);
        values.put("his_count", 7);
        return ContentUris.parseId(resolver.insert(HistoryTableData.contentUri, values));
    }

    @Test
    public void insertStampsDateAndCountOne() {
        long before = System.currentTimeMillis();
        long id = insert("math");
        assertTrue(id > 0);
        Cursor c = resolver.query(HistoryTableData.contentUri, null, "his_content=?", new String[]{"math"}, null);
        assertTrue(c.moveToFirst());
        assertEquals(id, c.getLong(c.getColumnIndex("_id")));
        assertEquals(1, c.getInt(c.getColumnIndex("his_count")));
        assertTrue(c.getLong(c.getColumnIndex("his_date")) >= before);
        c.close();
    }

    @Test
    public void queryKeepsTheFourNewest() throws InterruptedException {
        for (String s : new String[]{"a", "b", "c", "d", "e"}) {
            insert(s);
            Thread.sleep(2);
        }
        Cursor c = resolver.query(HistoryTableData.contentUri, null, null, null, null);
        assertEquals(4, c.getCount());
        c.moveToFirst();
        assertEquals("e", c.getString(c.getColumnIndex("his_content")));
        c.close();
    }

    @Test
    public void deleteByIdThenAll() {
        long id = insert("x");
        insert("y");
        assertEquals(1, resolver.delete(HistoryTableData.contentUri, "_id=?", new String[]{String.valueOf(id)}));
        assertEquals(1, resolver.delete(HistoryTableData.contentUri, null, null));
        Cursor c = resolver.query(HistoryTableData.contentUri, null, null, null, null);
        assertEquals(0, c.getCount());
        c.close();
    }
}
