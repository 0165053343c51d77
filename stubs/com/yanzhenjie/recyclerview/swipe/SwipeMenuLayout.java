/**
 * Stand-in for the swipe-menu RecyclerView library's older API (com.yanzhenjie.recyclerview.swipe),
 * which is not served here: the row that SwipeMenuRecyclerView puts around each item view. The
 * item view fills the row; the left menu lies just off its left edge and the right menu just off
 * its right edge. A horizontal swipe opens the menu on the side the finger moves away from (a
 * swipe on an open row closes it) by scrolling the row by the menu's width. The menu buttons are
 * plain clickable views that report to the list's OnSwipeMenuItemClickListener.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

class SwipeMenuLayout extends ViewGroup implements Closeable {

    private final SwipeMenuRecyclerView mRecyclerView;
    private final RecyclerView.ViewHolder mViewHolder;
    private final View mContentView;
    private final LinearLayout mLeftMenuView;
    private final LinearLayout mRightMenuView;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mSwiped;

    SwipeMenuLayout(SwipeMenuRecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                    SwipeMenu leftMenu, SwipeMenu rightMenu) {
        super(recyclerView.getContext());
        mRecyclerView = recyclerView;
        mViewHolder = viewHolder;
        mContentView = viewHolder.itemView;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        setLayoutParams(new RecyclerView.LayoutParams(params.width, params.height));
        addView(mContentView);
        mLeftMenuView = createMenuView(leftMenu, SwipeMenuRecyclerView.LEFT_DIRECTION);
        mRightMenuView = createMenuView(rightMenu, SwipeMenuRecyclerView.RIGHT_DIRECTION);
    }

    private LinearLayout createMenuView(SwipeMenu menu, final int direction) {
        LinearLayout menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView itemView = new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackgroundResource(item.getBackgroundRes());
            itemView.setText(item.getText());
            itemView.setTextColor(item.getTextColor());
            final int menuPosition = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRecyclerView.mSwipeMenuItemClickListener.onItemClick(SwipeMenuLayout.this,
                            mViewHolder.getAdapterPosition(), menuPosition, direction);
                }
            });
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
        }
        addView(menuView);
        return menuView;
    }

    void openMenu(int direction) {
        if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
            // The row jumps open at once, where the library animates the scroll.
            scrollTo(-mLeftMenuView.getWidth(), 0);
        } else {
            scrollTo(mRightMenuView.getWidth(), 0);
        }
    }

    @Override
    public void smoothCloseMenu() {
        // The row jumps shut at once, where the library scrolls the menu closed over a short
        // animation.
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        int menuWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        mLeftMenuView.measure(menuWidthSpec, menuHeightSpec);
        mRightMenuView.measure(menuWidthSpec, menuHeightSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mContentView.layout(0, 0, width, height);
        mLeftMenuView.layout(-mLeftMenuView.getMeasuredWidth(), 0, 0, height);
        mRightMenuView.layout(width, 0, width + mRightMenuView.getMeasuredWidth(), height);
    }

    /**
     * Follows one gesture; returns true once it has become a horizontal swipe, which then opens
     * or closes the menu.
     */
    private boolean trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiped = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mSwiped && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiped = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (getScrollX() != 0) {
                        smoothCloseMenu();
                    } else {
                        // The menu opens fully as soon as the slop is passed, rather than
                        // following the finger as in the library.
                        openMenu(dx > 0 ? SwipeMenuRecyclerView.LEFT_DIRECTION : SwipeMenuRecyclerView.RIGHT_DIRECTION);
                    }
                }
                break;
        }
        return mSwiped;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackSwipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mSwiped) {
            return true;
        }
        if (trackSwipe(ev)) {
            // A swipe is not a tap: end the click the row itself may be tracking.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        super.onTouchEvent(ev);
        return true;
    }
}
