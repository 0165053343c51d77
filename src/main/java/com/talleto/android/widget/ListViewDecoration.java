/*
 * Reserves a gap under each item in getItemOffsets and paints that gap in onDraw, spanning the
 * RecyclerView's width inside its padding. Both read the height from the same dimension resource,
 * so the painted line fills exactly the reserved space.
 */
package com.talleto.android.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talleto.android.R;

/**
 * 列表分割线: a line of R.dimen.px_1 in R.color.common_diver_color below every item.
 */
public class ListViewDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerHeight(parent));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int height = dividerHeight(parent);
        // Resolved on every draw from the parent's context, since the decoration keeps no context
        // of its own.
        mPaint.setColor(ContextCompat.getColor(parent.getContext(), R.color.common_diver_color));
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps each line moving with its item during animations.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, mPaint);
        }
    }

    private int dividerHeight(RecyclerView parent) {
        return parent.getResources().getDimensionPixelSize(R.dimen.px_1);
    }
}
