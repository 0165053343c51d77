/*
 * Listener given the URL of the image to preview.
 */
package com.talleto.android.interf;

/**
 * @description:js中图片点击后调用的方法
 */
public interface OnWebViewImageListener {
    void showImagePreview(String currUrl);
}
