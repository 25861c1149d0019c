/*
 * Each call takes a readable database from the shared helper, runs one query filtered by account
 * and day, copies the result into entities and closes the cursor in a finally block. Rate readings
 * are selected by a time range computed from the day string, while sport rows are matched on their
 * stored date text and summed in SQL.
 */
package com.telnevio.k88.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnevio.k88.entity.RateEntity;
import com.telnevio.k88.entity.SportEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Reads a day's rows of sma.db. Days are given as "yyyy-M-d", the form the fragments build.
 */
public class SmaDao {
    private final DataBaseHelper mHelper;

    public SmaDao(Context context) {
        mHelper = DataBaseHelper.getDataHelperInstance(context);
    }

    /**
     * The rate table has no date column: the day is the range of rate_time, in milliseconds, from
     * that day's midnight to the next. Newest first.
     */
    public ArrayList<RateEntity> getOneDayRateLists(String userAccount, String date) {
        ArrayList<RateEntity> list = new ArrayList<RateEntity>();
        Calendar day = Calendar.getInstance();
        try {
            // Parsing gives local midnight of that day. Adding one calendar day, rather than a
            // fixed number of milliseconds, keeps the end at the next midnight even across a
            // daylight-saving change.
            day.setTime(new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).parse(date));
        } catch (ParseException e) {
            // A date that does not parse gives an empty list instead of an exception.
            return list;
        }
        long start = day.getTimeInMillis();
        day.add(Calendar.DATE, 1);
        long end = day.getTimeInMillis();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        // The bounds are bound as string arguments. The range is half-open, so a reading exactly
        // at the next midnight belongs to the next day.
        Cursor cursor = db.query(Sma.Rate.RATE_TABLE_NAME,
                new String[]{Sma.Rate.Rate_Time, Sma.Rate.Rate_value},
                Sma.Rate.UserAccount + "=? and " + Sma.Rate.Rate_Time + ">=? and "
                        + Sma.Rate.Rate_Time + "<?",
                new String[]{userAccount, String.valueOf(start), String.valueOf(end)},
                null, null, Sma.Rate.Rate_Time + " desc");
        try {
            while (cursor.moveToNext()) {
                // Columns are read by position to match the projection: 0 is the time and 1 the
                // value.
                list.add(new RateEntity(cursor.getLong(0), cursor.getInt(1)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Sums the day's sport rows of the account, or returns null when it has none.
     */
    public SportEntity getCurDaySportData(String date, String userAccount) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        // count(*) is included because sum is null over no rows; the count tells a day with no
        // rows apart from rows that add up to zero.
        Cursor cursor = db.rawQuery("select count(*), sum(" + Sma.Sport.Steps + "), sum("
                + Sma.Sport.Distance + "), sum(" + Sma.Sport.Calorie + ") from "
                + Sma.Sport.SPORT_TABLE_NAME + " where " + Sma.Sport.CountDate + "=? and "
                + Sma.Sport.UserAccount + "=?", new String[]{date, userAccount});
        try {
            // A day with rows returns their totals, and a day with none returns null, which
            // SportDetailActivity shows as zero steps. Example: rows of 3000 and 2000 steps give
            // one entity with 5000.
            if (!cursor.moveToFirst() || cursor.getInt(0) == 0) {
                return null;
            }
            return new SportEntity(cursor.getInt(1), cursor.getFloat(2), cursor.getFloat(3));
        } finally {
            cursor.close();
        }
    }
}
