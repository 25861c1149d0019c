/*
 * Stand-in for the outside library's log helper, which can't be had here: logs through
 * android.util.Log.
 */
package com.bestmafen.utils;

public class L {
    private static final String TAG = "L";

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }
}
