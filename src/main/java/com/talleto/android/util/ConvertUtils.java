package com.talleto.android.util;

import android.content.Context;

import java.util.Locale;

public class ConvertUtils {

    /**
     * dp to whole pixels for the screen density, rounded.
     */
    public static int toPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values: 3dp at density 1.5 gives 4.5 + 0.5,
        // which is 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A byte count for people: "512B", "1.50KB", "2.00MB", "1.00GB".
     */
    public static String toFileSizeString(long size) {
        if (size < 1024) {
            // Also covers negative counts, which come out as, for example, "-5B".
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        // 1024 * 1024 * 1024 is 1073741824, which still fits in an int. Sizes of 1536 give
        // "1.50KB".
        if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
