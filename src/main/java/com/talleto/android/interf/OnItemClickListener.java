/*
 * Listener notified with the position of a clicked item.
 */
package com.talleto.android.interf;

public interface OnItemClickListener {
    void onItemClick(int position);
}
