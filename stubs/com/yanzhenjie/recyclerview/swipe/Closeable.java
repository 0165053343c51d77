/**
 * Stand-in for the swipe-menu RecyclerView library's older API (com.yanzhenjie.recyclerview.swipe),
 * which is not served here: the row whose menu was tapped, handed to the menu click listener so
 * it can close the menu. Only the members this app calls.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {

    void smoothCloseMenu();
}
