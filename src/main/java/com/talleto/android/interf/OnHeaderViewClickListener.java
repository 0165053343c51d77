package com.talleto.android.interf;

import android.view.View;

/**
 * Click callback for header views, which carries the clicked view along with its position.
 */
public interface OnHeaderViewClickListener {
    /**
     * 条目点击
     *
     * @param view     被条目点击的view
     * @param position 条目的位置
     */
    void onHeaderViewClick(View view, int position);
}
