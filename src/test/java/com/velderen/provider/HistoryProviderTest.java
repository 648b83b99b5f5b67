/*
 * Exercises the search history by two routes: HistoryDaoImpl built on the test application, and
 * plain ContentResolver calls on HistoryTableData.contentUri. The first test records repeated and
 * distinct searches, then checks merging, order, counts, dates and deletion. The second inserts
 * five rows directly and checks what a query with no arguments returns.
 */
package com.velderen.provider;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import com.velderen.beans.HistoryBean;
import com.velderen.provider.dao.HistoryDao;
import com.velderen.provider.dao.impl.HistoryDaoImpl;
import com.velderen.provider.sqlite.TableInfo.HistoryTableData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The search history: HistoryDaoImpl over HistoryProvider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryProviderTest {

    private HistoryDao dao;

    @Before
    public void setUp() {
        dao = new HistoryDaoImpl(RuntimeEnvironment.getApplication());
    }

    @Test
    public void searchesAreCountedNewestFirstAndDeleted() throws InterruptedException {
        // Taken before the first visit; the date check below expects the merged row's stored date
        // to be no earlier than this.
        long before = System.currentTimeMillis();
        dao.recordVisit("math");
        // The short sleeps give each visit a distinct time, so the newest-first order is not
        // decided by a tie.
        Thread.sleep(2);
        dao.recordVisit("math");
        Thread.sleep(2);
        dao.recordVisit("art");

        // Visits to the same text fold into one row: three visits give two rows, with art (count
        // 1) first and math (count 2) second.
        List<HistoryBean> all = dao.findAll();
        assertEquals(2, all.size());
        assertEquals("art", all.get(0).getContent());
        assertEquals(1, all.get(0).getCount());
        assertEquals("math", all.get(1).getContent());
        assertEquals(2, all.get(1).getCount());
        assertTrue(all.get(1).getDate() >= before);

        assertTrue(dao.deleteById(all.get(0).getId()));
        assertEquals(1, dao.findAll().size());
        assertTrue(dao.deleteAll());
        // After deleteAll, findAll returns null rather than an empty list, so callers must check
        // for null.
        assertNull(dao.findAll());
    }

    @Test
    public void queryKeepsTheFourNewest() throws InterruptedException {
        // Five inserts go straight through the resolver, bypassing the DAO, with only the content
        // column set; the sleeps keep their times apart.
        for (String s : new String[]{"a", "b", "c", "d", "e"}) {
            ContentValues values = new ContentValues();
            values.put("his_content", s);
            RuntimeEnvironment.getApplication().getContentResolver().insert(HistoryTableData.contentUri, values);
            Thread.sleep(2);
        }
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(HistoryTableData.contentUri, null, null, null, null);
        // With no selection, sort or limit given, the query still returns only four of the five
        // rows, and the last one inserted comes first.
        assertEquals(4, c.getCount());
        c.moveToFirst();
        assertEquals("e", c.getString(c.getColumnIndex("his_content")));
        c.close();
    }
}
