package com.talleto.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * The current time in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTime(String format) {
        // A new formatter is made on every call. An invalid pattern throws
        // IllegalArgumentException. The time zone is the device default, and Locale.CHINA fixes
        // the symbols.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }
}
