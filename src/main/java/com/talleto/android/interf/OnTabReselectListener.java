/*
 * Callback interface with a single no-argument reselection hook for tabs.
 */
package com.talleto.android.interf;

public interface OnTabReselectListener {
    /**
     * 当tab重复点击时调用的方法
     */
     void onTabReselect();
}
