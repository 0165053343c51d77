/*
 * Item click listener that passes both the clicked view and its position.
 */
package com.talleto.android.interf;

import android.view.View;

/**
 *条目点击改监听兼容多种条目类型
 */
public interface OnItemViewClickListener {
    void onItemViewClick(View view, int position);
}
