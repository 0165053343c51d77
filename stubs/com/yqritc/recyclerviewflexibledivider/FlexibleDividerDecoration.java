/**
 * Stand-in for RecyclerView-FlexibleDivider's FlexibleDividerDecoration
 * (com.yqritc.recyclerviewflexibledivider), not served here: an item decoration that draws a
 * coloured divider after every row except the last and the rows its VisibilityProvider hides.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    protected final Paint mPaint = new Paint();
    protected final int mSize;
    private final VisibilityProvider mVisibilityProvider;

    protected FlexibleDividerDecoration(int color, int size, VisibilityProvider visibilityProvider) {
        mPaint.setColor(color);
        mSize = size;
        mVisibilityProvider = visibilityProvider;
    }

    /**
     * Where the divider after the given row is drawn.
     */
    protected abstract Rect getDividerBound(RecyclerView parent, View child);

    /**
     * The room the divider after a row takes.
     */
    protected abstract void setItemOffsets(Rect outRect);

    private boolean hasDivider(int position, RecyclerView parent) {
        return position != RecyclerView.NO_POSITION
                && position < parent.getAdapter().getItemCount() - 1
                && (mVisibilityProvider == null || !mVisibilityProvider.shouldHideDivider(position, parent));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent.getChildAdapterPosition(child), parent)) {
                c.drawRect(getDividerBound(parent, child), mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent.getChildAdapterPosition(view), parent)) {
            setItemOffsets(outRect);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
