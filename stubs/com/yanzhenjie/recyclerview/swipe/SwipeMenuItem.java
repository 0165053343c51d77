/**
 * Stand-in for the swipe-menu RecyclerView library's older API (com.yanzhenjie.recyclerview.swipe),
 * which is not served here: one button of a row's menu (background, text, text colour, size).
 * Only the setters this app calls.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;

public class SwipeMenuItem {

    private int mBackgroundRes;
    private String mText;
    private int mTextColor = Color.BLACK;
    private int mWidth;
    private int mHeight;

    /**
     * The button's view is built later with the row's context.
     */
    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        mBackgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    int getBackgroundRes() {
        return mBackgroundRes;
    }

    String getText() {
        return mText;
    }

    int getTextColor() {
        return mTextColor;
    }

    int getWidth() {
        return mWidth;
    }

    int getHeight() {
        return mHeight;
    }
}
