/*
 * Reads and writes boolean values by key in the app's default SharedPreferences.
 */
package com.talleto.android.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Flags kept in the app's default SharedPreferences.
 */
public class PreferencesUtils {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * commit() writes synchronously and returns whether the write succeeded; that result is passed
     * on.
     */
    public static boolean putBoolean(Context context, String key, boolean value) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }
}
