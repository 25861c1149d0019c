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

/**
 * Content provider over the tables opened by DataBaseHelper. Each table has a list code and an
 * item code that is one higher, for example 16 for users and 17 for users/#. Query, insert, delete
 * and update treat both codes alike, and the id in an item URI is never added to the selection, so
 * callers must filter rows through selection themselves.
 */
public class SmaContentProvider extends ContentProvider {

    private DataBaseHelper dbHelper;
    private String orderBy;
    String tableName;

    /**
     * The codes here must stay in step with the switch statements below. A URI not registered here
     * matches UriMatcher.NO_MATCH and hits no case in any switch.
     */
    public static final UriMatcher uriMatcher;
    static
    {
        uriMatcher=new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider", "users",16 );
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","users/#",17);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","swatch",32);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","swatch/#",33);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","sport",48);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","sport/#",49);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","sleep",64);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","sleep/#",65);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","friends",96);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","friends/#",97);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","message",80);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","message/#",81);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","aim_tb",112);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","aim_tb/#",113);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","clock_tb",128);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","clock_tb/#",129);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","track",144);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","track/#",145);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","rate",160);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","rate/#",161);

        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","exercise",176);
        uriMatcher.addURI("com.szabh.k88.mtsmart.provider","exercise/#",177);
    }
    @Override
    public boolean onCreate() {
        // The helper comes from DataBaseHelper's factory. The database itself is only opened
        // inside each operation, through getWritableDatabase.
        dbHelper=DataBaseHelper.getDataHelperInstance(getContext());
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // sortOrder is the caller's for every table. When empty, users and swatch fall back to
        // "_id asc" and "update_time desc" respectively.
        orderBy=sortOrder;
        switch(uriMatcher.match(uri)){
            case 16:
            case 17:
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy= "_id asc";
                } else {
                    orderBy=sortOrder;
                }
                tableName= "users";
                break;
            case 32:
            case 33:
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy= "update_time desc";
                } else {
                    orderBy=sortOrder;
                }
                tableName= "swatch";
                break;
            case 48:
            case 49:
                tableName= "sport";
                break;
            case 112:
            case 113:
                tableName= "aim_tb";
                break;
            case 64:
            case 65:
                tableName= "sleep";
                break;
            case 96:
            case 97:
                tableName= "friends";
                break;
            case 80:
            case 81:
                tableName= "message";
                break;
            case 128:
            case 129:
                tableName= "clock_tb";
                break;
            case 144:
            case 145:
                tableName= "track";
                break;
            case 160:
            case 161:
                tableName= "rate";
                break;
            case 176:
            case 177:
                tableName= "exercise";
                break;

        }
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        Cursor cursor=db.query(tableName, projection, selection, selectionArgs, null, null, orderBy);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String uriType;
        switch(uriMatcher.match(uri)){
            case 16:
                uriType="vnd.android.cursor.dir/users";
                break;
            case 17:
                uriType="vnd.android.cursor.item/users";
                break;
            case 32:
                uriType="vnd.android.cursor.dir/swatch";
                break;
            case 33:
                uriType="vnd.android.cursor.item/swatch";
                break;
            case 48:
                uriType="vnd.android.cursor.dir/sport";
                break;
            case 49:
                uriType="vnd.android.cursor.item/sport";
                break;
            case 64:
                uriType="vnd.android.cursor.dir/sleep";
                break;
            case 65:
                uriType="vnd.android.cursor.item/sleep";
                break;
            case 96:
                uriType="vnd.android.cursor.dir/friends";
                break;
            case 97:
                uriType="vnd.android.cursor.item/friends";
                break;
            case 80:
                uriType="vnd.android.cursor.dir/message";
                break;
            case 81:
                uriType="vnd.android.cursor.item/message";
                break;
            case 112:
                uriType="vnd.android.cursor.dir/aim_tb";
                break;
            case 113:
                uriType="vnd.android.cursor.item/aim_tb";
                break;
            case 128:
                uriType="vnd.android.cursor.dir/clock_tb";
                break;
            case 129:
                uriType="vnd.android.cursor.item/clock_tb";
                break;
            case 144:
                uriType="vnd.android.cursor.dir/track";
                break;
            case 145:
                uriType="vnd.android.cursor.item/track";
                break;
            case 160:
                uriType="vnd.android.cursor.dir/rate";
                break;
            case 161:
                uriType="vnd.android.cursor.item/rate";
                break;
            case 176:
                uriType="vnd.android.cursor.dir/exercise";
                break;
            case 177:
                uriType="vnd.android.cursor.item/exercise";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI"+uri);
        }
        return uriType;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        switch(uriMatcher.match(uri)){
            case 16:
            case 17:
                tableName= "users";
                break;
            case 32:
            case 33:
                tableName= "swatch";
                break;
            case 48:
            case 49:
                tableName= "sport";
                break;
            case 112:
            case 113:
                tableName= "aim_tb";
                break;
            case 64:
            case 65:
                tableName= "sleep";
                break;
            case 96:
            case 97:
                tableName= "friends";
                break;
            case 80:
            case 81:
                tableName= "message";
                break;
            case 128:
            case 129:
                tableName= "clock_tb";
                break;
            case 144:
            case 145:
                tableName= "track";
                break;
            case 160:
            case 161:
                tableName= "rate";
                break;
            case 176:
            case 177:
                tableName= "exercise";
                break;
        }
        SQLiteDatabase db=dbHelper.getWritableDatabase();

        // SQLiteDatabase.insert returns -1 when the row cannot be written, so anything not above
        // zero is reported as an SQLException.
        long id=db.insert(tableName, null, values);
        if(id>0){
            // Observers are notified on the new row's URI, for example rate/12. A listener
            // registered on the table URI only sees this if it registered with
            // notifyForDescendants set to true.
            Uri insertedUserUri= ContentUris.withAppendedId(uri, id);
            getContext().getContentResolver().notifyChange(insertedUserUri, null);
            return insertedUserUri;
        }
        else throw new SQLException("Failed to insert row into"+uri);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        switch(uriMatcher.match(uri)){
            case 16:
            case 17:
                tableName= "users";
                break;
            case 32:
            case 33:
                tableName= "swatch";
                break;
            case 48:
            case 49:
                tableName= "sport";
                break;
            case 112:
            case 113:
                tableName= "aim_tb";
                break;
            case 64:
            case 65:
                tableName= "sleep";
                break;
            case 96:
            case 97:
                tableName= "friends";
                break;
            case 80:
            case 81:
                tableName= "message";
                break;
            case 128:
            case 129:
                tableName= "clock_tb";
                break;
            case 144:
            case 145:
                tableName= "track";
                break;
            case 160:
            case 161:
                tableName= "rate";
                break;
            case 176:
            case 177:
                tableName= "exercise";
                break;
        }
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        int deleteRows=db.delete(tableName, selection,selectionArgs);
        // deletions from the sport table don't notify observers
        if(!tableName.equals("sport"))
        getContext().getContentResolver().notifyChange(uri, null);
        return deleteRows;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch(uriMatcher.match(uri)){
            case 16:
            case 17:
                tableName= "users";
                break;
            case 32:
            case 33:
                tableName= "swatch";
                break;
            case 48:
            case 49:
                tableName= "sport";
                break;
            case 112:
            case 113:
                tableName= "aim_tb";
                break;
            case 64:
            case 65:
                tableName= "sleep";
                break;
            case 96:
            case 97:
                tableName= "friends";
                break;
            case 80:
            case 81:
                tableName= "message";
                break;
            case 128:
            case 129:
                tableName= "clock_tb";
                break;
            case 144:
            case 145:
                tableName= "track";
                break;
            case 160:
            case 161:
                tableName= "rate";
                break;
            case 176:
            case 177:
                tableName= "exercise";
                break;
        }
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        int updateRows=db.update(tableName, values, selection, selectionArgs);
        // Observers are notified on the given URI even when no rows matched, so updateRows may be
        // 0 here.
        getContext().getContentResolver().notifyChange(uri, null);
        return updateRows;
    }
}
