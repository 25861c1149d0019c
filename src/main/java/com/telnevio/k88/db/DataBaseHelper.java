/*
 * Keeps one SQLiteOpenHelper over the database named by Sma, bound to the application context, and
 * runs every table's create statement when the database file is first created. All DAOs obtain the
 * helper through the static getter, so they share it.
 */
package com.telnevio.k88.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens sma.db and creates every table of Sma on first use. One helper is kept per application.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static DataBaseHelper sInstance;
    private final Context mContext;

    private DataBaseHelper(Context context) {
        super(context, Sma.DATABASE_NAME, null, Sma.DATABASE_VERSION);
        mContext = context;
    }

    /**
     * Synchronized, so concurrent first calls build only one helper. A new helper is made only
     * when the application context differs from the one held, as it does for each test's fresh
     * Robolectric application.
     */
    public static synchronized DataBaseHelper getDataHelperInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new DataBaseHelper(app);
        }
        return sInstance;
    }

    /**
     * SQLiteOpenHelper calls this only when the database does not exist yet, during the first
     * getReadableDatabase or getWritableDatabase call.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Sma.Users.createUserTBSQL);
        db.execSQL(Sma.Swatch.createSWatchTBSQL);
        db.execSQL(Sma.Sport.createSportTBSQL);
        db.execSQL(Sma.Sleep.createSleepTBSQL);
        db.execSQL(Sma.Friend.createFriendTBSQL);
        db.execSQL(Sma.Message.createMsgTBSQL);
        db.execSQL(Sma.Aim.createAIMTBSQL);
        db.execSQL(Sma.Clock.createCLOCKTBSQL);
        db.execSQL(Sma.Track.createTrackTBSQL);
        db.execSQL(Sma.Rate.createRateTBSQL);
        db.execSQL(Sma.Exercise.createExerciseTBSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
