/*
 * Serves the app's SQLite tables to other components as a ContentProvider. A static UriMatcher
 * turns each URI path into a code from Sma, and query, insert, delete and update each map that
 * code to a table name before making the matching SQLiteDatabase call. Every table answers to a
 * bare path such as "rate" and a numeric child such as "rate/12", and both resolve to the same
 * table. The data methods keep their chosen table in the shared field tableName, and query also
 * keeps its order in orderBy, which is why all four are synchronized.
 */
package com.telnevio.k88.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public class SmaContentProvider extends ContentProvider {

    /**
     * Assigned in onCreate, which Android runs before any query, insert, delete or update, so the
     * data methods can use it without a null check.
     */
    private DataBaseHelper dbHelper;
    /**
     * Only query writes and reads this; it becomes the ORDER BY clause passed to
     * SQLiteDatabase.query.
     */
    private String orderBy;
    /**
     * Written at the start of every data call and read by the database call that follows, so two
     * unsynchronized calls could swap each other's table.
     */
    String tableName;

    /**
     * The "#" wildcard matches only a numeric segment, so "rate/12" yields RATE_ITEM_ID while
     * "rate/abc" gets UriMatcher.NO_MATCH, which is -1.
     */
    public static final UriMatcher uriMatcher;
    static
    {
        uriMatcher=new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider", "users",Sma.USER_ITEM);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","users/#",Sma.USER_ITEM_ID);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","swatch",Sma.SWATCH_ITEM);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","swatch/#",Sma.SWATCH_ITEM_ID);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","sport",Sma.SPORT_ITEM);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","sport/#",Sma.SPORT_ITEM_ID);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","sleep",Sma.SLEEP_ITEM);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","sleep/#",Sma.SLEEP_ITEM_ID);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","friends",Sma.FRIEND_ITEM);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","friends/#",Sma.FRIEND_ITEM_ID);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","message",Sma.MESSAGE_ITEM);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","message/#",Sma.MESSAGE_ITEM_ID);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","aim_tb",Sma.AIM_ITEM);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","aim_tb/#",Sma.AIM_ITEM_ID);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","clock_tb",Sma.CLOCK_ITEM);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","clock_tb/#",Sma.CLOCK_ITEM_ID);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","track",Sma.TRACK_ITEM);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","track/#",Sma.TRACK_ITEM_ID);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","rate",Sma.RATE_ITEM);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","rate/#",Sma.RATE_ITEM_ID);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","exercise",Sma.EXERCISE_ITEM);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","exercise/#",Sma.EXERCISE_ITEM_ID);
    }
    @Override
    public boolean onCreate() {
        // Only the helper is fetched here; each data method then calls getWritableDatabase on it
        // when it needs the database.
        dbHelper=DataBaseHelper.getDataHelperInstance(getContext());
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // sortOrder is the caller's for every table. When empty, users and swatch fall back to
        // "_id asc" and "update_time desc" respectively.
        orderBy=sortOrder;
        // Both forms of a path pick the same table, and the id segment is not added to the WHERE
        // clause, so rows are narrowed only by selection and selectionArgs.
        switch(uriMatcher.match(uri)){
            case Sma.USER_ITEM:
            case Sma.USER_ITEM_ID:
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy= "_id asc";
                } else {
                    orderBy=sortOrder;
                }
                tableName= "users";
                break;
            case Sma.SWATCH_ITEM:
            case Sma.SWATCH_ITEM_ID:
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy= "update_time desc";
                } else {
                    orderBy=sortOrder;
                }
                tableName= "swatch";
                break;
            case Sma.SPORT_ITEM:
            case Sma.SPORT_ITEM_ID:
                tableName= "sport";
                break;
            case Sma.AIM_ITEM:
            case Sma.AIM_ITEM_ID:
                tableName= "aim_tb";
                break;
            case Sma.SLEEP_ITEM:
            case Sma.SLEEP_ITEM_ID:
                tableName= "sleep";
                break;
            case Sma.FRIEND_ITEM:
            case Sma.FRIEND_ITEM_ID:
                tableName= "friends";
                break;
            case Sma.MESSAGE_ITEM:
            case Sma.MESSAGE_ITEM_ID:
                tableName= "message";
                break;
            case Sma.CLOCK_ITEM:
            case Sma.CLOCK_ITEM_ID:
                tableName= "clock_tb";
                break;
            case Sma.TRACK_ITEM:
            case Sma.TRACK_ITEM_ID:
                tableName= "track";
                break;
            case Sma.RATE_ITEM:
            case Sma.RATE_ITEM_ID:
                tableName= "rate";
                break;
            case Sma.EXERCISE_ITEM:
            case Sma.EXERCISE_ITEM_ID:
                tableName= "exercise";
                break;

        }
        // groupBy and having are passed as null, so rows come back ungrouped; the returned cursor
        // belongs to the caller, who must close it.
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        Cursor cursor=db.query(tableName, projection, selection, selectionArgs, null, null, orderBy);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String uriType;
        // Bare paths report a "vnd.android.cursor.dir" type for a set of rows and numeric paths
        // report "vnd.android.cursor.item" for a single row, each followed by the table name.
        switch(uriMatcher.match(uri)){
            case Sma.USER_ITEM:
                uriType="vnd.android.cursor.dir/users";
                break;
            case Sma.USER_ITEM_ID:
                uriType="vnd.android.cursor.item/users";
                break;
            case Sma.SWATCH_ITEM:
                uriType="vnd.android.cursor.dir/swatch";
                break;
            case Sma.SWATCH_ITEM_ID:
                uriType="vnd.android.cursor.item/swatch";
                break;
            case Sma.SPORT_ITEM:
                uriType="vnd.android.cursor.dir/sport";
                break;
            case Sma.SPORT_ITEM_ID:
                uriType="vnd.android.cursor.item/sport";
                break;
            case Sma.SLEEP_ITEM:
                uriType="vnd.android.cursor.dir/sleep";
                break;
            case Sma.SLEEP_ITEM_ID:
                uriType="vnd.android.cursor.item/sleep";
                break;
            case Sma.FRIEND_ITEM:
                uriType="vnd.android.cursor.dir/friends";
                break;
            case Sma.FRIEND_ITEM_ID:
                uriType="vnd.android.cursor.item/friends";
                break;
            case Sma.MESSAGE_ITEM:
                uriType="vnd.android.cursor.dir/message";
                break;
            case Sma.MESSAGE_ITEM_ID:
                uriType="vnd.android.cursor.item/message";
                break;
            case Sma.AIM_ITEM:
                uriType="vnd.android.cursor.dir/aim_tb";
                break;
            case Sma.AIM_ITEM_ID:
                uriType="vnd.android.cursor.item/aim_tb";
                break;
            case Sma.CLOCK_ITEM:
                uriType="vnd.android.cursor.dir/clock_tb";
                break;
            case Sma.CLOCK_ITEM_ID:
                uriType="vnd.android.cursor.item/clock_tb";
                break;
            case Sma.TRACK_ITEM:
                uriType="vnd.android.cursor.dir/track";
                break;
            case Sma.TRACK_ITEM_ID:
                uriType="vnd.android.cursor.item/track";
                break;
            case Sma.RATE_ITEM:
                uriType="vnd.android.cursor.dir/rate";
                break;
            case Sma.RATE_ITEM_ID:
                uriType="vnd.android.cursor.item/rate";
                break;
            case Sma.EXERCISE_ITEM:
                uriType="vnd.android.cursor.dir/exercise";
                break;
            case Sma.EXERCISE_ITEM_ID:
                uriType="vnd.android.cursor.item/exercise";
                break;
            // An unmatched URI is rejected here rather than given a type.
            default:
                throw new IllegalArgumentException("Unknown URI"+uri);
        }
        return uriType;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        switch(uriMatcher.match(uri)){
            case Sma.USER_ITEM:
            case Sma.USER_ITEM_ID:
                tableName= "users";
                break;
            case Sma.SWATCH_ITEM:
            case Sma.SWATCH_ITEM_ID:
                tableName= "swatch";
                break;
            case Sma.SPORT_ITEM:
            case Sma.SPORT_ITEM_ID:
                tableName= "sport";
                break;
            case Sma.AIM_ITEM:
            case Sma.AIM_ITEM_ID:
                tableName= "aim_tb";
                break;
            case Sma.SLEEP_ITEM:
            case Sma.SLEEP_ITEM_ID:
                tableName= "sleep";
                break;
            case Sma.FRIEND_ITEM:
            case Sma.FRIEND_ITEM_ID:
                tableName= "friends";
                break;
            case Sma.MESSAGE_ITEM:
            case Sma.MESSAGE_ITEM_ID:
                tableName= "message";
                break;
            case Sma.CLOCK_ITEM:
            case Sma.CLOCK_ITEM_ID:
                tableName= "clock_tb";
                break;
            case Sma.TRACK_ITEM:
            case Sma.TRACK_ITEM_ID:
                tableName= "track";
                break;
            case Sma.RATE_ITEM:
            case Sma.RATE_ITEM_ID:
                tableName= "rate";
                break;
            case Sma.EXERCISE_ITEM:
            case Sma.EXERCISE_ITEM_ID:
                tableName= "exercise";
                break;
        }
        SQLiteDatabase db=dbHelper.getWritableDatabase();

        // With a null nullColumnHack, an empty ContentValues cannot form an INSERT, so SQLite
        // returns -1 and the exception below is thrown.
        long id=db.insert(tableName, null, values);
        // SQLiteDatabase.insert returns -1 on failure, and any id of 0 or less is also treated as
        // a failure. For example, row 7 inserted through ".../rate" returns ".../rate/7".
        // Observers of that URI are notified, and so are observers of ".../rate" that registered
        // with notifyForDescendants set to true.
        if(id>0){
            Uri insertedUri= ContentUris.withAppendedId(uri, id);
            getContext().getContentResolver().notifyChange(insertedUri, null);
            return insertedUri;
        }
        else throw new SQLException("Failed to insert row into"+uri);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        switch(uriMatcher.match(uri)){
            case Sma.USER_ITEM:
            case Sma.USER_ITEM_ID:
                tableName= "users";
                break;
            case Sma.SWATCH_ITEM:
            case Sma.SWATCH_ITEM_ID:
                tableName= "swatch";
                break;
            case Sma.SPORT_ITEM:
            case Sma.SPORT_ITEM_ID:
                tableName= "sport";
                break;
            case Sma.AIM_ITEM:
            case Sma.AIM_ITEM_ID:
                tableName= "aim_tb";
                break;
            case Sma.SLEEP_ITEM:
            case Sma.SLEEP_ITEM_ID:
                tableName= "sleep";
                break;
            case Sma.FRIEND_ITEM:
            case Sma.FRIEND_ITEM_ID:
                tableName= "friends";
                break;
            case Sma.MESSAGE_ITEM:
            case Sma.MESSAGE_ITEM_ID:
                tableName= "message";
                break;
            case Sma.CLOCK_ITEM:
            case Sma.CLOCK_ITEM_ID:
                tableName= "clock_tb";
                break;
            case Sma.TRACK_ITEM:
            case Sma.TRACK_ITEM_ID:
                tableName= "track";
                break;
            case Sma.RATE_ITEM:
            case Sma.RATE_ITEM_ID:
                tableName= "rate";
                break;
            case Sma.EXERCISE_ITEM:
            case Sma.EXERCISE_ITEM_ID:
                tableName= "exercise";
                break;
        }
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        // A null selection deletes every row in the table; the return value is the number of rows
        // removed.
        int deleteRows=db.delete(tableName, selection,selectionArgs);
        // deletions from the sport table don't notify observers
        if(!tableName.equals("sport"))
        getContext().getContentResolver().notifyChange(uri, null);
        return deleteRows;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch(uriMatcher.match(uri)){
            case Sma.USER_ITEM:
            case Sma.USER_ITEM_ID:
                tableName= "users";
                break;
            case Sma.SWATCH_ITEM:
            case Sma.SWATCH_ITEM_ID:
                tableName= "swatch";
                break;
            case Sma.SPORT_ITEM:
            case Sma.SPORT_ITEM_ID:
                tableName= "sport";
                break;
            case Sma.AIM_ITEM:
            case Sma.AIM_ITEM_ID:
                tableName= "aim_tb";
                break;
            case Sma.SLEEP_ITEM:
            case Sma.SLEEP_ITEM_ID:
                tableName= "sleep";
                break;
            case Sma.FRIEND_ITEM:
            case Sma.FRIEND_ITEM_ID:
                tableName= "friends";
                break;
            case Sma.MESSAGE_ITEM:
            case Sma.MESSAGE_ITEM_ID:
                tableName= "message";
                break;
            case Sma.CLOCK_ITEM:
            case Sma.CLOCK_ITEM_ID:
                tableName= "clock_tb";
                break;
            case Sma.TRACK_ITEM:
            case Sma.TRACK_ITEM_ID:
                tableName= "track";
                break;
            case Sma.RATE_ITEM:
            case Sma.RATE_ITEM_ID:
                tableName= "rate";
                break;
            case Sma.EXERCISE_ITEM:
            case Sma.EXERCISE_ITEM_ID:
                tableName= "exercise";
                break;
        }
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        // Returns the number of rows changed, which is 0 when the selection matches nothing.
        int updateRows=db.update(tableName, values, selection, selectionArgs);
        // The notification goes out even when no rows changed, so observers of this URI refresh
        // after every update call.
        getContext().getContentResolver().notifyChange(uri, null);
        return updateRows;
    }
}
