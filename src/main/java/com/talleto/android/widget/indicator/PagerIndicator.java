package com.talleto.android.widget.indicator;

import android.support.v4.view.ViewPager;

/**
 * 为ViewPager提供一个指示操作的指示器
 */
public interface PagerIndicator extends ViewPager.OnPageChangeListener {

    /**
     * 和ViewPager进行关联，并且继承ViewPager的初始化位置
     *
     * @param view
     */
    public void bindViewPager(ViewPager view);

    /**
     * 和ViewPager进行关联，但是不继承ViewPager的初始化位置
     *
     * @param view
     * @param initializedIndex
     */
    public void bindViewPager(ViewPager view, int initializedIndex);

    /**
     * 切换当前的指示点
     *
     * @param position
     */
    public void setCurrentItem(int position);

    /**
     * 设置OnPageChangeListener
     *
     * @param listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * 通知数据更新
     */
    public void notifyDataSetChanged();

}
