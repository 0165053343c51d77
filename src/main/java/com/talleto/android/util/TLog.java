/*
 * Forwards to android.util.Log; String.valueOf turns a null message into "null".
 */
package com.talleto.android.util;

import android.util.Log;

/**
 * Log shorthands.
 */
public class TLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
