package com.evrabex.util;

import android.util.Log;

/**
 * The app's log: messages go to logcat under the given tag, or under "OFA" when none is given.
 */
public class AppLog {
    private static final String TAG = "OFA";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
