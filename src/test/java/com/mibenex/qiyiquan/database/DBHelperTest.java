/*
 * Robolectric tests of DBHelper's history table. Each test starts from a freshly deleted database
 * and builds its rows with item(), which always sets alias "al". The tests check that rows are
 * unique by url, that rows can be read and deleted by date, that the table is trimmed to the 200
 * newest rows, and that a version 1 schema is upgraded when it is opened.
 */
package com.mibenex.qiyiquan.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mibenex.qiyiquan.model.HistoryItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Deleting the database keeps rows from an earlier test out of the counts.
        context.deleteDatabase(DBHelper.DB_NAME);
    }

    private static HistoryItem item(String url, String date) {
        HistoryItem h = new HistoryItem();
        h.setTargetUrl(url);
        h.setName("t " + url);
        h.setPushTime(date);
        h.setAlias("al");
        return h;
    }

    /** One row per url; reads by date; deletes by item and by date; count. */
    @Test
    public void saveUniqueByDateDeleteCount() {
        DBHelper db = new DBHelper(context);
        db.saveStory(item("http://a/", "2020-01-01"));
        db.saveStory(item("http://b/", "2020-01-01"));
        db.saveStory(item("http://c/", "2020-01-02"));
        // Saving an url that is already stored returns -1 and leaves the count at 3.
        assertEquals(-1, db.saveStory(item("http://a/", "2020-01-03")));
        assertEquals(3, db.getHistoryCount());

        List<HistoryItem> day = db.loadHistoriesByDate("2020-01-01");
        assertEquals(2, day.size());
        // Within one date the rows come back in insertion order, so a comes before b.
        assertEquals("http://a/", day.get(0).getTargetUrl());
        assertEquals("al", day.get(0).getAlias());

        // The item carries only the url and a null date, and the row is still deleted, so deletion
        // matches on url.
        assertEquals(1, db.deleteStoriesByHistory(item("http://b/", null)));
        // Removes c, which leaves only a.
        assertEquals(1, db.deleteStoriesByDate("2020-01-02"));
        assertEquals(1, db.getHistoryCount());
    }

    /** deleteMoreHistory keeps the 200 newest; loadHistories lists newest first. */
    @Test
    public void trimsToNewest200() {
        DBHelper db = new DBHelper(context);
        // All 250 rows share one date, so the rows are told apart only by insertion order.
        for (int i = 0; i < 250; i++) {
            db.saveStory(item("http://s/" + i, "d"));
        }
        db.deleteMoreHistory();
        assertEquals(200, db.getHistoryCount());
        List<HistoryItem> all = db.loadHistories();
        assertEquals(200, all.size());
        // Newest first: 249 comes first, and trimming drops the 50 oldest (0 to 49), so the last
        // row is 50.
        assertEquals("http://s/249", all.get(0).getTargetUrl());
        assertEquals("http://s/50", all.get(199).getTargetUrl());
    }

    /** A version 1 table (no alias) gets the alias column on opening. */
    @Test
    public void upgradesVersion1AddingAlias() {
        // The old schema is written directly, without an alias column.
        SQLiteDatabase old = context.openOrCreateDatabase(DBHelper.DB_NAME, Context.MODE_PRIVATE, null);
        old.execSQL("create table history (id integer primary key autoincrement, title text,"
                + " url text unique, date text)");
        old.execSQL("insert into history (title, url, date) values ('old', 'http://old/', 'd')");
        // Version 1 makes DBHelper see an older database and upgrade it when it opens.
        old.setVersion(1);
        old.close();

        DBHelper db = new DBHelper(context);
        db.saveStory(item("http://new/", "d"));
        List<HistoryItem> all = db.loadHistories();
        assertEquals(2, all.size());
        // The new row comes first, with its alias, and the old row is kept after the upgrade.
        assertEquals("al", all.get(0).getAlias());
        assertEquals("http://old/", all.get(1).getTargetUrl());
    }
}
