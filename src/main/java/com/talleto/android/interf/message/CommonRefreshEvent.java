package com.talleto.android.interf.message;

/**
 * @description:处于中心页时批量订阅，子页面使用。请按照情况使用。
 */
public class CommonRefreshEvent {
}
