/**
 * Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener
 * (com.chad.library.adapter.base.listener), not served here: a RecyclerView touch listener that
 * reports a tap on a data row of a BaseQuickAdapter, with the row's data position.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A tap is a down and an up over the same child with no move past the touch slop. The adapter
 * position minus the header row gives the data index, and taps on header or footer rows are
 * dropped.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private View pressedView;
    private float downX, downY;

    /**
     * @param position the item's index in adapter.getData() (header rows are not counted)
     */
    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedView = rv.findChildViewUnder(e.getX(), e.getY());
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                if (Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop) {
                    pressedView = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                View view = pressedView;
                pressedView = null;
                if (view != null && view == rv.findChildViewUnder(e.getX(), e.getY())
                        && rv.getAdapter() instanceof BaseQuickAdapter) {
                    BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                    int position = rv.getChildAdapterPosition(view) - adapter.getHeaderLayoutCount();
                    if (position >= 0 && position < adapter.getData().size()) {
                        SimpleOnItemClick(adapter, view, position);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressedView = null;
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
