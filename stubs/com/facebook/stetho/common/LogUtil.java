package com.facebook.stetho.common;

import android.util.Log;

/**
 * Stand-in for Stetho's LogUtil (com.facebook.stetho.common), not served here: logs through
 * android.util.Log.
 */
public class LogUtil {

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
