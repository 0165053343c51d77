/*
 * Wraps findViewById for activities and views, casting the found view to whatever View subtype the
 * caller's target variable asks for.
 */
package com.talleto.android.util;

import android.app.Activity;
import android.view.View;

public final class ViewUtils {

    @SuppressWarnings("unchecked")
    public static <E extends View> E findViewById(Activity context, int id) {
        // The cast is erased, so a type mismatch only throws ClassCastException where the caller
        // assigns the result. An unknown id gives null.
        return (E) context.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <E extends View> E findViewById(View view, int id) {
        return (E) view.findViewById(id);
    }
}
