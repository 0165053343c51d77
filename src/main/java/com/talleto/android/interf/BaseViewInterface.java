package com.talleto.android.interf;

/**
 * 初始化布局实现类
 */
public interface BaseViewInterface {

    /**
     * 初始化视图
     */
    void initView();

    /**
     * 初始化数据
     */
    void initData();

}
