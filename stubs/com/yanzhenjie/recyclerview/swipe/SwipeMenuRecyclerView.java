/**
 * Stand-in for the swipe-menu RecyclerView library's older API (com.yanzhenjie.recyclerview.swipe),
 * which is not served here: a RecyclerView whose adapter's item views are each put in a
 * SwipeMenuLayout row carrying the left and right menu that the SwipeMenuCreator builds for it.
 * Only the members this app calls, plus smoothOpenRightMenu, which opens a row's menu as a
 * swipe would.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public class SwipeMenuRecyclerView extends RecyclerView {

    /** The menu on the row's left side, opened by a swipe to the right. */
    public static final int LEFT_DIRECTION = 1;
    /** The menu on the row's right side, opened by a swipe to the left. */
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator mSwipeMenuCreator;
    OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rows created from now on get the menus this creator builds.
     */
    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        mSwipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener) {
        mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new SwipeAdapterWrapper(adapter));
    }

    /**
     * Opens the right menu of the row shown for this adapter position, as a swipe to the left
     * on it does.
     */
    public void smoothOpenRightMenu(int position) {
        ((SwipeMenuLayout) findViewHolderForAdapterPosition(position).itemView).openMenu(RIGHT_DIRECTION);
    }

    /**
     * Hands the app's adapter through, but gives each view holder a SwipeMenuLayout row as its
     * item view, so the app's own holders (and their adapter positions) stay in use.
     */
    @SuppressWarnings("unchecked")
    private class SwipeAdapterWrapper extends Adapter<ViewHolder> {

        private final Adapter mAdapter;

        SwipeAdapterWrapper(Adapter adapter) {
            mAdapter = adapter;
            setHasStableIds(adapter.hasStableIds());
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = mAdapter.onCreateViewHolder(parent, viewType);
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            if (mSwipeMenuCreator != null) {
                mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
            }
            SwipeMenuLayout row = new SwipeMenuLayout(SwipeMenuRecyclerView.this, holder, leftMenu, rightMenu);
            // ViewHolder.itemView is final; the row takes the item view's place in the holder.
            try {
                Field itemView = ViewHolder.class.getDeclaredField("itemView");
                itemView.setAccessible(true);
                itemView.set(holder, row);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            // A reused row starts closed.
            ((SwipeMenuLayout) holder.itemView).smoothCloseMenu();
            mAdapter.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }
    }
}
