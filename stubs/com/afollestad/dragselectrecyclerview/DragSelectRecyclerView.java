/**
 * Stand-in for drag-select-recyclerview's DragSelectRecyclerView
 * (com.afollestad.dragselectrecyclerview), not served here: the RecyclerView that hosts a
 * DragSelectRecyclerViewAdapter. This app starts no drag selection (rows are selected by taps
 * through the adapter), so it is a plain RecyclerView.
 */
package com.afollestad.dragselectrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DragSelectRecyclerView extends RecyclerView {

    public DragSelectRecyclerView(Context context) {
        super(context);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
