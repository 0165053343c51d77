/*
 * Generic click listener that passes the view, its position and the typed item.
 */
package com.talleto.android.interf;

import android.view.View;

public interface OnViewClickListener<T> {
    void onViewClick(View view, int position, T item);
}
