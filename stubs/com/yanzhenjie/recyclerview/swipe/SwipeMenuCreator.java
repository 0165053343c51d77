/**
 * Stand-in for the swipe-menu RecyclerView library's older API (com.yanzhenjie.recyclerview.swipe),
 * which is not served here: fills the left and right menu of each row when the row is created.
 * A side left without items has no menu.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
