/**
 * Stand-in for the swipe-menu RecyclerView library's older API (com.yanzhenjie.recyclerview.swipe),
 * which is not served here: called when a menu item of a row is tapped, with the row, its adapter
 * position, the item's position in its menu and the menu's side (SwipeMenuRecyclerView
 * LEFT_DIRECTION or RIGHT_DIRECTION).
 */
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {

    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
