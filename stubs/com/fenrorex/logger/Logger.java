/*
 * Stand-in for the maker's logging library (not served): hands each call to android.util.Log.
 */
package com.fenrorex.logger;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
