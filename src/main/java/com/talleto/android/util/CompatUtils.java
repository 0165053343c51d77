/*
 * Resolves a color resource id to its ARGB int through ContextCompat.
 */
package com.talleto.android.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class CompatUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
