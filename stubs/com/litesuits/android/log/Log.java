/*
 * Stand-in for the outside logging library, which can't be had here: logs through
 * android.util.Log.
 */
package com.litesuits.android.log;

public class Log {
    private static final String TAG = "Log";

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
