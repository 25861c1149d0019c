/*
 * Exercises the content provider behind Sma's URIs through the application's ContentResolver,
 * passing rows as ContentValues built from strings. One test checks the MIME types, then runs
 * insert, update, query and delete on all eleven tables, followed by an empty check, and switches
 * table with every call. The other checks that each query is sorted by the order its caller asks
 * for, even right after a query that used a different order.
 */
package com.telnevio.k88.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmaContentProviderTest {
    /**
     * Robolectric gives each test a fresh application, and both tests rely on the tables starting
     * empty.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Takes alternating column names and values and stores every value in its String form, so a
     * number such as 70 goes in as "70".
     */
    private static ContentValues values(Object... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            v.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return v;
    }

    private int count(Uri uri, String selection, String... args) {
        // A null projection asks for all columns; only the row count is used.
        Cursor c = resolver.query(uri, null, selection, args, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /**
     * Each step on every table in turn, so every call follows a call on another table, and on a
     * column that the table before it lacks.
     */
    @Test
    public void insertQueryUpdateDeleteAndTypeOnEveryTable() {
        // Each row holds the table's URI, the name its MIME types end with, the values for one
        // insert, and a column that the update sets to "x" and that the later calls filter on.
        Object[][] tables = {
                {Sma.Users.CONTENT_URI, "users", values("user_account", "a", "client_id", "c"), "nickName"},
                {Sma.Swatch.CONTENT_URI, "swatch", values("device_mac", "m"), "deviceName"},
                {Sma.Sport.CONTENT_URI, "sport", values("sport_id", 1, "user_account", "a",
                        "mac_Address", "m", "count_date", "2026-1-2", "offset", 0), "mac_Address"},
                {Sma.Sleep.CONTENT_URI, "sleep", values("user_account", "a"), "sleep_date"},
                {Sma.Friend.CONTENT_URI, "friends", values("user_account", "a", "friend_account", "b",
                        "friendName", "B"), "isFriend"},
                {Sma.Message.CONTENT_URI, "message", values("contentString", "hi", "sender", "a",
                        "receiver", "b", "send_time", "t"), "receiver"},
                {Sma.Aim.CONTENT_URI, "aim_tb", values("userAccount", "a"), "userAccount"},
                {Sma.Clock.CONTENT_URI, "clock_tb", values("user_account", "a"), "user_account"},
                {Sma.Track.CONTENT_URI, "track", values("track_id", 1, "user_account", "a",
                        "track_date", "d"), "track_date"},
                {Sma.Rate.CONTENT_URI, "rate", values("user_account", "a", "rate_value", 70), "rate_value"},
                {Sma.Exercise.CONTENT_URI, "exercise", values("exercise_ID", 1, "user_account", "a",
                        "exercise_date", "d"), "exercise_date"},
        };
        for (Object[] table : tables) {
            Uri uri = (Uri) table[0];
            // The directory URI and the same URI with id 1 must report the dir and item MIME types
            // for the same name.
            assertEquals("vnd.android.cursor.dir/" + table[1], resolver.getType(uri));
            assertEquals("vnd.android.cursor.item/" + table[1],
                    resolver.getType(ContentUris.withAppendedId(uri, 1)));
            // Every table starts empty, so each insert must return the URI with id 1 appended.
            assertEquals(ContentUris.withAppendedId(uri, 1), resolver.insert(uri, (ContentValues) table[2]));
        }
        for (Object[] table : tables) {
            // An update with no selection changes every row, and since each table holds one row
            // exactly one must change.
            assertEquals(1, resolver.update((Uri) table[0], values(table[3], "x"), null, null));
        }
        for (Object[] table : tables) {
            // The selection names the column just updated and binds "x" as its argument.
            assertEquals(1, count((Uri) table[0], table[3] + "=?", "x"));
        }
        for (Object[] table : tables) {
            assertEquals(1, resolver.delete((Uri) table[0], table[3] + "=?", new String[]{"x"}));
        }
        for (Object[] table : tables) {
            // After the deletes every table must be empty, which also shows that each delete
            // matched on the updated value.
            assertEquals(0, count((Uri) table[0], null));
        }
    }

    @Test
    public void queryUsesTheCallersOrderAfterAnyOtherQuery() {
        // Rate rows get rate_time 60000, 80000 and 70000. They are inserted out of order, so
        // neither insert order nor time order alone gives the expected first row for both
        // directions.
        for (int value : new int[]{60, 80, 70}) {
            resolver.insert(Sma.Rate.CONTENT_URI, values("user_account", "a", "rate_time", value * 1000L,
                    "rate_value", value));
        }
        // Users are inserted b first, then a. With no sort order the first row must be b, while an
        // ascending order on user_account must give a.
        resolver.insert(Sma.Users.CONTENT_URI, values("user_account", "b", "client_id", "1"));
        resolver.insert(Sma.Users.CONTENT_URI, values("user_account", "a", "client_id", "2"));
        // The test expects "new" first for an empty sort string, even though "old" was inserted
        // first.
        resolver.insert(Sma.Swatch.CONTENT_URI, values("device_mac", "old", "update_time", "2026-01-01"));
        resolver.insert(Sma.Swatch.CONTENT_URI, values("device_mac", "new", "update_time", "2026-02-01"));

        // The checks alternate both tables and directions, descending and then ascending on rate
        // and then back to users, so an order carried over from the previous query would show up.
        assertEquals("b", first(Sma.Users.CONTENT_URI, null, "user_account"));
        assertEquals("80", first(Sma.Rate.CONTENT_URI, "rate_time desc", "rate_value"));
        assertEquals("60", first(Sma.Rate.CONTENT_URI, "rate_time asc", "rate_value"));
        assertEquals("a", first(Sma.Users.CONTENT_URI, "user_account asc", "user_account"));
        assertEquals("new", first(Sma.Swatch.CONTENT_URI, "", "device_mac"));
    }

    private String first(Uri uri, String sortOrder, String column) {
        Cursor c = resolver.query(uri, null, null, null, sortOrder);
        try {
            // Fails the test when the query returns no rows, instead of reading from an empty
            // cursor.
            assertTrue(c.moveToFirst());
            return c.getString(c.getColumnIndexOrThrow(column));
        } finally {
            c.close();
        }
    }
}
