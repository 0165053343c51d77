/*
 * Draws a row of dots for a ViewPager's pages and listens to the pager for page selection.
 * setViewPager binds the pager and reads its current item. onMeasure and onDraw both ask the
 * adapter for the page count, and onPageSelected stores the new page and redraws. Without a bound
 * pager or an adapter the count is 0, so the view measures to its padding and draws nothing.
 */
package com.talleto.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点指示器: one dot per page of the bound ViewPager, the current page's dot filled.
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private ViewPager mViewPager;
    private int mCurrent;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Dots are 3dp in radius with 8dp gaps; at density 2 that is 6px and 16px.
        mRadius = 3 * density;
        mSpacing = 8 * density;
    }

    /**
     * Binds to a pager whose adapter is already set; the page count is read from it on every
     * draw, so the dots follow later data changes too.
     */
    public void setViewPager(ViewPager viewPager) {
        // Removing the listener from the old pager stops it from still moving mCurrent.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrent = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Example: 5 pages, radius 6px and spacing 16px give 5*12 + 4*16 = 124px plus padding.
        // max(0, count - 1) keeps zero pages at 0 instead of -16.
        int width = (int) (count * 2 * mRadius + Math.max(0, count - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float total = count * 2 * mRadius + (count - 1) * mSpacing;
        // Centers the row across the full width, ignoring padding, and starts x at the first dot's
        // centre.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The unselected dots use white at half alpha.
            mPaint.setColor(i == mCurrent ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
